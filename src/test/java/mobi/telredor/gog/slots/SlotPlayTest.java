package mobi.telredor.gog.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.File;
import java.util.List;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.dialog.InAppPMDialog;
import mobi.telredor.gog.actors.dialog.PMDialog;
import mobi.telredor.gog.actors.dialog.ProgressDialog;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.commonpacket.SlotGameSP;
import mobi.telredor.gog.data.SlotData;
import mobi.telredor.gog.slots.actors.SlotInfoScreenActor;
import mobi.telredor.gog.slots.map1.SlotMapRenderer;
import mobi.telredor.gog.slots.map1.SlotMapWorld;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Servers;
import mobi.telredor.slots.host.Servers.Account;

/** The play path of one machine (slot_777): the other machines take the same path. */
@RunWith(RobolectricTestRunner.class)
public class SlotPlayTest {
	/** Reels, column by column (rows 0-2): the top row all average-1, nothing else lines up. */
	static final int[] TOP_ROW = { 8, 1, 6, 8, 2, 7, 8, 3, 1, 8, 4, 2, 8, 5, 3 };
	/** Each column one symbol: no line, no special. */
	static final int[] NOTHING = { 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5 };
	/** The top row all rare-3: at max bet a big win. */
	static final int[] BIG = { 1, 1, 6, 1, 2, 7, 1, 3, 1, 1, 4, 2, 1, 5, 3 };
	/**
	 * The jackpot symbol (13) tops columns 0-3; column 4 is plain.
	 */
	static final int[] JACKPOT = { 13, 1, 1, 13, 2, 2, 13, 3, 3, 13, 4, 4, 5, 5, 5 };
	/**
	 * The scatter (10) tops the first three columns: three scatters.
	 */
	static final int[] SCATTER = { 10, 1, 1, 10, 2, 2, 10, 3, 3, 4, 4, 4, 5, 5, 5 };
	private Device device;
	private SlotGameWorld world;

	@Before
	public void start() throws Exception {
		Servers.start();
		device = new Device();
	}


	/** Guest login, then a tap on slot_777 in lobby map 1, closing what pops up over the map first. */
	private Account enter() {
		boolean[] tapped = { false }; // a second game start in this JVM logs in again by itself
		device.until(() -> GOGGame.game.getRenderer() instanceof SlotMapRenderer && GOGGame.game.getUserInfo() != null
				|| !tapped[0] && (tapped[0] = device.tap("button_sign_in_guest")) && false);
		Account account = Servers.accounts.get(GOGGame.game.getUserInfo().getUserId());
		account.coin = 100000;
		// At most 60 rounds of 60 frames. Popups over the map ("close", "box_active") are closed
		// first; slot_777 is only tapped when neither was there.
		for (int i = 0; i < 60 && !(GOGGame.game.getRenderer() instanceof SlotGameRenderer); i++) {
			if (!device.tap("close") && !device.tap("box_active")) {
				device.tap("slot_777");
			}
			device.frames(60);
		}
		// The slot counts as entered only once the loading dialog is gone.
		device.until(() -> GOGGame.game.getRenderer() instanceof SlotGameRenderer && !shown(GOGGame.game.getMainScreen().getDialogStage(), ProgressDialog.class));
		world = (SlotGameWorld) GOGGame.game.getWorld();
		return account;
	}

	private SlotGameRenderer renderer() {
		return (SlotGameRenderer) GOGGame.game.getRenderer();
	}

	private static boolean shown(Stage stage, Class<?> type) {
		for (Actor a : stage.getActors()) {
			if (a.isVisible() && type.isInstance(a)) return true;
		}
		return false;
	}

	/** The index of the info screen's page shown, and that page's texts. */
	private String infoPage() {
		int page = 0;
		for (Actor a : renderer().groupInfoScreens.getChildren()) {
			if (a instanceof SlotInfoScreenActor) for (Actor c : ((Group) a).getChildren()) {
				// Only children of exactly Group are pages; subclasses are skipped. The page index
				// counts the pages before the visible one.
				if (c.getClass() != Group.class) continue;
				if (c.isVisible()) {
					StringBuilder texts = new StringBuilder(page + ":");
					for (Actor l : ((Group) c).getChildren()) {
						if (l instanceof Label) texts.append(((Label) l).getText()).append('|');
					}
					return texts.toString();
				}
				page++;
			}
		}
		return null;
	}

	private String label(String name) {
		Actor a = renderer().getMyStage().getRoot().findActor(name);
		return a instanceof Label ? ((Label) a).getText().toString() : null;
	}

	private static String money(long v) {
		return TextUtils.formatMoney(v);
	}

	/** A tap on the middle of the actor of that name in that group of the slot screen (its dialogs repeat names). */
	private void tap(Group group, String name) {
		Actor a = group.findActor(name);
		assertTrue(name, a != null && a.isVisible());
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		device.tap(p.x, p.y);
	}

	/** A tap on the middle of the slot's layout label (bet, lines: drawn by groups without children). */
	private void tapLabel(String name) {
		for (JsonSprite s : renderer().container.getLabels()) {
			// Bet and lines are layout sprites with no actor to find, so the tap goes to the
			// sprite's centre.
			if (s.getName().equals(name)) device.tap(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
		}
	}

	/** Taps spin with the next reels forced and waits for the reels to stop on the server's reply. */
	private SlotGameSP spin(int[]... reels) {
		device.until(() -> !renderer().isShowSpecialScreen() && !renderer().isShowLevelUpScreen());
		SlotGameSP last = world.getPacket();
		Servers.stopNextSpinOn(reels);
		tap(renderer().groupBackgrounds, "spin");
		device.until(() -> world.getPacket() != last && world.isStop());
		return world.getPacket();
	}

	@Test
	public void spinBetLinesAutoSpinInfoAndOutOfCoins() {
		Account account = enter();
		long before = account.coin, total = world.getTotalBet();
		assertEquals(money(before), label("balance"));
		assertEquals(money(total), label("totalbet"));

		// a spin: the bet is taken while the reels run, they stop on the server's matrix, its lines blink, the win is paid
		SlotGameSP init = world.getPacket();
		Servers.stopNextSpinOn(TOP_ROW);
		// Both calls run on the game thread before any reply. Only one bet may be taken, so the
		// balance must read before - total.
		Gdx.app.postRunnable(() -> { // spin tapped twice before the server's reply: one spin, one bet
			world.spin();
			world.spin();
		});
		device.until(() -> world.getPacket() != init && money(before - total).equals(label("balance")));
		device.until(world::isStop);
		SlotGameSP p = world.getPacket();
		List<SlotData> board = world.getSlotBoard();
		int rows = board.get(0).getNumRow();
		String[] codes = p.getMatrix().split(",");
		for (int c = 0; c < board.size(); c++) {
			for (int r = 1; r <= rows; r++) {
				// Codes run column by column: column c, row r is codes[c * rows + r - 1]. For
				// example, column 1 row 2 with 3 rows is codes[4].
				String name = world.symbolNames[Integer.parseInt(codes[c * rows + r - 1])];
				assertEquals(name, board.get(c).getSlotData()[r]);
				assertEquals(name, board.get(c).getSymbols()[r].getName());
			}
		}
		JsonValue paylines = new JsonReader().parse(Gdx.files.absolute(new File("stubs/content/slots/slot_data/line_3x5.json").getAbsolutePath())).get("lines");
		// symbolWin is "lines@counts", with 1-based line numbers. The shown map is keyed by line -
		// 1.
		String[] won = p.getSymbolWin().split("@"), lines = won[0].split(","), counts = won[1].split(",");
		TreeMap<Integer, Integer> shown = world.getLineWinMap().get(0);
		assertEquals(lines.length, shown.size());
		for (int i = 0; i < lines.length; i++) {
			int line = Integer.parseInt(lines[i]), count = Integer.parseInt(counts[i]);
			assertEquals(count, (int) shown.get(line - 1));
			String[] points = paylines.get(line - 1).getString("points").split("-");
			for (int c = 0; c < count; c++) {
				// Line points are 0-based rows, so +1 gives the slot data index. Every counted
				// column must match the line's first column.
				assertEquals(board.get(0).getSlotData()[Integer.parseInt(points[0]) + 1], board.get(c).getSlotData()[Integer.parseInt(points[c]) + 1]);
			}
		}
		device.until(() -> renderer().currentSlotLineActors.get(0).get(Integer.parseInt(lines[0]) - 1).isVisible());
		long win = Long.parseLong(p.getTotalCoin());
		assertTrue(win > 0);
		assertEquals(win, world.getWin());
		assertEquals(money(win), label("win"));
		assertEquals(before - total + win, Long.parseLong(p.getCoin()));
		assertEquals(account.coin, Long.parseLong(p.getCoin()));
		device.until(() -> money(account.coin).equals(label("balance")));

		// bet up (it wraps round to the lowest: the way down), lines, max bet
		tapLabel("bet");
		// One tap raises the bet from 10 to 20. The total bet is bet × 30 lines.
		assertEquals(money(world.getBet() * 30), label("totalbet"));
		assertEquals(20, world.getBet());
		// Five more taps go past the top and wrap back to 10.
		for (int i = 0; i < 5; i++) {
			tapLabel("bet");
		}
		assertEquals(10, world.getBet());
		// Lines wrap from 30 to 1, so the total is 10; the next tap makes it 2 lines, 20.
		tapLabel("lines");
		assertEquals(1, world.getNumLines());
		assertEquals(money(10), label("totalbet"));
		tapLabel("lines");
		assertEquals(money(20), label("totalbet"));
		tap(renderer().groupBackgrounds, "maxbet");
		assertEquals(500, world.getBet());
		assertEquals(30, world.getNumLines());
		assertEquals(money(15000), label("totalbet"));
		// Past max bet the bet wraps to 10: 10 × 30 = 300.
		tapLabel("bet");
		assertEquals(money(300), label("totalbet"));

		// auto spin runs spin after spin until stopped
		SlotGameSP first = world.getPacket();
		// Four losing reel sets, one for each spin auto spin may start before it is stopped.
		Servers.stopNextSpinOn(NOTHING, NOTHING, NOTHING, NOTHING);
		tap(renderer().groupBackgrounds, "auto_spin");
		assertTrue(world.isAutoSpin() && renderer().stopAutospinActor.isVisible());
		device.until(() -> world.getPacket() != first);
		SlotGameSP second = world.getPacket();
		device.until(() -> world.getPacket() != second);
		tap(renderer().groupBackgrounds, "stop_auto_spin");
		assertFalse(world.isAutoSpin());
		assertTrue(renderer().autospinActor.isVisible());
		device.until(world::isStop);
		SlotGameSP last = world.getPacket();
		// Nothing new arrives in 300 frames, so auto spin really stopped.
		device.frames(300);
		assertTrue(last == world.getPacket() && world.isStop());

		// the info screens: pay table pages, then close
		tap(renderer().groupBackgrounds, "infor");
		device.until(() -> renderer().isShowInfoScreen() && renderer().groupInfoScreens.isVisible() && !renderer().groupInfoScreens.hasActions());
		assertTrue(infoPage(), infoPage().startsWith("0:x3 50\nx4 100\nx5 150|"));
		tap(renderer().groupInfoScreens, "next");
		assertTrue(infoPage(), infoPage().startsWith("1:x3 60\nx4 120\nx5 180|"));
		tap(renderer().groupInfoScreens, "close");
		device.until(() -> !renderer().isShowInfoScreen() && !renderer().groupInfoScreens.isVisible());

		// out of coins: the spin is refused, the out-of-coin screen offers the chip shop
		account.coin = world.getTotalBet();
		p = spin(NOTHING);
		assertEquals(0, Long.parseLong(p.getCoin()));
		SlotGameSP broke = world.getPacket();
		tap(renderer().groupBackgrounds, "spin");
		assertTrue(renderer().isShowOutOfCoinScreen());
		device.frames(60);
		// The refused spin sends nothing, so the packet is the same object.
		assertTrue(broke == world.getPacket() && world.isStop());
		tap(renderer().groupOutOfCoinScreens, "buy_coin");
		device.until(() -> shown(GOGGame.game.getMainScreen().getDialogStage(), PMDialog.class)
				|| shown(GOGGame.game.getMainScreen().getDialogStage(), InAppPMDialog.class));
	}

	@Test
	public void bigWinLevelUpJackpotFreeSpinsAndBackToTheLobby() {
		Account account = enter();
		tap(renderer().groupBackgrounds, "maxbet");
		long before = account.coin;

		// a big win at max bet; its points raise the level, paid with the reward
		int level = world.getCurrentLevel();
		SlotGameSP p = spin(BIG);
		long win = Long.parseLong(p.getTotalCoin());
		// 15000 is the max-bet total, 500 × 30.
		assertTrue(win >= 8 * 15000);
		String[] up = p.getLevel().split("@");
		assertTrue(Integer.parseInt(up[0]) > level && world.isLevelUp());
		// The level field is "level@reward@map". Coin = before - bet + win + reward.
		assertEquals(before - 15000 + win + Long.parseLong(up[1]), Long.parseLong(p.getCoin()));
		device.until(() -> renderer().isShowBigWinScreen());
		assertEquals("+" + win, label("bigwin_amount"));
		device.until(() -> renderer().isShowLevelUpScreen());
		// these levels open machines: the unlock screen shows the first, by the map index the level field names
		assertEquals(3, up.length);
		assertEquals(SlotGameRenderer.maps[Integer.parseInt(up[2])], world.getUnlockMap());
		assertTrue(renderer().groupLevelUpUnlockScreens.isVisible() && !renderer().groupLevelUpScreens.isVisible());
		device.until(() -> !renderer().isShowLevelUpScreen() && money(account.coin).equals(label("balance")));

		// four jackpot symbols win the server's jackpot: its screen, then the balance
		long jackpot = Long.parseLong(world.getPacket().getJackpot().split("@")[0]);
		before = account.coin;
		p = spin(JACKPOT);
		long won = Long.parseLong(p.getJackpot().split("@")[1]);
		assertTrue(won > jackpot);
		assertEquals(won, world.getWinJackpotMoney());
		String[] lv = p.getLevel().split("@");
		// Without a level-up the level field has no reward part.
		assertEquals(before - 15000 + won + (lv.length > 1 ? Long.parseLong(lv[1]) : 0), Long.parseLong(p.getCoin()));
		device.until(() -> renderer().isShowJackpotScreen());
		assertEquals("+" + won, label("jackpot_amount"));
		assertFalse(renderer().isShowBigWinScreen());
		device.until(() -> !renderer().isShowJackpotScreen() && money(account.coin).equals(label("balance")));

		// three scatters: 5 free spins, played on their own without a bet, then auto spin is off again
		p = spin(SCATTER, TOP_ROW, NOTHING, NOTHING, NOTHING, NOTHING);
		assertEquals("5@true", p.getSpinFree());
		assertEquals(5, world.getFreeSpins());
		device.until(() -> renderer().isShowScatterScreen());
		SlotGameSP[] seen = { p };
		int[] spins = { 0 };
		device.until(() -> {
			SlotGameSP q = world.getPacket();
			if (q != seen[0]) {
				String[] jp = q.getJackpot().split("@");
				// A free spin takes no bet: coin = previous coin + total coin + coin win + any
				// jackpot won.
				assertEquals(Long.parseLong(seen[0].getCoin()) + Long.parseLong(q.getTotalCoin()) + Long.parseLong(q.getCoinWin())
						+ (jp.length > 1 ? Long.parseLong(jp[1]) : 0), Long.parseLong(q.getCoin()));
				seen[0] = q;
				spins[0]++;
			}
			return world.isStop() && world.getFreeSpins() == 0 && q.getSpinFree().equals("0");
		});
		assertTrue(spins[0] >= 5);
		device.until(() -> !world.isAutoSpin() && renderer().autospinActor.isVisible());

		// the menu's back leads to lobby map 1
		tap(renderer().groupBackgrounds, "menu");
		device.until(() -> renderer().isShowMenuScreen() && !renderer().groupMenuScreens.hasActions());
		tap(renderer().groupMenuScreens, "back");
		device.until(() -> GOGGame.game.getWorld() instanceof SlotMapWorld && GOGGame.game.getRenderer() instanceof SlotMapRenderer);
	}
}
