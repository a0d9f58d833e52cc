/*
 * Plays one long session on a Device host against the fake Servers: guest sign-in, banner and
 * daily reward dismissed, then two in-app purchases, first cancelled and then approved through
 * IabHelper.approveNextPurchase, and last the web shop. Helpers search only visible actors on
 * every stage, tap an actor's centre through screen coordinates and count entries in
 * Servers.requests. Every step waits with device.until, and dialogs are tapped only once their
 * scale reaches 1.
 */
package mobi.telredor.slots.android.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.ParticleEffectActor;
import mobi.telredor.gog.actors.dialog.BannerDialog;
import mobi.telredor.gog.actors.dialog.DailyRewardDialog;
import mobi.telredor.gog.actors.dialog.InAppPMDialog;
import mobi.telredor.gog.actors.dialog.OptionDialog;
import mobi.telredor.gog.actors.dialog.PMDialog;
import mobi.telredor.gog.renderers.MapRenderer;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.utils.Localization.Translator;
import mobi.telredor.slots.android.WebViewActivity;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Servers;

/** Buying chips: the payment picker, the in-app shop from the server, billing unpaid and approved, the web shop. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
	/**
	 * Built inside the test after Servers.start; shown and openPicker read its stages, so they
	 * must not run before it is set.
	 */
	private Device device;

	@After
	public void restoreUncaughtHandler() {
		Thread.setDefaultUncaughtExceptionHandler(null);
	}


	/**
	 * Depth-first, parent before children: a hidden actor ends the search of its whole subtree, so
	 * only actors a player could see can match.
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

	/**
	 * Tries stages in Device.stages order, renderer stages before the dialog stage, and returns
	 * the first visible actor of the type, or null.
	 */
	private <T extends Actor> T shown(Class<T> type) {
		for (com.badlogic.gdx.scenes.scene2d.Stage s : device.stages().values()) {
			T a = find(s.getRoot(), type, x -> true);
			if (a != null) return a;
		}
		return null;
	}

	private Label label(Actor in, String text) {
		// Accepts a null actor so it can sit inside until conditions before the dialog appears;
		// the label's whole text must equal the given string.
		return in == null ? null : find(in, Label.class, l -> l.getText().toString().equals(text));
	}

	private void tap(Actor a) {
		Vector2 p = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		device.touch(p.x, p.y);
	}

	private long requests(String path) {
		// Only the logged request is lowered, so the path must be given in lower case:
		// "verifypurchase.aspx" matches "/payment/VerifyPurchase.aspx?type=android...".
		return Servers.requests.stream().filter(r -> r.toLowerCase().contains(path)).count();
	}

	private boolean purchaseFlowsEnded(int n) {
		return ShadowLog.getLogsForTag("SLOT_GOOGLE_PAYMENT").stream().filter(l -> l.msg.startsWith("Purchase finished")).count() == n;
	}

	/** Taps the lobby's buy button and waits for the picker. */
	private PMDialog openPicker() {
		MapRenderer lobby = (MapRenderer) GOGGame.game.getRenderer();
		tap(find(lobby.getMainControls(), ParticleEffectActor.class, a -> a.getWidth() > 0)); // button_buy
		PMDialog[] picker = new PMDialog[1];
		// A one-element array lets the lambda keep the dialog it found; waiting for scale 1 means
		// the tap hits the dialog at its full size.
		device.until(() -> (picker[0] = shown(PMDialog.class)) != null && picker[0].getScaleX() == 1);
		return picker[0];
	}

	@Test
	public void pickerShopBillingAndWebShop() throws Exception {
		Servers.start();
		device = new Device();
		// tap(String) returns false until an actor with that name is visible, so until keeps
		// running frames and retries the tap.
		device.until(() -> device.tap("button_sign_in_guest"));
		device.until(() -> shown(BannerDialog.class) != null);
		device.until(() -> device.tap("close"));
		device.until(() -> shown(BannerDialog.class) == null);
		// About a second of frames gives a daily reward dialog time to appear; it is dismissed
		// only if it did, so either account state passes.
		device.frames(60);
		if (shown(DailyRewardDialog.class) != null) {
			device.tap("box_active");
			device.until(() -> shown(DailyRewardDialog.class) == null);
		}
		Servers.Account account = Servers.accounts.get(GOGGame.game.getUserInfo().getUserId());
		// Waits for the client balance to match the server's, so coin is a settled starting point.
		device.until(() -> GOGGame.game.getUserInfo().getCoin() == account.coin);
		long coin = account.coin;

		PMDialog picker = openPicker(); // the items of the server's PaymentSP: in-app first, then the web shop
		assertNotNull(label(picker, "Web"));
		tap(label(picker, "In-App"));
		InAppPMDialog[] shop = new InAppPMDialog[1];
		// The dialog is stored as a side effect inside the label lookup; the wait needs the item
		// label and full scale before price and amount are read.
		device.until(() -> label(shop[0] = shown(InAppPMDialog.class), "Chip pack S") != null && shop[0].getScaleX() == 1);
		assertNotNull(label(shop[0], "$0.99"));
		assertNotNull(label(shop[0], "300,000"));
		assertEquals(1, requests("/ajax/exchange.ashx?type=getexchange&exchangetype=3&userid="));

		tap(label(shop[0], "Chip pack S")); // billing answers unpaid: the player is told, nothing is verified or granted
		device.until(() -> purchaseFlowsEnded(1));
		OptionDialog alert = shown(OptionDialog.class);
		device.until(() -> alert.getScaleX() == 1);
		assertNotNull(label(alert, "Error purchasing: IabResult: User canceled. (response: " + IabHelper.IABHELPER_USER_CANCELLED + ")"));
		tap(label(alert, Translator.OK.toString()));
		device.until(() -> shown(OptionDialog.class) == null);
		assertEquals(1, requests("/payment/connectserver.ashx"));
		device.frames(100); // the shop takes a new tap after 1.5 s
		assertEquals(0, requests("verifypurchase.aspx"));
		assertEquals(coin, account.coin);
		assertTrue(shop[0].isVisible());

		IabHelper.approveNextPurchase();
		tap(label(shop[0], "Chip pack S"));
		// Expects the server balance to rise by exactly 50,000 and waits until the client shows
		// the same figure.
		device.until(() -> account.coin == coin + 50000 && GOGGame.game.getUserInfo().getCoin() == account.coin);
		device.until(() -> !shop[0].isVisible());
		String verify = Servers.requests.stream().filter(r -> r.contains("/payment/VerifyPurchase.aspx?type=android")).findFirst().get();
		// The userid parameter is encrypted; the regex replaces the whole request with that value,
		// which must decrypt to the account id.
		assertEquals(account.id, SecurityUtil.decrypt(verify.replaceAll(".*[?&]userid=([^&]*).*", "$1")));
		device.frames(60);
		assertEquals(1, requests("verifypurchase.aspx")); // verified once, no retry loop
		assertTrue(InAppBilling.getInstance().getAllPurchasedItems().getAllPurchases().isEmpty()); // consumed

		tap(label(openPicker(), "Web")); // the web shop: the BBSI page of the PaymentSP in the web view
		IntentForResult[] web = new IntentForResult[1];
		// The web shop starts an activity for result; peek reads the next such intent without
		// removing it.
		device.until(() -> (web[0] = shadowOf(device.activity).peekNextStartedActivityForResult()) != null);
		String url = web[0].intent.getStringExtra(WebViewActivity.PROFILE_URL_EXTRA);
		assertTrue(url, url.startsWith("http://web.gameserver.example:8080/bbs/shop.aspx?userId="));
		assertEquals(account.id, SecurityUtil.decrypt(url.replaceAll(".*[?&]userId=([^&]*).*", "$1")));
		assertTrue(url, url.endsWith("&package=" + device.activity.getPackageName()));
		assertNull(shown(PMDialog.class));
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web[0].intent).setup().get();
		// The close button is found by position, as the second child of the parent of the view
		// with id 1.
		assertTrue(((ViewGroup) page.findViewById(1).getParent()).getChildAt(1).getBackground() instanceof BitmapDrawable); // button_close.png
	}
}
