package mobi.telredor.gog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

import mobi.telredor.gog.actors.dialog.OptionDialog;
import mobi.telredor.gog.actors.dialog.SettingsDialog;
import mobi.telredor.gog.commonpacket._PacketBase;
import mobi.telredor.gog.commonpacket._PacketUtil;
import mobi.telredor.gog.data.SavedData;
import mobi.telredor.gog.renderers.LoginRenderer;
import mobi.telredor.gog.renderers.MapRenderer;
import mobi.telredor.gog.utils.Localization.Translator;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Servers;
import mobi.telredor.slots.host.Servers.Account;

/** The lobby's main controls and dialogs (issue 11, jobs 1-7), driven by taps on the host device. */
@RunWith(RobolectricTestRunner.class)
public class LobbyDialogsTest {
	private Device device;
	private final AtomicInteger exits = new AtomicInteger(), purchases = new AtomicInteger();

	@Before
	public void start() throws Exception {
		Servers.start();
		device = new Device();
	}

	private void until(BooleanSupplier done) {
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
			device.frames(1);
		}
		assertTrue(done.getAsBoolean());
	}

	private Account lobby() {
		until(() -> device.tap("button_sign_in_guest"));
		until(() -> GOGGame.game.getRenderer() instanceof MapRenderer && GOGGame.game.getUserInfo() != null);
		device.frames(30);
		return Servers.accounts.get(GOGGame.game.getUserInfo().getUserId());
	}

	/** Records exitGame and purchaseProduct, the calls that leave the game (System.exit) or go to the store; the rest goes on. */
	private void watchNativeCalls() throws Exception {
		Field f = GOGGame.class.getDeclaredField("nativeHandler");
		f.setAccessible(true);
		NativeHandler real = (NativeHandler) f.get(GOGGame.game);
		f.set(GOGGame.game, Proxy.newProxyInstance(NativeHandler.class.getClassLoader(), new Class<?>[] { NativeHandler.class }, (p, m, args) -> {
			if (m.getName().equals("exitGame")) {
				exits.incrementAndGet();
				return null;
			}
			if (m.getName().equals("purchaseProduct")) purchases.incrementAndGet();
			return m.invoke(real, args);
		}));
	}

	private static <T extends Actor> T find(Actor a, Class<T> type) {
		if (type.isInstance(a)) return type.cast(a);
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) {
			T t = find(c, type);
			if (t != null) return t;
		}
		return null;
	}

	/** The stage that holds an actor of that type. */
	private Stage stageOf(Class<? extends Actor> type) {
		for (Stage s : device.stages().values())
			if (find(s.getRoot(), type) != null) return s;
		return null;
	}

	private void tapAt(Stage stage, Actor a, float fx, float fy) {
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
		lobby();
		watchNativeCalls();

		// 1. settings: volumes, notification toggle, version, logout
		until(() -> device.tap("button_setting"));
		Stage stage = stageOf(SettingsDialog.class);
		SettingsDialog settings = find(stage.getRoot(), SettingsDialog.class);
		until(settings::isVisible);
		device.frames(40);
		assertTrue(device.show().contains("label_version") && device.show().contains("text=\"" + Translator.VERSION + ": " + GOGGame.game.getNativeHandler().getVersionName() + "\""));
		Slider sound = null, music = null;
		for (Actor a : settings.getChildren())
			if (a instanceof Slider) if (sound == null) sound = (Slider) a; else music = (Slider) a;
		tapAt(stage, sound, 0.3f, 0.5f);
		tapAt(stage, music, 0.7f, 0.5f);
		assertEquals(sound.getValue(), GOGGame.game.getVolumeSound(), 0.001f);
		assertEquals(music.getValue(), GOGGame.game.getVolumeMusic(), 0.001f);
		assertTrue(GOGGame.game.getVolumeSound() < 0.6f && GOGGame.game.getVolumeMusic() > 0.4f && GOGGame.game.getVolumeMusic() < 1);
		assertTrue(GOGGame.game.isNotificationChecked);
		until(() -> device.tap("notification"));
		assertFalse(GOGGame.game.isNotificationChecked);
		assertFalse(SavedData.getInstance().load().isActiveNoti());
		until(() -> device.tap("button_close"));
		until(() -> !settings.isVisible());

		// 2. exit: the button asks, "no" stays; the back key asks, "yes" exits
		until(() -> device.tap("button_exit"));
		until(() -> optionShows(Translator.CONFIRM_EXIT));
		answer(false);
		assertFalse(option().isVisible());
		assertEquals(0, exits.get());
		device.back();
		until(() -> optionShows(Translator.CONFIRM_EXIT));
		answer(true);
		assertEquals(1, exits.get());
		assertTrue(GOGGame.game.getRenderer() instanceof MapRenderer);

		// 3. a server error packet and an account logged in elsewhere: alerts; the kick's OK logs out
		receive(new byte[] { 0, 0x32, 7 }); // ErrorSP
		until(() -> optionShows(Translator.ERROR_PACKET_RECEIVED) && option().getText().contains("(7)"));
		answer(true);
		receive(new byte[] { 0, 0x0e, 0, 1, 'x' }); // KickAccountSP
		until(() -> optionShows(Translator.DISCONNECTED_BY_LOG));
		answer(true);
		until(() -> GOGGame.game.getRenderer() instanceof LoginRenderer);

		// settings' logout, and the volumes kept across a restart
		lobby();
		until(() -> device.tap("button_setting"));
		until(() -> device.tap("button_logout"));
		until(() -> GOGGame.game.getRenderer() instanceof LoginRenderer);
		float kept = GOGGame.game.getVolumeSound();
		Gdx.app.postRunnable(GOGGame.game::pause);
		device.frames(2);
		device = new Device();
		until(() -> GOGGame.game.getRenderer() instanceof LoginRenderer);
		assertEquals(kept, GOGGame.game.getVolumeSound(), 0.001f);
		assertFalse(GOGGame.game.isNotificationChecked);

		// a lost connection: the reconnect fails and says so
		Servers.stop();
		until(() -> optionShows(Translator.CONNECTION_TIMEOUT));
		Servers.start();
	}
}
