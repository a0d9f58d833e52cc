/*
 * Lazily creates one shared instance, ignoring the given name, and prints errors to standard
 * error.
 */
package mobi.telredor.gog.commonpacket;

public class _Logger {
	private static _Logger instance;

	public static _Logger getLogger(String name) {
		if (instance == null) {
			instance = new _Logger();
		}
		return instance;
	}

	public void error(String string) {
		System.err.println(string);
	}
}
