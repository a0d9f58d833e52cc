// The start command (stand-in host): runs the game on the stand-in Device under Robolectric, starts the
// stand-in servers when mobi.telredor.slots.host.Servers is there, and reads commands from standard input.
package mobi.telredor.slots.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	static final String HELP = "commands: tap <actor name> | tap <x> <y> | type <text> | back | link <url> | pref <key> <value> | server <field> <value>"
			+ " | frames <n> | push <text> | wait <minutes> | reboot | restart | show | quit";

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure f : result.getFailures())
			System.err.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		try {
			Class.forName("mobi.telredor.slots.host.Servers").getMethod("start").invoke(null);
		} catch (ClassNotFoundException e) {
			System.out.println("no stand-in servers");
		} catch (java.lang.reflect.InvocationTargetException e) {
			System.out.println("stand-in servers not started: " + e.getCause());
		}
		commands(new Device(), new BufferedReader(new InputStreamReader(System.in)), System.out);
	}

	/** Reads commands until quit or end of input; frames run between commands only when asked; after each, what the game started comes up. */
	public static void commands(Device device, BufferedReader in, PrintStream out) throws Exception {
		out.println(HELP);
		for (String line; (line = in.readLine()) != null; out.flush()) {
			String[] w = line.trim().split("\\s+");
			try {
				switch (w[0]) {
				case "quit":
					return;
				case "show":
					out.print(device.show());
					break;
				case "frames":
					device.frames(Integer.parseInt(w[1]));
					break;
				case "type":
					device.type(line.trim().substring(4).trim());
					break;
				case "back":
					device.back();
					break;
				case "link": // a tapped link in the web view on top, e.g. link http://game.studio.example:8080/event.aspx?type=close
					if (!device.link(line.trim().substring(4).trim()))
						out.println("no web view on top");
					break;
				case "push": // a push message to the app
					device.push(line.trim().substring(4).trim());
					break;
				case "wait": // the phone's clock moves on
					device.later(Integer.parseInt(w[1]));
					break;
				case "reboot":
					device.reboot();
					break;
				case "restart": // the game closed and opened again
					device = device.restart();
					break;
				case "pref": // a saved preference of the game, e.g. pref focusMap map2
					mobi.telredor.gog.GOGGame.game.pref.putString(w[1], w.length > 2 ? w[2] : "");
					mobi.telredor.gog.GOGGame.game.pref.flush();
					break;
				case "server": // a setting of the stand-in servers (Servers.set), e.g. server versionName 2.0, server stops 13,1,1,13,2,2,...
					try {
						Class.forName("mobi.telredor.slots.host.Servers").getMethod("set", String.class, String[].class)
								.invoke(null, w[1], java.util.Arrays.copyOfRange(w, 2, w.length));
					} catch (ReflectiveOperationException e) {
						out.println("error: " + (e.getCause() != null ? e.getCause() : e));
					}
					break;
				case "tap":
					if (w.length == 3 && w[1].matches("-?[\\d.]+") && w[2].matches("-?[\\d.]+"))
						device.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
					else if (!device.tap(line.trim().substring(4).trim()))
						out.println("no shown actor named " + line.trim().substring(4).trim());
					break;
				case "":
					break;
				default:
					out.println(HELP);
				}
				device.runStarted();
			} catch (RuntimeException e) {
				out.println("error: " + e);
			}
		}
	}
}
