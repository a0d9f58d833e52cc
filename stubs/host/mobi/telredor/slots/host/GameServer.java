// Stands in for the game server and the slot server (TCP 1311): reads the client's [len]GOG-01[body] frames and
// answers with bodies framed by the client's own _PacketUtil, computed from the request and the accounts in Servers;
// on its own it ends the tournament rounds (Servers.tournamentSeconds) and sends their rewards.
package mobi.telredor.slots.host;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.telredor.gog.commonpacket._ByteUtil;
import mobi.telredor.gog.commonpacket._PacketBase;
import mobi.telredor.gog.commonpacket._PacketUtil;
import mobi.telredor.gog.commonpacket._SignManager;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;
import mobi.telredor.slots.host.Servers.Account;

class GameServer {
	static final String BETS = "10,20,50,100,200,500@0";
	static final int WILD = 9, SCATTER = 10, BONUS = 11, SURPRISE = 12, JACKPOT = 13;
	/** Line pay per symbol code, times the line bet and (matches - 2). */
	static final int[] PAY = { 0, 50, 30, 20, 10, 8, 5, 4, 3, 60, 0, 0, 0, 0, 0, 0 };
	/** Draw weights of symbol codes 1..14: specials (scatter, bonus, surprise, jackpot) are rarer. */
	static final int[] WEIGHT = { 0, 2, 3, 4, 6, 6, 8, 8, 8, 3, 2, 2, 2, 1, 2, 2 };
	/** VIP points from which each rank (1-9) holds, and the ranks' titles. */
	static final int[] VIP = { 0, 0, 100, 500, 2000, 5000, 10000, 25000, 50000, 100000 };
	static final String[] VIP_TITLES = { "Bronze", "Silver", "Gold", "Platinum", "Ruby", "Sapphire", "Emerald", "Diamond", "Crown" };
	static final Map<String, String> SHAPES = Map.of("slot_western", "3x3#2", "slot_restaurant", "2-4-4-2",
			"slot_christmas", "4x4", "slot_mid_autumn", "4x4", "slot_alien", "5x5", "slot_mermaid", "3x6",
			"slot_journey_to_the_west", "3x6", "slot_magic", "3x6");
	private final ServerSocket server;
	private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
	private final Deque<Object[]> bigWins = new ConcurrentLinkedDeque<>();
	private final Random random = new Random();
	volatile long jackpot = 5000000;
	private volatile Account last;
	/** When the tournament round began; it ends Servers.tournamentSeconds later. */
	private volatile long roundStart = System.currentTimeMillis();

	GameServer(int port) throws Exception {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		daemon(() -> {
			while (!server.isClosed()) {
				try {
					Conn c = new Conn(server.accept());
					conns.add(c);
					daemon(c::run);
				} catch (Exception e) {
					// closed
				}
			}
		});
		daemon(() -> {
			while (!server.isClosed()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
				if (System.currentTimeMillis() >= roundStart + Servers.tournamentSeconds * 1000L) {
					endRound();
				}
			}
		});
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r, "stand-in server");
		t.setDaemon(true);
		t.start();
	}

	void close() {
		try {
			server.close();
			for (Conn c : conns) {
				c.socket.close();
			}
		} catch (Exception e) {
			// closing anyway
		}
	}

	/** Closes the game connections (a test's own call: the server drops the line); the port still accepts. */
	void dropConnections() {
		for (Conn c : conns) {
			try {
				c.socket.close();
			} catch (Exception e) {
				// closed already
			}
		}
	}

	/** The tournament's players, most points first. */
	static List<Account> rank() {
		List<Account> rank = new ArrayList<>(Servers.accounts.values());
		rank.sort(Comparator.comparingLong((Account x) -> -x.points));
		return rank;
	}

	static int prize(int place) {
		return place < 3 ? 50000 / (place + 1) : 0;
	}

	/** Ends the tournament round: each ranked player (points won) with a prize who is in a slot then gets it, paid, as
	 * Tournament_TOURNAMENT_REWARD; every account starts the next round at no points. */
	synchronized void endRound() {
		List<Account> rank = rank();
		for (int place = 0; place < rank.size() && prize(place) > 0 && rank.get(place).points > 0; place++) {
			Account a = rank.get(place);
			Conn in = conns.stream().filter(c -> c.acc == a && c.slot != null).findFirst().orElse(null);
			if (in != null) {
				a.coin += prize(place);
				in.send(new Reply(0x3b).s(place + 1).i(prize(place)).s((int) Math.min(Short.MAX_VALUE, a.points)));
			}
		}
		Servers.accounts.values().forEach(a -> a.points = 0);
		roundStart = System.currentTimeMillis();
	}

	void pushBalance(Account a, int action) {
		for (Conn c : conns) {
			if (c.acc == a) {
				c.send(new Reply(0x2a).str(a.id).l(a.coin).l(a.gold).b(action));
			}
		}
	}

	/** A packet body written field by field; framed by the client's _PacketUtil.packetToBytes. */
	static class Reply extends _PacketBase {
		private byte[] body = {};

		Reply(int type) {
			super((byte) 0, (byte) type);
		}

		Reply add(byte[] more) {
			body = _ByteUtil.mergeArray(body, more);
			return this;
		}

		Reply b(int v) {
			return add(new byte[] { (byte) v });
		}

		Reply s(int v) {
			return add(new byte[] { (byte) (v >> 8), (byte) v });
		}

		Reply i(long v) {
			return s((int) (v >> 16)).s((int) v);
		}

		Reply l(long v) {
			return i(v >> 32).i(v);
		}

		Reply str(Object v) {
			byte[] u = String.valueOf(v).getBytes(StandardCharsets.UTF_8);
			return s(u.length).add(u);
		}

		@Override
		protected byte[] parseToBytes() {
			return _ByteUtil.mergeArray(new byte[] { id, type }, body);
		}

		@Override
		protected void parseToObject(byte[] data) {
		}
	}

	/** Reads a client body from offset 2 (after id and type). */
	static class In {
		final byte[] d;
		int p = 2;

		In(byte[] d) {
			this.d = d;
		}

		int b() {
			return p < d.length ? d[p++] : 0;
		}

		int i() throws Exception {
			p += 4;
			return p <= d.length ? _ByteUtil.bytesToInt(d, p - 4) : 0;
		}

		String str() throws Exception {
			if (p + 2 > d.length) {
				return "";
			}
			String s = _ByteUtil.bytesToStringUTF8(d, p);
			p += 2 + _ByteUtil.lengOfStringUTF8(s);
			return s;
		}
	}

	/** A slot's board: columns x rows per board, boards, and its paylines (row per column) from the content folder. */
	static class Slot {
		final int id, cols, rows, boards, extraCols, maxCode;
		final String name;
		final List<int[]> lines = new ArrayList<>();

		Slot(int id) throws Exception {
			this.id = id;
			name = name(id);
			String[] shape = SHAPES.getOrDefault(name, "3x5").split("#");
			String json = new String(Files.readAllBytes(new File(Servers.content, "slots/slot_data/line_" + shape[0] + ".json").toPath()), StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("\"points\"\\s*:\\s*\"([^\"]+)\"").matcher(json);
			int maxRow = 0;
			while (m.find()) {
				int[] pts = Arrays.stream(m.group(1).split("-")).mapToInt(Integer::parseInt).toArray();
				lines.add(pts);
				maxRow = Math.max(maxRow, Arrays.stream(pts).max().getAsInt());
			}
			cols = lines.get(0).length;
			rows = maxRow + 1;
			boards = shape.length > 1 ? Integer.parseInt(shape[1]) : 1;
			extraCols = name.equals(SlotGameWorldFactory.SLOT_JUNGLE) ? 1 : 0;
			maxCode = name.equals(SlotGameWorldFactory.SLOT_RESTAURANT) ? 14 : name.equals(SlotGameWorldFactory.SLOT_ALIEN) ? 15 : 13;
		}

		/** The machine of a slot id: slotList1 from 1, then slotList2 from the portal's id on (as the client's findSlotIdByName). */
		static String name(int id) {
			return id > SlotGameWorldFactory.slotList1.length - 1 ? SlotGameWorldFactory.slotList2[id - SlotGameWorldFactory.slotList1.length]
					: SlotGameWorldFactory.slotList1[id - 1];
		}

		/** Slot ids 1 to this are the machines the client can play: their content is there; the first without it and all after stay locked. */
		static int playable() {
			int id = 1;
			while (id < SlotGameWorldFactory.slotList1.length + SlotGameWorldFactory.slotList2.length && new File(Servers.content, "slots/" + name(id)).isDirectory()) {
				id++;
			}
			return id - 1;
		}

		String shape(int n) {
			return String.join("#", java.util.Collections.nCopies(boards, String.valueOf(n)));
		}
	}

	/** How many machines are open to the account (maxMap): the level needed rises by one every two machines, up to the playable ones. */
	static int open(Account a) {
		return Math.min(Slot.playable(), 2 * a.level);
	}

	/** Pays one board: line wins as "lines@counts" into wins, the total returned. */
	static long payLines(Slot s, int[] cells, int lines, int bet, StringBuilder wins) {
		long win = 0;
		StringBuilder ls = new StringBuilder(), cs = new StringBuilder();
		for (int k = 0; k < lines; k++) {
			int[] pts = s.lines.get(k);
			int sym = -1, n = 0;
			for (int c = 0; c < s.cols; c++) {
				int code = cells[c * s.rows + pts[c]];
				if (code != WILD && sym < 0) {
					sym = code;
				} else if (code != WILD && code != sym) {
					break;
				}
				n++;
			}
			sym = sym < 0 ? WILD : sym;
			if (n >= 3 && PAY[sym] > 0) {
				win += (long) bet * PAY[sym] * (n - 2);
				ls.append(ls.length() > 0 ? "," : "").append(k + 1);
				cs.append(cs.length() > 0 ? "," : "").append(n);
			}
		}
		wins.append(ls.length() > 0 ? ls + "@" + cs : "");
		return win;
	}

	class Conn {
		final Socket socket;
		final OutputStream out;
		volatile Account acc;
		volatile Slot slot;
		int bonusBet;
		/** Alien: cells frozen (as wilds) for the next spin by last spin's waves; Mid-Autumn: the four collected codes. */
		int[] frozen;
		String[] moon = new String[4];

		Conn(Socket socket) throws Exception {
			this.socket = socket;
			out = socket.getOutputStream();
		}

		void run() {
			try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
				send(payment());
				while (true) {
					byte[] f = new byte[in.readUnsignedShort()];
					in.readFully(f);
					if (f.length >= 8 && new String(f, 0, 6, StandardCharsets.US_ASCII).equals(_SignManager.SIGN)) {
						handle(new In(Arrays.copyOfRange(f, 6, f.length)));
					}
				}
			} catch (Exception e) {
				conns.remove(this);
				leave();
			}
		}

		/** The player leaves the slot (its connection ends) or joins one: a pick game left unfinished is over. */
		void leave() {
			if (slot != null && acc != null) {
				acc.bonusPicks = 0;
			}
		}

		void send(Reply r) {
			try {
				byte[] frame = _PacketUtil.getInstance().packetToBytes(r);
				synchronized (out) {
					out.write(frame);
					out.flush();
				}
			} catch (Exception e) {
				conns.remove(this);
			}
		}

		void handle(In in) throws Exception {
			switch (in.d[1]) {
			case 0x01:
				login(in);
				break;
			case 0x08:
			case 0x09:
			case 0x14:
				join(in);
				break;
			case 0x13:
				spin(in.i(), in.b());
				break;
			case 0x3d:
				click();
				break;
			case 0x24:
				giftCode(in.str());
				break;
			case 0x35:
				send(payment());
				break;
			case 0x33:
				acc = acc != null ? acc : last;
				if (acc != null) {
					acc.pushToken = in.str();
					send(reminders(acc));
				}
				break;
			default:
				acc = acc != null ? acc : last;
				Reply r = acc == null ? null : reply(in.d[1]);
				if (r != null) {
					send(r);
				}
			}
		}

		/** Replies that need only the account and the server's state. */
		Reply reply(int type) {
			Account a = acc;
			long now = System.currentTimeMillis();
			int length = Servers.tournamentSeconds, countdown = (int) Math.max(0, (roundStart + length * 1000L - now) / 1000);
			List<Account> rank = rank();
			switch (type) {
			case 0x0d:
				return slotMap(a);
			case 0x2a:
				return new Reply(0x2a).str(a.id).l(a.coin).l(a.gold).b(0);
			case 0x3e:
				return new Reply(0x3e).l(a.cat).b(2).b(1).str("cat_bank_" + Math.min(3, 1 + a.cat / 100000)).str("Break the cat bank: " + a.cat)
						.b(2).str("BB" + a.id).str("Web shop: " + a.cat);
			case 0x34:
				long sec = now / 1000; // banner times are in seconds
				return new Reply(0x34).l(sec).b(1).str("Jackpot " + jackpot).str("Spin for today's jackpot").str("http://cdn.example/image/banner.png")
						.l(sec - 86400).l(sec - 3600).l(sec + 86400).str("http://game.studio.example:8080/event.aspx");
			case 0x36:
				return broadcast();
			case 0x3a:
				Reply list = new Reply(0x3a).b(10);
				for (int i = 0; i < 10; i++) {
					list.b(i + 1).i(length).i(countdown).l(100000 + jackpot / 100).s(rank.size()).str(SlotGameWorldFactory.slotList1[i]);
				}
				return list;
			case 0x39:
				Reply t = new Reply(0x39).i(length).i(countdown).s(rank.size()).l(100000 + jackpot / 100).b(1);
				t.s(rank.indexOf(a) + 1).i((int) a.points).i(prize(rank.indexOf(a))).str(a.avatar).str(a.name);
				int top = Math.min(5, rank.size());
				t.b(top);
				for (int i = 0; i < top; i++) {
					t.s(i + 1).i((int) rank.get(i).points).i(prize(i)).str(rank.get(i).avatar).str(rank.get(i).name);
				}
				t.b(3);
				for (int i = 0; i < 3; i++) {
					t.str(i + 1).i(prize(i));
				}
				return t;
			case 0x37: // VIP: rank 1-9 by the points of the chips the account has played (one point a 100 chips)
				long vip = (5000L * a.level * (a.level - 1) / 2 + a.xp) / 100;
				int vipRank = 1;
				while (vipRank + 1 < VIP.length && vip >= VIP[vipRank + 1]) {
					vipRank++;
				}
				Reply v = new Reply(0x37).b(vipRank).i(vip).i(VIP[Math.min(vipRank + 1, VIP.length - 1)]).b(VIP.length - 1);
				for (int i = 1; i < VIP.length; i++) {
					v.b(i).str(VIP_TITLES[i - 1]).str("From " + VIP[i] + " points: " + 5 * i + "% more chips on every purchase");
				}
				return v;
			case 0x3b:
				return new Reply(0x3b).s(rank.indexOf(a) + 1).i(prize(rank.indexOf(a))).s((int) Math.min(Short.MAX_VALUE, a.points));
			default:
				return null;
			}
		}

		/** The server's reminders (Servers.reminders) at this account's times, as NotificationSP: the game sets an alarm for each. */
		Reply reminders(Account a) {
			Reply r = new Reply(0x33).b(Servers.reminders.size());
			for (String[] m : Servers.reminders) {
				long at = m[6].equals("timer") ? Math.max(a.nextTimer, System.currentTimeMillis())
						: LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
				r.b(Integer.parseInt(m[0])).str(m[1]).str(m[2]).str(m[3]).b(Integer.parseInt(m[4])).l(at).b(Integer.parseInt(m[5]));
			}
			return r;
		}

		Reply payment() {
			String web = "http://web.gameserver.example:8080/";
			return new Reply(0x35).b(1).b(5).str("BBSI").str(web + "bbs/shop.aspx").str("BBREG").str(web + "account/register.aspx")
					.str("BBLOG").str(web + "account/login.aspx").str("BBFOG").str(web + "account/forgot.aspx")
					.str("ITEMS").str("In-App@inapp,Web@web");
		}

		Reply slotMap(Account a) {
			StringBuilder levels = new StringBuilder();
			for (int id = 1; id <= Slot.playable(); id++) { // the level each playable machine needs; the client says "coming soon" past them
				levels.append(id > 1 ? "@" : "").append(1 + (id - 1) / 2);
			}
			return new Reply(0x0d).b(open(a)).i(server.getLocalPort()).str("127.0.0.1").str(a.id).str(levels);
		}

		Reply broadcast() {
			Reply r = new Reply(0x36).b(1).b(bigWins.size());
			for (Object[] w : bigWins) {
				r.str(w[0]).l((Long) w[1]).str(w[2]);
			}
			return r;
		}

		void login(In in) throws Exception {
			in.b();
			int keep = in.b(), type = in.b();
			String device = in.str(), mac = in.str(), link = in.str();
			in.str();
			in.str();
			String fbName = in.str(), fbAvatar = in.str();
			boolean guest = type <= 1 || link.isEmpty();
			String key = guest ? "device:" + device + "/" + mac : "link" + type + ":" + link;
			String guestId = Servers.owners.get("device:" + device + "/" + mac);
			if (!guest && !Servers.owners.containsKey(key) && guestId != null) {
				if (keep == 0) {
					send(loginSP(Servers.accounts.get(guestId), type, 1, link));
					return;
				}
				if (keep == 1) {
					Servers.owners.put(key, guestId);
				}
			}
			Account a = Servers.account(key, fbName.isEmpty() ? null : fbName);
			a.name = a.name == null ? "Guest" + a.id : a.name;
			a.avatar = fbAvatar.isEmpty() ? a.avatar : fbAvatar;
			acc = a;
			last = a;
			send(loginSP(a, type, 0, link));
			send(slotMap(a));
		}

		Reply loginSP(Account a, int type, int keep, String link) {
			return new Reply(0x02).b(a.level).b(type).b(keep).l(a.xp).l(a.nextLevelPoint()).l(a.coin).l(a.gold)
					.str(a.id).str(link).str(a.avatar).str(a.name).str(a.token);
		}

		void join(In in) throws Exception {
			int mapId = in.b(), gameId = in.b();
			Account a = Servers.accounts.get(in.str());
			acc = a != null ? a : acc != null ? acc : last;
			Slot s = new Slot(gameId > 0 ? gameId : mapId);
			slot = s;
			leave();
			frozen = null;
			Arrays.fill(moon, "~");
			send(slotGame(s, "init", "" + acc.level, "0", s.lines.size(), "", "", 0, special(s, null, 0), "" + jackpot, "" + acc.freeSpins, "0"));
		}

		Reply slotGame(Slot s, String fn, String level, String total, int lines, String matrix, String wins, long coinWin, String special, String jp,
				String free, String mini) {
			Account a = acc;
			Reply r = new Reply(0x14);
			for (Object v : new Object[] { fn, a.id, a.name, a.avatar, level, (float) a.xp / a.nextLevelPoint(), a.gold, a.coin, s.id, total,
					lines, BETS, "", matrix, wins, coinWin, special, jp, free, mini, "", s.shape(s.cols), s.shape(s.rows) }) { // the jungle's renderer adds its extra column itself
				r.str(v);
			}
			return r;
		}

		/** The per-slot extras the slot's world reads from symbolSpecialWin. */
		String special(Slot s, int[][] cells, long bet) {
			Account a = acc;
			StringBuilder sb = new StringBuilder();
			switch (s.name) {
			case SlotGameWorldFactory.SLOT_WORLDCUP:
				long other = 0;
				a.tiles += cells == null ? 0 : count(cells[0], SURPRISE) + count(cells[0], WILD);
				if (a.tiles >= 15) {
					a.tiles -= 15;
					a.cups++;
					other = bet * 10;
					a.coin += other;
				}
				return a.tiles + "@15@" + a.cups + (other > 0 ? "@" + other : "");
			case SlotGameWorldFactory.SLOT_FARM:
				a.crops = (a.crops + (cells == null ? 0 : count(cells[0], BONUS) + count(cells[0], WILD))) % 20;
				return a.crops + "@20";
			case SlotGameWorldFactory.SLOT_WESTERN:
				for (int b = 0; b < s.boards; b++) {
					int n = cells == null ? 0 : count(cells[b], 6), stars = Math.min(3, n / 3);
					sb.append(b > 0 ? "#" : "").append(stars < 3 ? n % 3 : 3).append(",3,0,").append(stars).append(',').append(10 * stars);
				}
				return sb.toString();
			case SlotGameWorldFactory.SLOT_CHRISTMAS:
				for (int i = 0; cells != null && i < cells[0].length; i++) {
					if (cells[0][i] == WILD) {
						sb.append(sb.length() > 0 ? "@" : "").append(i / s.rows).append(',').append(i % s.rows + 1); // the row as the world's column data index (1 = top row)
					}
				}
				return sb.toString();
			case SlotGameWorldFactory.SLOT_MID_AUTUMN: // a bonus in column c fills place c with the code on the column's top row
				for (int c = 0; cells != null && c < 4; c++) {
					for (int r = 0; r < s.rows; r++) {
						moon[c] = cells[0][c * s.rows + r] == BONUS ? "" + cells[0][c * s.rows] : moon[c];
					}
				}
				String got = String.join("@", moon);
				if (!got.contains("~")) { // all four collected: shown once, then a new round
					Arrays.fill(moon, "~");
				}
				return got;
			default:
				return "";
			}
		}

		int count(int[] cells, int code) {
			return (int) Arrays.stream(cells).filter(c -> c == code).count();
		}

		void spin(int bet, int lines) {
			Account a = acc;
			Slot s = slot;
			if (a == null || s == null || !Arrays.asList(BETS.split("@")[0].split(",")).contains("" + bet)) {
				return;
			}
			lines = Math.max(1, Math.min(lines, s.lines.size()));
			long total = (long) bet * lines * s.boards;
			boolean free = a.freeSpins > 0;
			if (!free && a.coin < total) {
				return;
			}
			if (free) {
				a.freeSpins--;
			} else {
				a.coin -= total;
				a.cat += total / 100;
				a.xp += total;
				jackpot += total / 50;
			}
			int[] forced = Servers.nextReels.poll();
			int[][] cells = new int[s.boards][s.cols * s.rows];
			StringBuilder matrix = new StringBuilder(), wins = new StringBuilder();
			long win = 0;
			int scatters = 0, bonus = 0, surprise = 0, jackpots = 0;
			for (int b = 0; b < s.boards; b++) {
				for (int i = 0; i < cells[b].length; i++) {
					int w = random.nextInt(Arrays.stream(WEIGHT, 0, s.maxCode + 1).sum()), code = 0;
					while ((w -= WEIGHT[++code]) >= 0) {
					}
					cells[b][i] = frozen != null && frozen[i] > 0 ? frozen[i] : forced != null ? forced[i % forced.length] : code;
					matrix.append(i > 0 ? "," : b > 0 ? "#" : "").append(cells[b][i]);
				}
				for (int i = 0; i < s.extraCols * s.rows; i++) {
					matrix.append(',').append(1 + random.nextInt(4)); // the extra column's codes: other-1 to other-4
				}
				wins.append(b > 0 ? "#" : "");
				int at = wins.length();
				win += payLines(s, cells[b], lines, bet, wins);
				wins.append(wins.length() == at ? "0" : ""); // a board without a line still has its field (split drops trailing empty ones)
				scatters += count(cells[b], SCATTER);
				bonus += count(cells[b], BONUS);
				surprise += count(cells[b], SURPRISE);
				jackpots += count(cells[b], JACKPOT);
			}
			String specialLines = "";
			long plus = 0;
			if (s.name.equals(SlotGameWorldFactory.SLOT_RESTAURANT) && count(cells[0], 14) > 0) { // specials turn wild and pay again
				int[] wild = Arrays.stream(cells[0]).map(c -> c == 14 ? WILD : c).toArray();
				StringBuilder sw = new StringBuilder();
				plus = Math.max(0, payLines(s, wild, lines, bet, sw) - win);
				specialLines = sw.toString();
			}
			frozen = null;
			for (int i = 0; s.name.equals(SlotGameWorldFactory.SLOT_ALIEN) && i < cells[0].length; i++) { // a wave freezes its row or column as wilds
				int c = i / s.rows, r = i % s.rows;
				for (int j = 0; cells[0][i] >= 14 && j < cells[0].length; j++) {
					if (cells[0][i] == 14 ? j % s.rows == r : j / s.rows == c) {
						(frozen = frozen != null ? frozen : new int[cells[0].length])[j] = WILD;
					}
				}
			}
			int newFree = scatters >= 3 ? Math.min(15, 5 * (scatters - 2)) : 0;
			a.freeSpins += newFree;
			long coinWin = surprise >= 3 ? total * surprise : 0, won = 0;
			if (jackpots >= 4) {
				won = jackpot;
				jackpot = 5000000;
			}
			if (bonus >= 3 && a.bonusPicks == 0) {
				a.bonusPicks = 3;
				a.bonusWin = 0;
				send(new Reply(0x38).b(1));
			}
			long reward = 0;
			int open = open(a);
			while (a.xp >= a.nextLevelPoint()) {
				a.xp -= a.nextLevelPoint();
				a.level++;
				reward += 1000L * a.level;
			}
			int opened = open(a); // a level that opens machines names the first of them (its map index) after the reward
			a.coin += win + plus + coinWin + won + reward;
			a.points += win;
			String special = s.name.equals(SlotGameWorldFactory.SLOT_RESTAURANT) ? specialLines : special(s, cells, total);
			String[] other = special.split("@");
			long shown = win + (s.name.equals(SlotGameWorldFactory.SLOT_WORLDCUP) && other.length > 3 ? Long.parseLong(other[3]) : 0);
			if (win >= 8 * total) {
				bigWins.addFirst(new Object[] { a.name, win, a.avatar });
				while (bigWins.size() > 5) {
					bigWins.removeLast();
				}
			}
			send(slotGame(s, "start", a.level + (reward > 0 ? "@" + reward + (opened > open ? "@" + (open + 1) : "") : ""), shown + (plus > 0 ? "/" + plus : ""), lines,
					matrix.toString(), wins.toString(), coinWin, special,
					jackpot + (won > 0 ? "@" + won : ""), a.freeSpins + (newFree > 0 ? "@true" : ""), bonus >= 3 ? "1" : "0"));
			for (Conn c : conns) {
				if (c.slot != null) {
					c.send(new Reply(0x1e).l(jackpot));
				}
				if (win >= 8 * total) {
					c.send(broadcast());
				}
			}
		}

		void click() {
			Account a = acc;
			if (a == null || a.bonusPicks == 0) {
				return;
			}
			int value = 100 * (1 + random.nextInt(20));
			a.bonusWin += value;
			a.bonusPicks--;
			Reply r = new Reply(0x3d).b(a.bonusPicks > 0 ? 1 : 0).s(value).i(a.bonusWin).b(a.bonusPicks > 0 ? 0 : 6);
			for (int i = 0; a.bonusPicks == 0 && i < 6; i++) {
				r.s(100 * (1 + random.nextInt(20)));
			}
			send(r);
			if (a.bonusPicks == 0) {
				a.coin += a.bonusWin;
				pushBalance(a, 0);
			}
		}

		void giftCode(String code) {
			Account a = acc;
			boolean ok = a != null && code.trim().equalsIgnoreCase(Servers.giftCode(a)) && a.used.add("gc");
			send(new Reply(0x24).l(ok ? 5 : 0).l(ok ? 5000 : 0));
			if (ok) { // the client adds the reply's chips itself
				a.gold += 5;
				a.coin += 5000;
			}
		}
	}
}
