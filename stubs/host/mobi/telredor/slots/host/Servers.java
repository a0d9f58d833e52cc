// Stands in for the game's servers (game server TCP 1311; web, asset, event and payment servers on HTTP 80, 8080, 1316; SMTP 2525):
// one start for the start command and the tests. State lives in memory while the JVM runs.
package mobi.telredor.slots.host;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public final class Servers {
	/** Version the version file offers; a test may raise it to see the update prompt. */
	public static volatile String versionName = "1.0";
	/** Asset host the check-IP call hands out. */
	public static volatile String assetHost = "assets-intl.example";
	/** Seconds between timer rewards (every fourth claim is the special roulette). */
	public static volatile int timerSeconds = 3600;
	/** Seconds an invite round lasts (from local midnight); at its end the invite dialog checks its rewards again. */
	public static volatile int inviteSeconds = 86400;
	/** Seconds a tournament round lasts; at its end the ranked players in a slot get their prize. */
	public static volatile int tournamentSeconds = 600;
	/** The reminders the game server answers a push token with (NotificationSP): id (0-8 outlive a reboot), name, title, text,
	 * image, repeat days, and when: "timer" (the account's next timer reward) or "daily" (tomorrow's daily reward). */
	public static final List<String[]> reminders = new CopyOnWriteArrayList<>(new String[][] {
			{ "4", "Timer reward", "Slot 777", "Your free chips are ready", "1", "0", "timer" },
			{ "0", "Daily reward", "Slot 777", "Your daily reward is waiting", "2", "1", "daily" } });
	/** Symbol codes (column by column, as in the matrix; every board) the next spins' reels stop on; set by a test's own call. */
	static final java.util.Queue<int[]> nextReels = new java.util.concurrent.ConcurrentLinkedQueue<>();
	/** Every HTTP request that arrived: "GET host/path?query" plus, for a POST, a line with its body. */
	public static final List<String> requests = new CopyOnWriteArrayList<>();
	/** Accounts by account id, and the device or link key that owns each. */
	public static final Map<String, Account> accounts = new ConcurrentHashMap<>();
	static final Map<String, String> owners = new ConcurrentHashMap<>();
	static File content = new File(System.getProperty("stubs.content", "stubs/content"));
	private static GameServer game;
	private static WebServer web;
	/** The SMTP server (GreenMail, port 2525) the report mails go to; its received messages are there to read. */
	public static GreenMail smtp;

	public static class Account {
		public final String id;
		public String name, avatar, token, pushToken;
		public int level = 1, freeSpins, spinTurns = 1, invited, timerClaims, bonusPicks, tiles, cups, crops;
		public long xp, coin = 100000, gold = 10, cat, bonusWin, nextTimer, points;
		public String lastDaily = "";
		public final java.util.Set<String> used = ConcurrentHashMap.newKeySet();

		Account(String id, String name) {
			this.id = id;
			this.name = name;
			avatar = "http://avatars.example/image/" + id + ".png";
			token = Integer.toHexString((id + System.nanoTime()).hashCode());
		}

		public long nextLevelPoint() {
			return 5000L * level;
		}
	}

	public static synchronized void start() throws Exception {
		if (game == null) {
			game = new GameServer(1311);
			web = new WebServer(80, 8080, 1316);
			smtp = new GreenMail(new ServerSetup(2525, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
					.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
			smtp.start();
		}
	}

	public static synchronized void stop() {
		if (game != null) {
			game.close();
			web.close();
			smtp.stop();
			game = null;
			web = null;
		}
	}

	/** Finds or makes the account owned by key (a device id or a link id). */
	static Account account(String key, String name) {
		String id = owners.computeIfAbsent(key, k -> String.valueOf(100000 + owners.size()));
		return accounts.computeIfAbsent(id, i -> new Account(i, name));
	}

	/** The next spins' reels stop on these codes, one array a spin (replacing any left); the game server still pays them by its rules and state. */
	public static void stopNextSpinOn(int[]... reels) {
		nextReels.clear();
		nextReels.addAll(java.util.Arrays.asList(reels));
	}

	/** A setting from the start command's server command: a public String or int field by name, or "stops" and the next
	 * spins' reels (one comma list of symbol codes a spin, as stopNextSpinOn takes them). */
	public static void set(String name, String... values) throws Exception {
		if (name.equals("stops")) {
			stopNextSpinOn(java.util.Arrays.stream(values).map(v -> java.util.Arrays.stream(v.split(",")).mapToInt(Integer::parseInt).toArray()).toArray(int[][]::new));
			return;
		}
		java.lang.reflect.Field f = Servers.class.getField(name);
		f.set(null, f.getType() == int.class ? (Object) Integer.valueOf(values[0]) : values[0]);
	}

	/** The gift code the game server accepts once from this account (the code's field takes 8 characters). */
	public static String giftCode(Account a) {
		return "GC" + a.id;
	}

	/** The game server drops every open game connection (a lost connection, by a test's own call). */
	public static void dropGameConnections() {
		if (game != null) {
			game.dropConnections();
		}
	}

	/** Pushes the account's balance to its open game connections (UpdatePaymentCP). */
	static void pushBalance(Account a, int action) {
		if (game != null) {
			game.pushBalance(a, action);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in servers up: TCP 1311, HTTP 80 8080 1316; content " + content.getAbsolutePath());
	}
}
