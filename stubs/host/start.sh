#!/bin/sh
# The start command: builds, then runs the game on the stand-in device (mobi.telredor.slots.host.Start),
# which reads commands from standard input: tap <actor name> | tap <x> <y> | back | frames <n> | show | quit.
# BUILD_DIR (absolute) picks another build directory than target/.
set -e
cd "$(dirname "$0")/../.."
T=${BUILD_DIR:-$PWD/target}
mvn -q -B -Dbuild.dir="$T" test-compile dependency:build-classpath -Dmdep.outputFile="$T/host.cp" -Dmdep.includeScope=test </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
	-Djava.io.tmpdir="$T/tmp" -Djdk.net.hosts.file=stubs/hosts \
	-cp "$T/test-classes:$T/classes:$(cat "$T/host.cp"):$T/aar/monitor/classes.jar:$T/aar/idling/classes.jar" \
	mobi.telredor.slots.host.Start
