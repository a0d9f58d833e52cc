/*
 * Drives a guest session through the lobby's side features on a Robolectric device, checking what
 * the player sees against the server-side account kept in Servers.accounts. Each test first
 * reaches the lobby through lobby() or clearLobby(). It then finds actors by type and predicate
 * with shown() and find(), taps them at their screen centre, and waits on conditions with
 * device.until rather than fixed delays. Accounts outlive a test in the same JVM, so tests that
 * spend a gift code or invite friends undo what they used. The @After hook closes the game
 * connection between tests.
 */
package mobi.telredor.gog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.facebook.GraphRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.ProgressBarActor;
import mobi.telredor.gog.actors.dialog.BannerDialog;
import mobi.telredor.gog.actors.dialog.BroadcastDialog;
import mobi.telredor.gog.actors.dialog.DailyRewardDialog;
import mobi.telredor.gog.actors.dialog.GCDialog;
import mobi.telredor.gog.actors.dialog.InviteFacebookDialog;
import mobi.telredor.gog.actors.dialog.MoreGameDialog;
import mobi.telredor.gog.actors.dialog.OptionDialog;
import mobi.telredor.gog.actors.dialog.ProgressDialog;
import mobi.telredor.gog.actors.dialog.VipSystemDialog;
import mobi.telredor.gog.commonpacket._PacketBase;
import mobi.telredor.gog.commonpacket._PacketUtil;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.slots.map1.SlotMapWorld;
import mobi.telredor.gog.utils.Localization.Translator;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.utils.UrlUtils;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;
import mobi.telredor.slots.android.WebViewActivity;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Servers;

/** Lobby extras: gift code, VIP, banner, more games, invite friends, web pages, broadcast. */
@RunWith(RobolectricTestRunner.class)
public class LobbyExtrasTest {
	/**
	 * Built anew by lobby() in each test; every tap, frame and wait goes through it.
	 */
	private Device device;
	/**
	 * Server-side record of the logged-in user, looked up by the client's user id; tests compare
	 * its coin with the client's to tell when a refresh has landed.
	 */
	private Servers.Account account;

	@After
	public void closeConnection() {
		// The null check covers a test that failed before any game was started.
		if (GOGGame.game != null) GOGGame.game.closeConnection(true); // no packets for this game once the next test starts
	}


	/** Guest login; waits for the banner the lobby opens on entry. */
	private BannerDialog lobby() throws Exception {
		Servers.start();
		device = new Device();
		// The tap's result is the wait condition, so it is retried until the sign-in button exists
		// and accepts the touch.
		device.until(() -> device.tap("button_sign_in_guest"));
		device.until(() -> shown(BannerDialog.class, a -> true) != null);
		// Read only after the banner shows, when the client already has user info to take the id
		// from.
		account = Servers.accounts.get(GOGGame.game.getUserInfo().getUserId());
		return shown(BannerDialog.class, a -> true);
	}

	/** Closes the entry dialogs (banner, daily reward) the way a user does. */
	private void clearLobby() throws Exception {
		lobby();
		// Tapping "close" is retried until the banner's close button takes it.
		device.until(() -> device.tap("close"));
		device.until(() -> shown(BannerDialog.class, a -> true) == null);
		// Gives a daily reward dialog time to appear; the check below handles both an entry with
		// one and an entry without.
		device.frames(60);
		if (shown(DailyRewardDialog.class, a -> true) != null) {
			// Collecting the reward changes the server's coin, which is why the final wait
			// compares against the account.
			device.tap("box_active");
			device.until(() -> shown(DailyRewardDialog.class, a -> true) == null);
		}
		// Tests start only once the client balance equals the server's and no progress dialog is
		// up, so later coin checks start from a settled value.
		device.until(() -> GOGGame.game.getUserInfo().getCoin() == account.coin && shown(ProgressDialog.class, a -> true) == null);
	}

	/** The first shown actor of that type (and test) on the shown stages, top stage first. */
	private <T extends Actor> T shown(Class<T> type, Predicate<T> test) {
		// The values are taken in the map's iteration order, and the later ones are treated as
		// being on top.
		Stage[] stages = device.stages().values().toArray(new Stage[0]);
		// Scans from the last stage down so a dialog on an upper stage wins over a match
		// underneath; returns null when no stage has one.
		for (int i = stages.length - 1; i >= 0; i--) {
			T a = find(stages[i].getRoot(), type, test);
			if (a != null) return a;
		}
		return null;
	}

	/**
	 * Depth-first and pre-order: an invisible actor hides its whole subtree, so children of a
	 * closed dialog are never matched even when they are visible themselves.
	 */
	private static <T extends Actor> T find(Actor a, Class<T> type, Predicate<T> test) {
		if (!a.isVisible()) return null;
		if (type.isInstance(a) && test.test(type.cast(a))) return type.cast(a);
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) {
			T f = find(c, type, test);
			if (f != null) return f;
		}
		return null;
	}

	private Label label(Actor in, String text) {
		// Exact match on the full text; the first such label in depth-first order, or null.
		return find(in, Label.class, l -> l.getText().toString().equals(text));
	}

	private void tap(Actor a) {
		// Converts the actor's centre from local to stage to screen coordinates, so the touch
		// travels the same input path a finger would and lands on whatever is drawn on top there.
		Vector2 p = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		device.touch(p.x, p.y);
	}

	private String alert() {
		OptionDialog d = shown(OptionDialog.class, a -> true);
		// The message is taken to be the first label wider than 200 units; the button captions
		// such as OK are narrower. Null when no option dialog is visible.
		return d == null ? null : find(d, Label.class, l -> l.getWidth() > 200).getText().toString();
	}

	private void closeAlert() {
		// Taps the dialog's OK caption, then waits until no alert is visible, so the next step
		// does not see the old one.
		tap(label(shown(OptionDialog.class, a -> true), Translator.OK.toString()));
		device.until(() -> alert() == null);
	}

	private Intent nextView() {
		// peek only checks; getNext below removes the intent, so each call to nextView consumes
		// exactly one started activity.
		device.until(() -> shadowOf(device.activity).peekNextStartedActivity() != null);
		Intent view = shadowOf(device.activity).getNextStartedActivity();
		// A VIEW intent means the link is handed to an outside app rather than opened in the
		// game's own web view.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view;
	}

	@Test
	public void giftCodeCreditsAValidCodeOnceAndRefusesEmptyAndWrongCodes() throws Exception {
		clearLobby();
		account.used.remove("gc"); // the account outlives a test in this JVM
		device.tap("button_more");
		// Gives the "more" menu time to open before its GC button is tapped.
		device.frames(60);
		assertTrue(device.tap("GC"));
		GCDialog gc = shown(GCDialog.class, a -> true);
		// Scale 1 marks the end of the opening animation; taps made earlier may not reach the
		// field.
		device.until(() -> gc.isVisible() && gc.getScaleX() == 1);
		TextField field = find(gc, TextField.class, a -> true);
		Label ok = label(gc, Translator.OK.toString());
		tap(ok); // empty: nothing is sent
		device.frames(30);
		assertTrue(gc.isVisible());
		assertNull(alert());
		// Baseline before any code is sent; the loop compares against it to know whether the valid
		// code has already been credited.
		long coin = account.coin;
		String valid = Servers.giftCode(account);
		for (String code : new String[] { "WRONG1", valid, valid }) { // a code is taken once
			// Each submission closes the dialog, so it is reopened, either directly or after
			// opening the "more" menu if GC is not reachable.
			if (!gc.isVisible()) {
				if (!device.tap("GC")) {
					device.tap("button_more");
					device.frames(60);
					device.tap("GC");
				}
				device.until(() -> gc.isVisible() && gc.getScaleX() == 1);
			}
			// Only the first use of the valid code should pay: WRONG1 gives false, the first valid
			// gives true while coin is still the baseline, and the second valid gives false
			// because coin is now baseline + 5000.
			boolean credit = code.equals(valid) && account.coin == coin;
			tap(field);
			device.type(code);
			assertEquals(code, field.getText());
			tap(ok);
			// Submitting closes the dialog and shows the result as an alert.
			device.until(() -> alert() != null && !gc.isVisible());
			// The field is cleared after each submission, whether the code worked or not.
			assertEquals("", field.getText());
			assertEquals(credit ? Translator.RECIEVE_BONUS_MONEY + TextUtils.formatMoney(5000) : Translator.ENTER_CODE + " " + Translator.FAILED, alert());
			// The client's coin must catch up with the server before the alert is dismissed and
			// the next code is typed.
			device.until(() -> GOGGame.game.getUserInfo().getCoin() == account.coin);
			closeAlert();
		}
		// Three attempts, one credit: the server and the client both end exactly 5000 above the
		// baseline.
		assertEquals(coin + 5000, account.coin);
		assertEquals(coin + 5000, GOGGame.game.getUserInfo().getCoin());
	}

	@Test
	public void vipRanksShowTheRankPointsAndTextsTheServerComputedAndPageBetweenThem() throws Exception {
		clearLobby();
		account.xp = 30000; // 300 VIP points (one a 100 chips played): rank 2, of 100 to 500
		device.tap("avatar_ranking");
		VipSystemDialog vip = shown(VipSystemDialog.class, a -> true);
		assertNotNull(vip);
		// Found by its name, which stays fixed while the text changes with the rank shown.
		Label title = find(vip, Label.class, l -> "VIP 0: Benerfits".equals(l.getName()));
		// Waits for the open animation and for the rank the server computed from the account's
		// points.
		device.until(() -> vip.getScaleX() == 1 && title.getText().toString().equals("RANK 2: Silver"));
		assertNotNull(label(vip, "From 100 points: 10% more chips on every purchase"));
		Field progress = ProgressBarActor.class.getDeclaredField("curProgress");
		progress.setAccessible(true);
		// 0.6 is 300 over the 500-point top of rank 2. The bar counts from zero, not from the
		// rank's 100-point start, which would give 0.5. It is read through reflection on the
		// private curProgress field.
		assertEquals(0.6f, progress.getFloat(find(vip, ProgressBarActor.class, a -> true)), 1e-6f);
		// Paging right reaches rank 3, then left goes back through 2 to 1; the last left tap stays
		// on rank 1, so the first rank is the lower bound.
		for (String[] step : new String[][] { { "arrow_r", "RANK 3: Gold" }, { "arrow_l", "RANK 2: Silver" }, { "arrow_l", "RANK 1: Bronze" }, { "arrow_l", "RANK 1: Bronze" } }) {
			device.tap(step[0]);
			device.until(() -> title.getText().toString().equals(step[1]));
		}
		device.tap("close");
		device.until(() -> !vip.isVisible());
	}

	@Test
	public void bannerOpensOnLobbyEntryAndItsImageOpensTheBannersLink() throws Exception {
		BannerDialog banner = lobby();
		// Waits for the open animation and for the banner image to be loaded into the image_area
		// actor.
		device.until(() -> banner.getScaleX() == 1 && ((mobi.telredor.gog.actors.JsonActor) find(banner, Actor.class, a -> "image_area".equals(a.getName()))).getSprite() != null);
		assertTrue(find(banner, Label.class, l -> "title_text".equals(l.getName())).getText().toString().startsWith("Jackpot "));
		assertNotNull(label(banner, "Spin for today's jackpot"));
		assertNotNull(label(banner, "1/1"));
		assertNotNull(label(banner, "1 " + Translator.DAYS)); // one day and an hour long
		tap(find(banner, Actor.class, a -> a.getClass() == Actor.class)); // the touch area over the image, left of the text
		// nextView asserts the image opens its link as a VIEW intent; this is the address expected
		// for the banner.
		assertEquals("http://game.studio.example:8080/event.aspx", nextView().getDataString());
		device.tap("close");
		device.until(() -> !banner.isVisible());
	}

	@Test
	public void moreGamesListsTheServersGamesAndOpensOne() throws Exception {
		clearLobby();
		// A cached file under the icon's local name lets one game's icon load from disk, while the
		// other one has to be fetched.
		Gdx.files.local("avatars/image/farm.png").write(Gdx.files.internal("world/screens/button_close.png").read(), false); // one icon cached
		device.tap("telredor");
		MoreGameDialog more = shown(MoreGameDialog.class, a -> true);
		device.until(() -> label(more, "Card Club") != null && more.getScaleX() == 1);
		// The icon is the second child of the row that holds the game's name label.
		JsonActor cardsIcon = (JsonActor) label(more, "Card Club").getParent().getChildren().get(1);
		device.until(() -> cardsIcon.getSprite() != null); // the other is downloaded and drawn
		// The list request is signed and carries the logged-in user's id.
		assertTrue(Servers.requests.stream().anyMatch(r -> r.startsWith("GET moregames.example/gamedata.aspx?signature=")
				&& r.contains("userId=" + account.id)));
		// The whole row, the label's parent, takes the tap and opens the game's download link.
		tap(label(more, "Slots Farm").getParent());
		assertEquals("http://app.slots.example/download", nextView().getDataString());
		device.tap("button_close");
		device.until(() -> !more.isVisible());
	}

	@Test
	public void inviteFacebookFriendsAfterSigningInAndCollectTheReward() throws Exception {
		// The list is cleared first so that only the six friends put here are offered.
		GraphRequest.invitableFriends.clear();
		// Puts ids 90001 to 90006 with the names Friend 1 to Friend 6.
		for (int i = 1; i <= 6; i++) GraphRequest.invitableFriends.put("9000" + i, "Friend " + i);
		clearLobby();
		device.tap("button_facebookinvite");
		InviteFacebookDialog invite = shown(InviteFacebookDialog.class, a -> true);
		// The dialog first opens without a Facebook session; signing in comes from its own button.
		device.until(() -> invite.getScaleX() == 1);
		device.tap("signinFacebook");
		device.until(() -> label(invite, "Friend 6") != null && label(invite, "6") != null && invite.getScaleX() == 1); // shown again once signed in
		// Baseline of the server's invite count; the account may already carry invites from
		// earlier tests.
		int invited = account.invited;
		device.tap("INVITE");
		// One INVITE tap sends all six at once; the wait also requires the actor named 1-0 to
		// appear.
		device.until(() -> account.invited == invited + 6 && find(invite, Actor.class, a -> "1-0".equals(a.getName())) != null);
		// The counter shows the account's invite total against 20.
		assertNotNull(label(invite, (invited + 6) + "/20"));
		assertNotNull(label(invite, "Invite friends, win chips"));
		assertNull(label(invite, "Friend 1")); // invited friends leave the list
		long coin = account.coin;
		// Coin baseline, then the tap on 1-0 collects the reward.
		tap(find(invite, Actor.class, a -> "1-0".equals(a.getName())));
		// The reward adds 10000 on the server, and the client catches up.
		device.until(() -> account.coin == coin + 10000 && GOGGame.game.getUserInfo().getCoin() == account.coin);
		// After collecting, an actor named 1-1 is present.
		assertNotNull(find(invite, Actor.class, a -> "1-1".equals(a.getName())));
		device.tap("close");
		device.until(() -> !invite.isVisible());
		account.invited = invited; // the account outlives this test: later ones see its invites as before
		account.used.removeIf(k -> k.startsWith("invite:9000") || k.equals("reward:1"));
	}

	@Test
	public void supportEventAndMailPagesOpenWithTheirAddressAndClosingThemRefreshesTheUser() throws Exception {
		clearLobby();
		// Each entry pairs the button with the base address its page must open at.
		for (String[] page : new String[][] { { "button_support", UrlUtils.SUPPORT_URL }, { "button_event", UrlUtils.EVENT_URL },
				{ "mail-gift", UrlUtils.MAIL_G_URL } }) {
			if (!device.tap(page[0])) { // mail and gifts sit in the "more" menu
				device.tap("button_more");
				device.frames(60);
				assertTrue(device.tap(page[0]));
			}
			device.until(() -> shadowOf(device.activity).peekNextStartedActivity() != null);
			Intent intent = shadowOf(device.activity).getNextStartedActivity();
			// Unlike the banner and more-games links, these pages open in the in-app
			// WebViewActivity.
			assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
			String url = intent.getStringExtra(WebViewActivity.PROFILE_URL_EXTRA);
			// The address is the page's base followed by the userid parameter.
			assertTrue(url, url.startsWith(page[1] + "?userid="));
			// The userid value is encrypted; decrypting it, up to the next & or the end, gives the
			// account id.
			assertEquals(account.id, SecurityUtil.decrypt(url.split("[?&]userid=")[1].split("&")[0]));
			// The game marks the web view as showing while the page is open.
			assertTrue(GOGGame.game.isShowWebView());
			account.coin += 777; // credited while the page was open
			// The activity is built from the same intent, and the back key finishes it.
			Activity view = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
			view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(view.isFinishing());
			// Hands the finished activity's result to the launcher as a return would; the game
			// then reloads the user, picking up the 777 credit, and clears its web-view flag.
			shadowOf(device.activity).receiveResult(intent, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
			device.until(() -> GOGGame.game.getUserInfo().getCoin() == account.coin);
			assertFalse(GOGGame.game.isShowWebView());
		}
	}

	/**
	 * Builds the bytes of one broadcast frame: a four-byte header, then the name, the prize and an
	 * avatar address. Strings use DataOutputStream's two-byte length prefix, and the prize is an
	 * eight-byte long.
	 */
	private static byte[] broadcast(String name, long prize) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] { 0, 0x36, 1, 1 });
		out.writeUTF(name);
		out.writeLong(prize);
		out.writeUTF("http://avatars.example/image/7.png");
		byte[] body = bytes.toByteArray();
		// An anonymous packet returns the body as is; packetToBytes adds the framing.
		// parseToObject is left empty because this packet is only serialized.
		return _PacketUtil.getInstance().packetToBytes(new _PacketBase((byte) 0, (byte) 0x36) {
			@Override
			protected byte[] parseToBytes() {
				return body;
			}

			@Override
			protected void parseToObject(byte[] data) {
			}
		});
	}

	@Test
	public void bigWinBroadcastsWaitInTheLobbyAndTheTickerShowsThemInASlot() throws Exception {
		lobby();
		GOGGame game = GOGGame.game;
		// Empties the queue so earlier broadcasts do not change the counts below.
		game.Broadcast_Text.clear();
		// Fed to the game as bytes arriving from the server.
		game.packetHandle(broadcast("Lucky Lu", 250000));
		device.until(() -> game.Broadcast_Text.size() == 1);
		// Each broadcast is queued as name, prize and avatar joined by pipes.
		assertEquals("Lucky Lu|250000|http://avatars.example/image/7.png", game.Broadcast_Text.get(0));
		device.frames(30);
		assertNull(shown(BroadcastDialog.class, a -> true)); // the lobby has no ticker: it waits
		// Still queued after 30 frames, so nothing in the lobby consumed it.
		assertEquals(1, game.Broadcast_Text.size());
		// Selects the 777 slot by name before connecting, so the slot server opens that game.
		Sessions.put("slotId", SlotGameWorldFactory.findSlotIdByName(SlotGameWorldFactory.SLOT_777));
		((SlotMapWorld) game.getWorld()).connectSlotServer();
		device.until(() -> game.getRenderer() instanceof SlotGameRenderer);
		BroadcastDialog ticker = ((SlotGameRenderer) game.getRenderer()).broadcast;
		// A second broadcast arrives after the first has been waiting; both go through the one
		// ticker.
		game.packetHandle(broadcast("Big Ben", 990000));
		// The ticker shows the entries in order of arrival, with the prize in formatMoney_to1000
		// form.
		device.until(() -> label(ticker, "Lucky Lu") != null && ticker.getScaleX() == 1);
		assertNotNull(label(ticker, TextUtils.formatMoney_to1000(250000)));
		device.until(() -> label(ticker, "Big Ben") != null && ticker.getScaleX() == 1);
		// The queue drains once the ticker has shown both entries.
		device.until(() -> game.Broadcast_Text.isEmpty());
	}
}
