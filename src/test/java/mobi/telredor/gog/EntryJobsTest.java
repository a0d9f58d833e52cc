/*
 * Robolectric tests that start the app on a host Device against local Servers and check the splash
 * version check, asset downloads, guest and saved login, and both lobby maps. They check by
 * counting recorded server requests, walking the scene2d actor tree and tapping actors. Before
 * each test the servers start, the request log is cleared and a fresh ANDROID_ID makes a new guest
 * account. startApp clears the saved-data singleton and the referrer, then builds a new Device,
 * which acts as a process restart within one test.
 */
package mobi.telredor.gog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.provider.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.ParticleEffectActor;
import mobi.telredor.gog.actors.dialog.BannerDialog;
import mobi.telredor.gog.actors.dialog.DailyRewardDialog;
import mobi.telredor.gog.actors.dialog.OptionDialog;
import mobi.telredor.gog.commonpacket._UserInfo;
import mobi.telredor.gog.data.SavedData;
import mobi.telredor.gog.renderers.LoginRenderer;
import mobi.telredor.gog.renderers.MapRenderer;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.slots.map1.SlotMapRenderer;
import mobi.telredor.gog.slots.map1.SlotMapWorld;
import mobi.telredor.gog.slots.map2.SlotMap2Renderer;
import mobi.telredor.gog.slots.renderers.SlotGameLoadingRenderer;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.Localization.Translator;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;
import mobi.telredor.slots.android.CustomReceiver;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Servers;
import mobi.telredor.slots.host.Servers.Account;

/** Splash and update, asset download, guest and auto login, lobby maps 1 and 2. */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {
	/**
	 * Replaced on each startApp; every helper reads whichever device is current.
	 */
	private Device device;

	@Before
	public void servers() throws Exception {
		Servers.start();
		// Clearing here makes every count from requests(...) start at zero for the test.
		Servers.requests.clear();
		// a phone of its own (the device id comes from ANDROID_ID where Build.SERIAL is "unknown"): a new guest account
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "entry" + System.nanoTime());
	}

	/** The app's process ends: the saved-data singleton reads its file again at the next start. */
	@After
	public void endApp() throws Exception {
		// The static instance is nulled through reflection so that the next getInstance builds a
		// new object that reads the saved file.
		Field saved = SavedData.class.getDeclaredField("instance");
		saved.setAccessible(true);
		saved.set(null, null);
		// Without this, a referrer broadcast in one run would still be set in the next start.
		CustomReceiver.referrer = null;
	}

	/**
	 * endApp runs first so a second call within one test behaves like a fresh process, not a
	 * second device on old state.
	 */
	private void startApp() throws Exception {
		endApp();
		device = new Device();
	}


	/**
	 * getDeclaredField looks only at the object's runtime class, not its superclasses; reflective
	 * failures are rethrown unchecked so lambdas can call this.
	 */
	private static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Counts logged requests that contain the substring; for example, every fetch of a slots zip
	 * adds one match for "/slots/slots.zip".
	 */
	private static long requests(String part) {
		return Servers.requests.stream().filter(r -> r.contains(part)).count();
	}

	/**
	 * Depth-first, parent before children, appending matches to the list it was given and
	 * returning that same list.
	 */
	private static List<Actor> all(Actor a, Predicate<Actor> test, List<Actor> found) {
		if (test.test(a)) found.add(a);
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren())
			all(c, test, found);
		return found;
	}

	/**
	 * The first match in that parent-first order, or null when the stage has none.
	 */
	private static <T extends Actor> T first(Stage s, Class<T> type) {
		List<Actor> found = all(s.getRoot(), type::isInstance, new ArrayList<>());
		return found.isEmpty() ? null : type.cast(found.get(0));
	}

	/**
	 * device.touch takes screen coordinates, so the actor's centre goes from local to stage to
	 * screen; a 100x40 actor starts from local (50, 20).
	 */
	private void tap(Actor a) {
		Vector2 p = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		device.touch(p.x, p.y);
	}

	/**
	 * The dialog may exist but be hidden, which is why alert also checks isVisible.
	 */
	private OptionDialog option() {
		return first(GOGGame.game.getMainScreen().getDialogStage(), OptionDialog.class);
	}

	/**
	 * contains rather than equals, so a text with a trailing code such as " (401)" can be matched
	 * from its start.
	 */
	private boolean alert(String text) {
		return option().isVisible() && option().getText().contains(text);
	}

	/**
	 * The frames before let the dialog finish appearing so it takes the touch, and the frames
	 * after let the button's action run.
	 */
	private void answer(boolean yes) {
		device.frames(30);
		tap(yes ? option().ok : option().no);
		device.frames(30);
	}

	/**
	 * peek only waits until the shadow has recorded a start; getNext then takes that intent off
	 * the queue.
	 */
	private Intent startedActivity() {
		device.until(() -> shadowOf(device.activity).peekNextStartedActivity() != null);
		return shadowOf(device.activity).getNextStartedActivity();
	}

	/** Guest login; map 1's own popups (banner, daily reward) are closed as a user closes them. */
	private Stage lobby(Class<? extends MapRenderer> map) {
		// The tap is retried each frame until it succeeds, i.e. until the guest button has been
		// laid out.
		device.until(() -> device.tap("button_sign_in_guest"));
		device.until(() -> map.isInstance(GOGGame.game.getRenderer()));
		Stage controls = ((MapRenderer) GOGGame.game.getRenderer()).getMainControls().getStage();
		// Only map 1 shows these popups; for map 2 the method goes straight to the wait at the
		// end.
		if (map == SlotMapRenderer.class) { // the banner, on top, and the daily reward if one is due
			// Waiting until reward_list is filled means the daily dialog's visibility below
			// reliably shows whether a reward is due.
			device.until(() -> first(controls, BannerDialog.class) != null && first(controls, BannerDialog.class).isVisible()
					&& !((List<?>) field(first(controls, DailyRewardDialog.class), "reward_list")).isEmpty());
			BannerDialog banner = first(controls, BannerDialog.class);
			DailyRewardDialog daily = first(controls, DailyRewardDialog.class);
			device.frames(60);
			// The banner's first descendant named "close" is its close button.
			tap(all(banner, a -> "close".equals(a.getName()), new ArrayList<>()).get(0));
			device.until(() -> !banner.isVisible());
			// A tap on the daily dialog's scroll pane claims the reward and closes the dialog.
			if (daily.isVisible()) tap(all(daily, ScrollPane.class::isInstance, new ArrayList<>()).get(0));
			device.until(() -> !daily.isVisible());
		}
		// The map renderer's own stage is returned, not the main-controls stage used above for the
		// popups.
		device.frames(120);
		return GOGGame.game.getRenderer().getMyStage();
	}

	/**
	 * Unnamed actors are dropped, so the list holds only named ones in tree order.
	 */
	private static List<String> names(Stage s, Class<?> type) {
		return all(s.getRoot(), type::isInstance, new ArrayList<>()).stream().map(Actor::getName).filter(n -> n != null).collect(Collectors.toList());
	}

	private static List<String> texts(Stage s) {
		return all(s.getRoot(), Label.class::isInstance, new ArrayList<>()).stream().map(a -> ((Label) a).getText().toString())
				.collect(Collectors.toList());
	}

	/**
	 * The servers report version 2.0 from a local asset host for this test; finally puts the
	 * defaults back for the other tests.
	 */
	@Test
	public void splashTakesTheAssetHostFromCheckIpAndANewerVersionOpensTheDownloadOrInstallsIt() throws Exception {
		Servers.assetHost = "assets-local.example";
		Servers.versionName = "2.0";
		try {
			startApp(); // on mobile data (the host's network), nothing downloaded yet
			// With nothing downloaded and no Wi-Fi, the splash asks before downloading.
			device.until(() -> alert(Translator.DOWNLOAD_WITHOUT_WIFI_CONFIRM.toString()));
			assertEquals(1, requests("api.example:8080/checkIP.aspx"));
			assertEquals(1, requests("GET assets-local.example/game_gog/version/slots_version.bin"));
			// The check IP answer has set the player's region to VN.
			assertEquals(GOGGame.LOCAL.VN, GOGGame.game.user_local);
			answer(true);
			Intent browser = startedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			// The APK address is built from the asset host and the advertised version name.
			assertEquals("http://assets-local.example/game_gog/apk/slots-2.0.apk", browser.getDataString());
			// Because the installed version is older, no asset request is made at all.
			assertEquals(0, requests("/game_gog/assets/")); // no assets for an old version

			// the browser saved the new version: the next start offers to install that file
			Gdx.files.external("slots-2.0.apk").writeString("apk 2.0", false);
			startApp();
			device.until(() -> alert(Translator.CONFIRM_INSTALL_UPDATE.toString()));
			answer(true);
			Intent install = startedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The message argument shows the actual data string if the suffix does not match.
			assertTrue(install.getDataString(), install.getDataString().endsWith("/slots-2.0.apk"));
		} finally {
			Servers.assetHost = "assets-intl.example";
			Servers.versionName = "1.0";
		}
	}

	@Test
	public void assetsComeAsManifestAndZipOnceAndAFailedFetchShowsItsAlert() throws Exception {
		// Reaching the login screen means the splash finished the asset step.
		startApp();
		device.until(() -> GOGGame.game.getRenderer() instanceof LoginRenderer);
		String record = FileUtils.getFileHandle("AssetsUpdated.json").readString();
		// The record of updated packs lists both world/world and slots/slots after the first
		// start.
		assertTrue(record, record.contains("world/world") && record.contains("slots/slots"));
		try (Stream<Path> s = Files.walk(Paths.get("stubs/content/world"))) { // unzipped under their paths, images still encrypted
			for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
				// Path under the stub content with .png turned into .ep and .jpg into .ej; for
				// example, world/bg.png must exist as world/bg.ep.
				String name = Paths.get("stubs/content").relativize(f).toString().replaceAll("\\.png$", ".ep").replaceAll("\\.jpg$", ".ej");
				assertTrue(name, FileUtils.getFileHandle(name).exists());
			}
		}
		// Slot assets are fetched only when that slot is entered, as the map 1 test shows with its
		// zip request.
		assertFalse(FileUtils.getFileHandle("slots/slot_777").exists()); // a slot comes with the slot
		assertEquals(1, requests("/assets/real/1.0/world/world.zip"));
		assertEquals(1, requests("/assets/real/1.0/slots/slots.zip"));

		// the lobby checks slots/slots again: its version is in the record, so the zip is not fetched again
		lobby(SlotMapRenderer.class);
		// The slots manifest was fetched twice (splash and lobby), yet the zip only once, because
		// the record already holds that version.
		assertEquals(2, requests("/assets/real/1.0/slots/slots.bin"));
		assertEquals(1, requests("/assets/real/1.0/slots/slots.zip"));

		// the asset server goes away after the version check: the manifest can't be fetched
		startApp();
		try {
			// The first start made one version request, so a count of two means the second start
			// has passed its version check before the servers stop.
			device.until(() -> requests("/version/slots_version.bin") == 2);
			Servers.stop();
			device.until(() -> alert(Translator.CANT_CHECK_ASSETS + " (401)"));
		} finally {
			// Restarted in finally so the remaining tests find the servers running even if the
			// wait fails.
			Servers.start();
		}
	}

	@Test
	public void guestLoginFromTheLoginScreenAndTheSavedTypeLogsInAtTheNextStart() throws Exception {
		startApp();
		// The referrer arrives after the app has started, sent to this package only.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("referrer", "utm_source=ad7"));
		lobby(SlotMapRenderer.class);
		_UserInfo user = GOGGame.game.getUserInfo();
		Account account = Servers.accounts.get(user.getUserId());
		// Everything after "data=" is decrypted; the login's tracking text must end with this
		// account's id and the referrer.
		device.until(() -> Servers.requests.stream().anyMatch(r -> r.contains("/advtrack/trackingUsers.aspx?data=") // a referrer after the start goes with the login
				&& String.valueOf(SecurityUtil.decrypt(r.substring(r.indexOf("data=") + 5))).endsWith("&userId=" + account.id + "&referer=utm_source=ad7")));
		assertEquals(account.coin, user.getCoin());
		assertEquals(account.token, user.getToken());
		// A guest login saves account type 1, which the next start uses to log in without the
		// login screen.
		assertEquals(1, SavedData.getInstance().getAccountType());
		assertTrue(texts(((MapRenderer) GOGGame.game.getRenderer()).getMainControls().getStage()).contains("Guest" + account.id));

		startApp();
		// A one-element array so the lambda can set it; |= keeps true once the login screen has
		// been seen at any poll.
		boolean[] loginScreen = new boolean[1];
		device.until(() -> {
			loginScreen[0] |= GOGGame.game.getRenderer() instanceof LoginRenderer;
			return GOGGame.game.getRenderer() instanceof MapRenderer && GOGGame.game.getUserInfo() != null;
		});
		assertFalse(loginScreen[0]);
		assertEquals(account.id, GOGGame.game.getUserInfo().getUserId());
	}

	@Test
	public void lobbyMap1ShowsSlotsLocksBoardsAndTitlesAndATapEntersOrSaysWhy() throws Exception {
		startApp();
		Stage map = lobby(SlotMapRenderer.class);
		// Only the first ten slots of the list are on map 1.
		List<String> slots = Arrays.asList(SlotGameWorldFactory.slotList1).subList(0, 10);
		assertTrue(texts(map).containsAll(slots)); // titles
		// maps above the player's level are locked buttons with a lock, the open ones show their effect
		String[] levels = ((SlotMapWorld) GOGGame.game.getWorld()).getMapLevels();
		int level = GOGGame.game.getUserInfo().getLevel(), n = 0;
		while (n < 10 && Integer.parseInt(levels[n]) <= level) n++;
		final int open = n;
		// At least two open and one locked, so both the effect and the lock branches are checked.
		assertTrue(open >= 2 && open < 10);
		// Open maps appear as named particle effects, first in tree order; locked ones are the
		// only named ButtonActors.
		assertEquals(slots.subList(0, open), names(map, ParticleEffectActor.class).subList(0, open));
		assertEquals(slots.subList(open, 10), names(map, ButtonActor.class));
		List<Group> boards = ((MapRenderer) GOGGame.game.getRenderer()).jackspots;
		// The tenth board showing means all ten are filled; each board's second child holds a
		// number with a leading nonzero digit.
		device.until(() -> boards.get(9).isVisible());
		for (Group board : boards.subList(0, 10))
			assertTrue(((JsonLabel) board.getChildren().get(1)).getText().toString().matches("[1-9][\\d,.]+"));

		device.tap(slots.get(open));
		// The alert names the level needed by the first locked map.
		device.until(() -> alert(Translator.CAN_NOT_ACCESS_AREA.toString() + Translator.LEVEL_REQUIREMENT + levels[open]));
		answer(true);
		// Declining entry leaves the player on map 1.
		assertTrue(GOGGame.game.getRenderer() instanceof SlotMapRenderer);

		device.tap("slot_777");
		// Entry passes through the loading screen, which fetches the slot's zip once.
		device.until(() -> GOGGame.game.getRenderer() instanceof SlotGameLoadingRenderer);
		device.until(() -> GOGGame.game.getRenderer() instanceof SlotGameRenderer);
		assertEquals(1, requests("/assets/real/1.0/slots/slot_777/slot_777.zip"));
	}

	@Test
	public void lobbyMap2ComesFromTheSavedMapAndItsPortalLeadsBackToMap1() throws Exception {
		// The saved focus map is written before startApp so the lobby opens on map 2.
		RuntimeEnvironment.getApplication().getSharedPreferences("GOGGame", 0).edit().putString("focusMap", "map2").commit();
		startApp();
		Stage map = lobby(SlotMap2Renderer.class);
		List<String> slots = Arrays.asList(SlotGameWorldFactory.slotList2);
		assertTrue(texts(map).containsAll(slots));
		// Below level 6 every map-2 slot is locked, so all of them are buttons.
		assertTrue(GOGGame.game.getUserInfo().getLevel() < 6);
		assertEquals(slots, names(map, ButtonActor.class)); // the first opens at level 6
		device.tap("slot_mid_autumn");
		device.until(() -> alert(Translator.LEVEL_REQUIREMENT + "6"));
		answer(true);

		// The portal switches back to map 1.
		device.tap("portal");
		device.until(() -> GOGGame.game.getRenderer() instanceof SlotMapRenderer);
	}
}
