// Stands in for the web servers (HTTP on 80, 8080, 1316): check-IP, version file, asset manifests and zips built from
// the content folder, event server, payment check and verification, shop list, own-account login, more games, trackers.
package mobi.telredor.slots.host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;
import mobi.telredor.slots.host.Servers.Account;

class WebServer {
	/** The in-app shop: name, gold, coin, money, product id. */
	static final String[][] SHOP = { { "Chip pack S", "0", "50000", "0.99", "chips_1" }, { "Chip pack M", "5", "300000", "4.99", "chips_2" },
			{ "Chip pack L", "20", "800000", "9.99", "chips_3" } };
	static final int[] SPIN = { 1000, 2000, 5000, 10, 10000, 500, 20000, 20 };
	/** Daily reward by day (a 20-day grid) and the special roulette's cells (as its item_special_rollet lists them). */
	static final int[] DAILY = java.util.stream.IntStream.rangeClosed(1, 20).map(d -> 1000 * d).toArray(), ROLLET = { 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000 };
	static final int[][] INVITE = { { 5, 10000 }, { 10, 25000 }, { 20, 60000 } };
	private final List<HttpServer> servers = new ArrayList<>();
	private final Map<String, String[]> mails = new ConcurrentHashMap<>();
	private final Random random = new Random();

	WebServer(int... ports) throws Exception {
		for (int port : ports) {
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
			s.createContext("/", this::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stand-in web " + port);
				t.setDaemon(true);
				return t;
			}));
			s.start();
			servers.add(s);
		}
	}

	void close() {
		servers.forEach(s -> s.stop(0));
	}

	void handle(HttpExchange x) {
		try {
			String path = x.getRequestURI().getRawPath(), q = x.getRequestURI().getRawQuery();
			String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Servers.requests.add(x.getRequestMethod() + " " + x.getRequestHeaders().getFirst("Host") + path + (q == null ? "" : "?" + q)
					+ (body.isEmpty() ? "" : "\n" + body));
			Map<String, String> p = new HashMap<>();
			for (String kv : (q == null ? "" : q).split("&")) {
				String[] t = kv.split("=", 2);
				p.put(t[0].toLowerCase(), t.length > 1 ? URLDecoder.decode(t[1], "UTF-8") : "");
			}
			byte[] out = answer(path.toLowerCase(), p, x.getLocalAddress().getPort());
			x.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : path.endsWith(".aspx") && out != null
					&& out.length > 0 && out[0] == '<' ? "text/html" : "application/octet-stream");
			x.sendResponseHeaders(out == null ? 404 : 200, out == null || out.length == 0 ? -1 : out.length);
			if (out != null) {
				x.getResponseBody().write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		x.close();
	}

	static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static byte[] enc(String s) {
		return text(SecurityUtil.encrypt(s));
	}

	static String dec(Map<String, String> p, String key) {
		return p.containsKey(key) ? SecurityUtil.decrypt(p.get(key)) : null;
	}

	byte[] answer(String path, Map<String, String> p, int port) throws Exception {
		String v = Servers.versionName;
		if (path.endsWith("/checkip.aspx")) {
			return enc(Servers.assetHost);
		} else if (path.contains("/version/")) {
			String url = "http://" + Servers.assetHost + "/game_gog/apk/slots-" + v + ".apk";
			return enc("{\"android\":{\"versionName\":\"" + v + "\",\"url\":\"" + url + "\",\"md5\":\"" + SecurityUtil.MD5Hash("apk " + v) + "\"}}");
		} else if (path.contains("/apk/")) {
			return text("apk " + v);
		} else if (path.contains("/assets/")) {
			return asset(path);
		} else if (path.startsWith("/image/") || path.startsWith("/fb/")) {
			return Files.readAllBytes(images().get(Math.abs(path.hashCode()) % images().size()));
		} else if (port == 1316) {
			return event(p);
		} else if (path.endsWith("connectserver.ashx")) {
			return text("success");
		} else if (path.endsWith("verifypurchase.aspx")) {
			return text(verify(Servers.accounts.get(String.valueOf(dec(p, "userid"))), String.valueOf(dec(p, "data"))));
		} else if (path.endsWith("exchange.ashx")) {
			return text(Arrays.stream(SHOP).map(i -> "{\"Name\":\"" + i[0] + "\",\"Description\":\"" + i[2] + " chips\",\"Gold\":\"" + i[1]
					+ "\",\"Coin\":\"" + i[2] + "\",\"Money\":\"" + i[3] + "\",\"Discount\":\"0\",\"ExchangeCode\":\"" + i[4] + "\"}")
					.collect(Collectors.joining(",", "{\"data\":[", "]}")));
		} else if (path.startsWith("/account/")) {
			return text(account(path, p));
		} else if (path.endsWith("gamedata.aspx")) {
			boolean signed = SecurityUtil.MD5Hash(p.get("gameid") + "," + p.get("platform") + "," + p.get("userid") + "," + p.get("type")).equals(p.get("signature"));
			return text(!signed ? "[]" : "[[\"Slots Farm\",\"http://cdn.example/image/farm.png\",\"http://app.slots.example/download\",\"farm\"],"
					+ "[\"Card Club\",\"http://cdn.example/image/cards.png\",\"http://app.slots.example/download\",\"cards\"]]");
		} else if (path.endsWith(".aspx") || path.endsWith(".html")) {
			return text("<html><body><h1>" + path + "</h1></body></html>");
		}
		return text("{\"code\":0}");
	}

	/** Images of the content folder, served for banners, avatars and icons. */
	static List<Path> images() throws Exception {
		try (Stream<Path> s = Files.walk(Servers.content.toPath())) {
			return s.filter(f -> f.toString().endsWith(".png")).sorted().collect(Collectors.toList());
		}
	}

	/** A manifest (.bin) or zip for "<folder>/<name>": the files of content/<folder>, without the separately served slot folders. */
	static byte[] asset(String path) throws Exception {
		Matcher m = Pattern.compile("/assets/(?:real|test)/[^/]+/(.+)/([^/]+?)(-43)?\\.(bin|zip)$").matcher(path);
		File dir = m.find() ? new File(Servers.content, m.group(1)) : null;
		if (dir == null || !dir.isDirectory()) {
			return null;
		}
		List<String> own = new ArrayList<>(Arrays.asList(SlotGameWorldFactory.slotList1));
		own.addAll(Arrays.asList(SlotGameWorldFactory.slotList2));
		List<Path> files;
		try (Stream<Path> s = Files.walk(dir.toPath())) {
			files = s.filter(f -> Files.isRegularFile(f) && !(m.group(1).equals("slots") && own.contains(dir.toPath().relativize(f).getName(0).toString())))
					.sorted().collect(Collectors.toList());
		}
		if (m.group(4).equals("bin")) {
			CRC32 crc = new CRC32();
			for (Path f : files) {
				crc.update(text(f.toString()));
				crc.update(Files.readAllBytes(f));
			}
			return enc("{\"assets\":[{\"name\":\"" + m.group(1) + "/" + m.group(2) + "\",\"version\":" + (crc.getValue() & 0x7fffffff) + ",\"url\":\""
					+ m.group(2) + ".zip\",\"screenType\":\"DEFAULT,LARGE\"}]}");
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (Path f : files) {
				String name = Servers.content.toPath().relativize(f).toString().replace(File.separatorChar, '/');
				byte[] data = Files.readAllBytes(f);
				boolean image = name.endsWith(".png") || name.endsWith(".jpg");
				zip.putNextEntry(new ZipEntry(image ? name.replaceAll("\\.png$", ".ep").replaceAll("\\.jpg$", ".ej") : name));
				zip.write(image ? SecurityUtil.encrypt(data) : data);
			}
		}
		return bytes.toByteArray();
	}

	/** The event server: daily reward, timer reward, daily spin and invite-friend rewards, each reply encrypted. */
	byte[] event(Map<String, String> p) {
		String type = String.valueOf(dec(p, "type"));
		Account a = Servers.accounts.get(String.valueOf(dec(p, "userid")));
		if (a == null) {
			return enc("fail,0");
		}
		long now = System.currentTimeMillis();
		switch (type) {
		case "dailyreward": // the daily reward grid: rewards|first day|days received|0 = today's is due|special days|VIP days
			return enc("success|" + Arrays.stream(DAILY).mapToObj(String::valueOf).collect(Collectors.joining(",")) + "|1|" + dailyDays(a)
					+ "|" + (LocalDate.now().toString().equals(a.lastDaily) ? 1 : 0) + "|7,21|14,28");
		case "getdailyreward":
			boolean due = !LocalDate.now().toString().equals(a.lastDaily);
			a.coin += due ? DAILY[dailyDays(a) % DAILY.length] : 0;
			if (due) {
				a.used.add("daily:" + LocalDate.now());
			}
			a.lastDaily = LocalDate.now().toString();
			return enc((due ? "success," : "fail,") + a.coin);
		case "timereward": // left/total seconds|next reward|level (claims towards the roulette, from 1)
			return enc("success|" + Math.max(0, a.nextTimer - now) / 1000 + "/" + Servers.timerSeconds + "|" + 500L * a.level + "|" + (a.timerClaims % 4 + 1));
		case "gettimereward":
			if (now < a.nextTimer) {
				return enc("success," + (a.nextTimer - now) / 1000 + "/" + Servers.timerSeconds + "," + a.coin + "," + (a.timerClaims % 4 + 1));
			}
			a.nextTimer = now + Servers.timerSeconds * 1000L;
			boolean spin = ++a.timerClaims % 4 == 0;
			if (spin) {
				a.used.add("rollet");
			}
			a.coin += spin ? 0 : 500L * a.level;
			return enc("success," + Servers.timerSeconds + "/" + Servers.timerSeconds + "," + (spin ? "spin" : a.coin) + "," + (a.timerClaims % 4 + 1));
		case "specialrollet": // the special roulette, once per "spin" timer reward: cell|chips won
			if (!a.used.remove("rollet")) {
				return enc("fail|0");
			}
			int cell = random.nextInt(ROLLET.length);
			a.coin += ROLLET[cell];
			return enc("success|" + cell + "|" + ROLLET[cell]);
		case "goldentime": // the golden hour, one each clock hour: title|card type|left/total|chips|unit|price|VIP points|event|exchange|main
			return enc("success|Golden Hour|3|" + (3600 - now / 1000 % 3600) + "/3600|" + SHOP[1][2] + "|USD|" + SHOP[1][3] + "|5|gh" + now / 3600000
					+ "|" + SHOP[1][4] + "|" + (a.coin < 20000 ? 1 : 0));
		case "GetCurrentSpin":
			return enc("success|" + a.spinTurns + "|" + SPIN.length);
		case "RandomSpin":
			if (a.spinTurns <= 0) {
				return enc("fail|0");
			}
			a.spinTurns--;
			int code = 1 + random.nextInt(SPIN.length);
			boolean gold = SPIN[code - 1] < 100;
			a.gold += gold ? SPIN[code - 1] : 0;
			a.coin += gold ? 0 : SPIN[code - 1];
			return enc("success|" + a.spinTurns + "|" + code + "|" + SPIN[code - 1] + "|" + (gold ? "gold|gold|" : "coin|chip|") + a.gold + "|" + a.coin);
		case "invitefb":
			for (String id : String.valueOf(dec(p, "data")).split("[,;|]")) {
				a.invited += !id.isBlank() && a.used.add("invite:" + id.trim()) ? 1 : 0;
			}
			return enc(invites(a));
		case "getrewardFB":
			String rid = String.valueOf(dec(p, "rewardid"));
			for (int i = 0; i < INVITE.length; i++) {
				if (rid.equals("" + (i + 1)) && a.invited >= INVITE[i][0] && a.used.add("reward:" + rid)) {
					a.coin += INVITE[i][1];
					return enc("success|" + a.coin);
				}
			}
			return enc("fail|" + a.coin);
		case "checkReward": // the invite dialog's countdown has ended: the account's invites and rewards again
		default:
			return enc(invites(a));
		}
	}

	static int dailyDays(Account a) {
		return (int) a.used.stream().filter(u -> u.startsWith("daily:2")).count();
	}

	static String invites(Account a) {
		StringBuilder r = new StringBuilder();
		for (int i = 0; i < INVITE.length; i++) {
			String status = a.used.contains("reward:" + (i + 1)) ? "1" : a.invited >= INVITE[i][0] ? "0" : "-1";
			r.append(i > 0 ? "," : "").append("{\"title\":\"Invite ").append(INVITE[i][0]).append(" friends\",\"value\":\"").append(INVITE[i][1])
					.append("\",\"image\":\"").append(i + 1).append("\",\"status\":\"").append(status).append("\",\"rewardId\":\"").append(i + 1).append("\"}");
		}
		return "[{\"type\":\"invitefb\",\"data\":{\"rewards\":[" + r + "],\"msg\":\"Invite friends, win chips\",\"current_invite\":\"" + a.invited
				+ "/" + INVITE[INVITE.length - 1][0] + "\",\"timeReward\":\"" + (Servers.inviteSeconds - java.time.LocalTime.now().toSecondOfDay() % Servers.inviteSeconds) + "\"}}]";
	}

	/** Credits a purchase once per order id when its product is in the shop. */
	static String verify(Account a, String data) {
		Matcher product = Pattern.compile("\"productId\"\\s*:\\s*\"([^\"]+)\"").matcher(data);
		Matcher order = Pattern.compile("\"(?:orderId|purchaseToken)\"\\s*:\\s*\"([^\"]+)\"").matcher(data);
		if (a != null && product.find() && order.find()) {
			for (String[] item : SHOP) {
				if (item[4].equals(product.group(1)) && a.used.add("order:" + order.group(1))) {
					a.gold += Long.parseLong(item[1]);
					a.coin += Long.parseLong(item[2]);
					Servers.pushBalance(a, 100);
					return "success";
				}
			}
		}
		return "fail";
	}

	/** Own-account login, register and forgotten password; accounts by e-mail, kept in memory. */
	String account(String path, Map<String, String> p) {
		String email = String.valueOf(dec(p, "email")), password = dec(p, "password");
		String[] known = mails.get(email);
		String status;
		if (path.contains("register")) {
			boolean signed = SecurityUtil.MD5Hash(email + SecurityUtil.getSignature()).equals(p.get("signature"));
			status = !signed || password == null || email.isEmpty() ? "-113" : mails.putIfAbsent(email, new String[] { password, "" + (500000 + mails.size()) }) != null ? "-101" : "1";
		} else if (path.contains("forgot")) {
			status = known == null ? "-104" : "1";
		} else {
			status = known == null || !known[0].equals(password) ? "-113" : "1";
		}
		known = mails.get(email);
		return "{\"status\":\"" + status + "\",\"msg\":\"" + (status.equals("1") ? "success" : "fail") + "\",\"data\":{\"ID\":\""
				+ (known == null ? "" : known[1]) + "\"}}";
	}
}
