#!/bin/sh
# The start command: builds, then runs the game on the stand-in device (mobi.telredor.slots.host.Start),
# which reads commands from standard input: tap <actor name> | tap <x> <y> | type <text> | back | link <url> |
# pref <key> <value> | server <field> <value> | frames <n> | push <text> | wait <minutes> | reboot | restart | show | quit.
# BUILD_DIR (absolute) picks another build directory than target/; JAVA_OPTS go to java (e.g. -Dhost.log=true).
set -e
cd "$(dirname "$0")/../.."
T=${BUILD_DIR:-$PWD/target}
mvn -q -B -Dbuild.dir="$T" test-compile dependency:build-classpath -Dmdep.outputFile="$T/host.cp" -Dmdep.includeScope=test </dev/null
exec java $JAVA_OPTS -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
	-Djava.io.tmpdir="$T/tmp" -Djdk.net.hosts.file=stubs/hosts \
	-cp "$T/test-classes:$T/classes:$(cat "$T/host.cp"):$T/aar/monitor/classes.jar:$T/aar/idling/classes.jar" \
	mobi.telredor.slots.host.Start
