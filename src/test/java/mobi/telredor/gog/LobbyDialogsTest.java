package mobi.telredor.gog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

import mobi.telredor.gog.actors.ToggleButton;
import mobi.telredor.gog.actors.MainControlGroup;
import mobi.telredor.gog.actors.SpineAnimationGroup;
import mobi.telredor.gog.actors.dialog.BannerDialog;
import mobi.telredor.gog.actors.dialog.CatBankDialog;
import mobi.telredor.gog.actors.dialog.DailyRewardDialog;
import mobi.telredor.gog.actors.dialog.DailySpinDialog;
import mobi.telredor.gog.actors.dialog.GoldenTimeDialog;
import mobi.telredor.gog.actors.dialog.OptionDialog;
import mobi.telredor.gog.actors.dialog.SettingsDialog;
import mobi.telredor.gog.actors.dialog.TimerRewardDialog;
import mobi.telredor.gog.commonpacket._PacketBase;
import mobi.telredor.gog.commonpacket._PacketUtil;
import mobi.telredor.gog.data.SavedData;
import mobi.telredor.gog.renderers.LoginRenderer;
import mobi.telredor.gog.renderers.MapRenderer;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.utils.Localization.Translator;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Servers;
import mobi.telredor.slots.host.Servers.Account;

/** The lobby's main controls and dialogs, driven by taps on the host device. */
@RunWith(RobolectricTestRunner.class)
public class LobbyDialogsTest {
	private Device device;
	private final AtomicInteger exits = new AtomicInteger(), purchases = new AtomicInteger();

	@Before
	public void start() throws Exception {
		Servers.start();
		for (Account a : Servers.accounts.values()) { // a new day on the servers: the daily reward, a daily spin and the timer reward due
			a.lastDaily = "";
			a.spinTurns = 1;
			// nextTimer and timerClaims are both set to 0.
			a.nextTimer = a.timerClaims = 0;
		}
		device = new Device();
	}

	@After
	public void closeConnection() {
		if (GOGGame.game != null) GOGGame.game.closeConnection(true); // no packets for this game once the next test starts
	}


	/** Guest login; a day's first entry shows the daily reward, which a tap on its grid claims and closes. */
	private Account lobby(boolean dailyDue) {
		device.until(() -> device.tap("button_sign_in_guest"));
		// Also waits until the dump lists the SettingsDialog, still hidden at 0,0 with no size.
		device.until(() -> GOGGame.game.getRenderer() instanceof MapRenderer && GOGGame.game.getUserInfo() != null
				&& device.show().contains("SettingsDialog 0,0 0x0 hidden"));
		device.until(() -> visible(BannerDialog.class) && (!dailyDue || visible(DailyRewardDialog.class))); // the lobby's news and the day's reward
		device.frames(30);
		device.until(() -> device.tap("close"));
		device.until(() -> !visible(BannerDialog.class));
		device.frames(30);
		// Tapping bound_rewards claims the reward and closes the dialog.
		if (visible(DailyRewardDialog.class)) device.tap("bound_rewards");
		device.until(() -> !visible(DailyRewardDialog.class));
		device.frames(60);
		return Servers.accounts.get(GOGGame.game.getUserInfo().getUserId());
	}

	/** Records exitGame and purchaseProduct, the calls that leave the game (System.exit) or go to the store; the rest goes on. */
	private void watchNativeCalls() throws Exception {
		Field f = GOGGame.class.getDeclaredField("nativeHandler");
		f.setAccessible(true);
		NativeHandler real = (NativeHandler) f.get(GOGGame.game);
		// Every NativeHandler call goes through this proxy. exitGame is swallowed so the test
		// process keeps running; purchaseProduct is counted and still forwarded.
		f.set(GOGGame.game, Proxy.newProxyInstance(NativeHandler.class.getClassLoader(), new Class<?>[] { NativeHandler.class }, (p, m, args) -> {
			if (m.getName().equals("exitGame")) {
				exits.incrementAndGet();
				return null;
			}
			if (m.getName().equals("purchaseProduct")) purchases.incrementAndGet();
			return m.invoke(real, args);
		}));
	}

	/**
	 * Depth first; returns the first match in tree order, or null.
	 */
	private static <T extends Actor> T find(Actor a, Class<T> type) {
		if (type.isInstance(a)) return type.cast(a);
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) {
			T t = find(c, type);
			if (t != null) return t;
		}
		return null;
	}

	private boolean visible(Class<? extends Actor> type) {
		Stage s = stageOf(type);
		// find cannot return null here, because stageOf only returns a stage that holds the type.
		return s != null && find(s.getRoot(), type).isVisible();
	}

	/** The stage that holds an actor of that type. */
	private Stage stageOf(Class<? extends Actor> type) {
		// Returns the first stage, in the map's iteration order, that holds such an actor.
		for (Stage s : device.stages().values())
			if (find(s.getRoot(), type) != null) return s;
		return null;
	}

	private void tapAt(Stage stage, Actor a, float fx, float fy) {
		// fx and fy are fractions of the actor's size: 0.5, 0.5 is the centre, and 0.3 on a slider
		// is 30% along.
		Vector2 p = stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() * fx, a.getHeight() * fy)));
		device.touch(p.x, p.y);
	}

	private OptionDialog option() {
		return find(GOGGame.game.getMainScreen().getDialogStage().getRoot(), OptionDialog.class);
	}

	private boolean optionShows(Translator text) {
		return option().isVisible() && option().getText().contains(text.toString());
	}

	private void answer(boolean ok) {
		OptionDialog o = option();
		device.frames(30);
		tapAt(GOGGame.game.getMainScreen().getDialogStage(), ok ? o.ok : o.no, 0.5f, 0.5f);
		device.frames(30);
	}

	/** A packet from the game server as its socket delivers it (body = id, type, fields). */
	private void receive(byte[] body) throws Exception {
		// body[0] and body[1] become the packet's id and type; packetToBytes frames the packet as
		// it would arrive from the server.
		byte[] frame = _PacketUtil.getInstance().packetToBytes(new _PacketBase(body[0], body[1]) {
			protected byte[] parseToBytes() {
				return body;
			}

			protected void parseToObject(byte[] data) {
			}
		});
		GOGGame.game.packetHandle(frame);
	}

	@Test
	public void settingsExitAndAlerts() throws Exception {
		lobby(true);
		watchNativeCalls();

		// 1. settings: volumes, notification toggle, version, logout
		device.until(() -> device.tap("button_setting"));
		Stage stage = stageOf(SettingsDialog.class);
		SettingsDialog settings = find(stage.getRoot(), SettingsDialog.class);
		device.until(settings::isVisible);
		device.frames(40);
		assertTrue(device.show().contains("label_version") && device.show().contains("text=\"" + Translator.VERSION + ": " + GOGGame.game.getNativeHandler().getVersionName() + "\""));
		Slider sound = null, music = null;
		for (Actor a : settings.getChildren())
			if (a instanceof Slider) if (sound == null) sound = (Slider) a; else music = (Slider) a;
		tapAt(stage, sound, 0.3f, 0.5f);
		tapAt(stage, music, 0.7f, 0.5f);
		assertEquals(sound.getValue(), GOGGame.game.getVolumeSound(), 0.001f);
		assertEquals(music.getValue(), GOGGame.game.getVolumeMusic(), 0.001f);
		// Taps at 30% and 70% should give values near 0.3 and 0.7, hence sound below 0.6 and music
		// between 0.4 and 1.
		assertTrue(GOGGame.game.getVolumeSound() < 0.6f && GOGGame.game.getVolumeMusic() > 0.4f && GOGGame.game.getVolumeMusic() < 1);
		assertTrue(GOGGame.game.isNotificationChecked);
		device.frames(30);
		tapAt(stage, find(settings, ToggleButton.class), 0.5f, 0.5f);
		assertFalse(GOGGame.game.isNotificationChecked);
		assertFalse(SavedData.getInstance().load().isActiveNoti());
		device.frames(30);
		// The dialog may already be closed; button_close is tapped only if it is still open.
		if (settings.isVisible()) device.tap("button_close");
		device.until(() -> !settings.isVisible());

		// 2. exit: the button asks, "no" stays; the back key asks, "yes" exits
		device.until(() -> device.tap("button_exit"));
		device.until(() -> optionShows(Translator.CONFIRM_EXIT));
		answer(false);
		assertFalse(option().isVisible());
		assertEquals(0, exits.get());
		// The back key has to reach the same confirmation as the exit button.
		device.back();
		device.until(() -> optionShows(Translator.CONFIRM_EXIT));
		answer(true);
		// exitGame was intercepted, so the game stays on the map.
		assertEquals(1, exits.get());
		assertTrue(GOGGame.game.getRenderer() instanceof MapRenderer);

		// 3. a server error packet and an account logged in elsewhere: alerts; the kick's OK logs out
		receive(new byte[] { 0, 0x32, 7 }); // ErrorSP
		// The alert must carry the packet's field 7 as "(7)".
		device.until(() -> optionShows(Translator.ERROR_PACKET_RECEIVED) && option().getText().contains("(7)"));
		answer(true);
		receive(new byte[] { 0, 0x0e, 0, 1, 'x' }); // KickAccountSP
		device.until(() -> optionShows(Translator.DISCONNECTED_BY_LOG));

		// the volumes are saved when the game pauses (SplashRenderer restores them on the next start)
		Gdx.app.postRunnable(GOGGame.game::pause);
		device.frames(2);
		// A new object, so the values come from what was saved and not from the singleton.
		SavedData saved = new SavedData().load();
		assertEquals(GOGGame.game.getVolumeSound(), saved.getSound(), 0.001f);
		assertEquals(GOGGame.game.getVolumeMusic(), saved.getMusic(), 0.001f);

		// 1. the kick's OK logs out to the login screen; a restart of the app keeps the volumes
		answer(true);
		device.until(() -> GOGGame.game.getRenderer() instanceof LoginRenderer);
		assertNull(GOGGame.game.getUserInfo());
		// Closed first so that the old game's connection gets no packets once the new Device
		// starts.
		GOGGame.game.closeConnection(true); // the app ends
		device = new Device();
		device.until(() -> GOGGame.game.getRenderer() instanceof LoginRenderer);
		assertEquals(saved.getSound(), GOGGame.game.getVolumeSound(), 0.001f);
		assertEquals(saved.getMusic(), GOGGame.game.getVolumeMusic(), 0.001f);
	}

	/** The first visible actor of that name under root. */
	private static Actor named(Actor root, String name) {
		// An invisible actor hides its whole subtree from the search.
		if (!root.isVisible()) return null;
		if (name.equals(root.getName())) return root;
		if (root instanceof Group) for (Actor c : ((Group) root).getChildren()) {
			Actor a = named(c, name);
			if (a != null) return a;
		}
		return null;
	}

	private String text(Actor root, String name) {
		Actor a = named(root, name);
		// The named actor must be a Label, otherwise the cast fails.
		return a == null ? null : ((Label) a).getText().toString();
	}

	/** The event server requests of that type so far (the type parameter is encrypted). */
	private long events(String type) {
		// Only requests to port 1316 count. (?s) lets the pattern span line breaks in a recorded
		// request.
		return Servers.requests.stream().filter(r -> r.contains(":1316/?") && type.equals(SecurityUtil.decrypt(r.replaceAll("(?s).*[?&]type=([^&\\s]*).*", "$1")))).count();
	}

	private boolean balanceIs(Account a) {
		// Both coin and gold must match the server's account.
		return GOGGame.game.getUserInfo().getCoin() == a.coin && GOGGame.game.getUserInfo().getGold() == a.gold;
	}

	@Test
	public void dailyRewardSpinTimerRewardAndRoulette() throws Exception {
		Account a = lobby(true);
		Stage stage = stageOf(SettingsDialog.class);

		// 4. daily reward: the day's claim was credited by the event server and shows in the balance
		assertTrue(a.used.contains("daily:" + LocalDate.now()));
		device.until(() -> balanceIs(a) && TextUtils.formatMoney(a.coin).equals(text(stage.getRoot(), "main_control_user_chips")));

		// 4. daily spin: the turn count from the event server; a spin applies its balance; no turn left: no request
		device.until(() -> device.tap("DailySpinIcon"));
		DailySpinDialog spin = find(stage.getRoot(), DailySpinDialog.class);
		// "1" is the one spin turn that start() gave the account.
		device.until(() -> spin.isVisible() && "1".equals(text(spin, "SpinTime")));
		long coin = a.coin, gold = a.gold;
		device.frames(30);
		device.tap("SpinButton");
		// The parent is the panel that shows and hides the won reward.
		Actor reward = find(spin, DailySpinDialog.DailySpinRewardActor.class).getParent();
		device.until(() -> a.spinTurns == 0 && balanceIs(a) && "0".equals(text(spin, "SpinTime")) && reward.isVisible());
		assertTrue(a.coin + a.gold > coin + gold);
		device.frames(30);
		tapAt(stage, reward, 0.5f, 0.5f); // a tap closes the won reward
		device.until(() -> !reward.isVisible());
		// With no turn left, a second tap must send no RandomSpin request and leave the balance
		// unchanged.
		long spins = events("RandomSpin");
		device.tap("SpinButton");
		device.frames(60);
		assertEquals(spins, events("RandomSpin"));
		assertTrue(balanceIs(a));
		device.tap("SpinExitButton");
		device.until(() -> !spin.isVisible());

		// 5. timer reward: due at entry (the server's timer ran out), a tap claims it; while it counts down a tap asks nothing
		coin = a.coin;
		// Tapped on every poll until the server records the first claim.
		device.until(() -> {
			device.tap("special_bonus");
			return a.timerClaims == 1;
		});
		// The timer reward is 500 coins per level: at level 3 that is 1,500 more.
		long claimed = coin + 500L * a.level;
		device.until(() -> a.coin == claimed && balanceIs(a));
		device.frames(60);
		long claims = events("gettimereward");
		device.tap("special_bonus");
		device.frames(60);
		assertEquals(claims, events("gettimereward"));

		// 1. logout from the settings: back to the login screen; the same guest logs in again
		device.until(() -> device.tap("button_setting"));
		device.until(() -> find(stage.getRoot(), SettingsDialog.class).isVisible());
		device.frames(40);
		device.tap("button_logout");
		device.until(() -> GOGGame.game.getRenderer() instanceof LoginRenderer);
		assertNull(GOGGame.game.getUserInfo());

		// 5. special roulette: every fourth timer claim gives a spin instead of chips; the roulette's spin credits its cell
		a.nextTimer = 0;
		a.timerClaims = 3;
		// The guest login must land on the same server account as before.
		assertEquals(a, lobby(false));
		Stage lobby = stageOf(TimerRewardDialog.class);
		long before = a.coin;
		device.until(() -> {
			device.tap("special_bonus");
			return a.timerClaims == 4;
		});
		device.until(() -> named(lobby.getRoot(), "button_spin") != null);
		// The fourth claim credits nothing until the roulette is spun.
		assertEquals(before, a.coin);
		device.frames(40);
		device.tap("button_spin");
		device.until(() -> named(lobby.getRoot(), "chips") != null && balanceIs(a));
		// The chips label must show exactly the amount credited.
		assertEquals(TextUtils.formatMoney(a.coin - before), text(lobby.getRoot(), "chips"));
		assertTrue(a.coin > before);
		device.tap("chips");
		device.until(() -> named(lobby.getRoot(), "button_spin") == null);
	}

	@Test
	public void goldenHourAndCatBank() throws Exception {
		Account a = lobby(true);
		watchNativeCalls();
		Stage stage = stageOf(GoldenTimeDialog.class);
		GoldenTimeDialog golden = find(stage.getRoot(), GoldenTimeDialog.class);
		long coin = a.coin;

		// 6. golden hour: the event server's offer on the lobby's logo, its dialog and shop; buying goes to billing (unpaid)
		assertTrue(text(golden, "timer_logo").matches("\\d\\d:\\d\\d:\\d\\d"));
		assertNull(named(golden, "event-board")); // a main event opens by itself only when the balance is low
		device.tap("lock_boxS");
		device.until(() -> named(golden, "event-board") != null && "300000".equals(text(golden, "chip")));
		assertEquals("USD", text(golden, "unit"));
		assertEquals("4.99", text(golden, "moneys"));
		device.frames(40);
		device.tap("infor");
		device.until(() -> named(golden, "board-L") != null);
		assertEquals("5", text(golden, "vp"));
		device.tap("tab_prepaid");
		// Selecting the tab moves the active marker under it.
		assertEquals(named(golden, "tab_prepaid").getX(), named(golden, "tab_active").getX(), 0.1f);
		tapAt(stage, named(named(golden, "board-L").getParent(), "close"), 0.5f, 0.5f);
		device.until(() -> named(golden, "board-L") == null);
		device.tap("buy_button");
		device.until(() -> named(golden, "Are you sure") != null);
		device.tap("ok_button");
		// The store was asked once and its purchase flow ended once.
		device.until(() -> purchases.get() == 1 && flowsEnded(1));
		device.until(() -> option().isVisible() && option().getText().startsWith("Error purchasing: ")); // unpaid: the player is told
		answer(true);
		// The failed purchase still leaves the event payment marked with this event's id.
		assertTrue(GOGGame.game.isEventPayment);
		assertEquals(golden.eventid, GOGGame.game.eventID);
		assertNull(named(golden, "event-board"));
		assertTrue(named(golden, "lock_boxS") != null);
		device.frames(60);
		assertEquals(coin, a.coin);
		assertTrue(balanceIs(a));

		// 7. cat bank: a tap on the cat asks the game server for its money and offers; breaking it goes to billing (unpaid)
		a.cat = 12345; // filled by the account's spins
		CatBankDialog cat = find(stage.getRoot(), CatBankDialog.class);
		// The cat is the SpineAnimationGroup inside the main controls.
		tapAt(stage, find(find(stage.getRoot(), MainControlGroup.class), SpineAnimationGroup.class), 0.5f, 0.5f);
		device.until(() -> cat.isVisible() && find(cat, Label.class, TextUtils.formatMoney(12345)) != null);
		device.frames(40);
		tapAt(stage, named(cat, "button"), 0.5f, 0.5f);
		device.until(() -> purchases.get() == 2 && flowsEnded(2));
		assertEquals("cat_bank_1", GOGGame.game.eventID);
		device.frames(60);
		assertEquals(coin, a.coin);
		assertEquals(12345, a.cat);
		assertTrue(balanceIs(a));
		assertTrue(cat.isVisible() && cat.isPurcharing);
		// No purchase verification was requested, because nothing was paid.
		assertEquals(0, Servers.requests.stream().filter(r -> r.toLowerCase().contains("verifypurchase")).count());
	}

	/**
	 * Matches a visible Label by its exact text; contentEquals compares against the label's
	 * CharSequence.
	 */
	private static Label find(Actor root, Class<Label> type, String text) {
		if (type.isInstance(root) && root.isVisible() && text.contentEquals(((Label) root).getText())) return (Label) root;
		if (root instanceof Group) for (Actor c : ((Group) root).getChildren()) {
			Label l = find(c, type, text);
			if (l != null) return l;
		}
		return null;
	}

	/** Billing purchase flows that ended (the stand-in answers unpaid). */
	private static boolean flowsEnded(int n) {
		// Counts over the whole test's log, so n is cumulative: 1 after the first purchase, 2
		// after the second.
		return ShadowLog.getLogsForTag("SLOT_GOOGLE_PAYMENT").stream().filter(l -> l.msg.startsWith("Purchase finished")).count() == n;
	}
}
