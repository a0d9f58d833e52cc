/*
 * Tests WebViewActivity as the game opens it: showWebView makes the launcher start it for a
 * result, and the test builds the activity from that intent. The WebView, id 1, is reached through
 * its Robolectric shadow. A page is ended by the JavaScript bridge, by a link the WebViewClient
 * intercepts, by the close button or by the back key. The result intent's extras are what the
 * launcher reads. @Before logs a guest in through Servers, and @After resets the default
 * uncaught-exception handler to none.
 */
package mobi.telredor.slots.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.utils.UrlUtils;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Servers;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	private Device device;
	private GOGGame game;

	@Before
	public void login() throws Exception {
		Servers.start();
		device = new Device();
		device.until(() -> device.tap("button_sign_in_guest"));
		device.until(() -> GOGGame.game.getUserInfo() != null);
		game = GOGGame.game;
	}

	@After
	public void restoreUncaughtHandler() {
		Thread.setDefaultUncaughtExceptionHandler(null);
	}


	/** The game opens the page as the lobby does; returns the web view activity started for result 109. */
	private WebViewActivity open(String url) {
		game.showWebView(url, true);
		ShadowActivity launcher = shadowOf(device.activity);
		device.until(() -> launcher.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = launcher.getNextStartedActivityForResult();
		assertEquals(109, started.requestCode);
		return Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
	}

	private static ShadowWebView web(Activity a) {
		// The shadow exposes the last loaded URL, the WebViewClient and the registered JavaScript
		// interfaces.
		return shadowOf((WebView) a.findViewById(1));
	}

	@Test
	public void pageOpensAtItsSizeAndBridgeAndLinksEndIt() throws Exception {
		String url = UrlUtils.prepareEventUrl();
		WebViewActivity page = open(url);
		WebView view = (WebView) page.findViewById(1);
		assertEquals(url, web(page).getLastLoadedUrl());
		// The view takes the game's web-view size.
		assertEquals((int) game.getWebViewScreenWidth(), view.getLayoutParams().width);
		assertEquals((int) game.getWebViewScreenHeight(), view.getLayoutParams().height);
		// Hidden until onPageFinished, which shows it.
		assertEquals(View.INVISIBLE, view.getVisibility());
		web(page).getWebViewClient().onPageFinished(view, url);
		assertEquals(View.VISIBLE, view.getVisibility());

		// The bridge is registered under the name "roid".
		WebAppInterface bridge = (WebAppInterface) web(page).getJavascriptInterface("roid");
		Throwable[] thrown = new Throwable[1];
		Thread script = new Thread(bridge::submitting); // page script calls the bridge on the WebView's own thread
		script.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
		script.start();
		script.join();
		// The bridge call must not throw off the main thread.
		assertNull(thrown[0]);
		// Runs what the bridge posted to the main looper, after which the view is hidden and a
		// dialog shows.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, view.getVisibility());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// back() finishes the activity.
		bridge.back();
		assertTrue(page.isFinishing());

		page = open(url);
		// An update link loads in place and the page stays open.
		web(page).getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(1), UrlUtils.EVENT_URL + "?type=update&status=1");
		assertFalse(page.isFinishing());
		assertEquals(UrlUtils.EVENT_URL + "?type=update&status=1", web(page).getLastLoadedUrl());
		// A closenextopen link finishes the page and passes its query values, such as type and
		// money, as result extras.
		web(page).getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(1), UrlUtils.EVENT_URL + "?type=closenextopen&x=3&y=4&moneytype=chip&money=500");
		assertTrue(page.isFinishing());
		Intent result = shadowOf(page).getResultIntent();
		assertEquals("closenextopen", result.getStringExtra("type"));
		assertEquals("500", result.getStringExtra("money"));

		page = open(url);
		// A status of -2 finishes the page with type "close".
		web(page).getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(1), UrlUtils.EVENT_URL + "?status=-2&message=Payment+failed");
		assertTrue(page.isFinishing());
		assertEquals("close", shadowOf(page).getResultIntent().getStringExtra("type"));
	}

	@Test
	public void closeButtonBackKeyAndMessageCloseAreReadByTheLauncher() {
		WebViewActivity page = open(UrlUtils.prepareEventUrl());
		// The close button is the second child of the WebView's parent.
		View close = ((android.view.ViewGroup) page.findViewById(1).getParent()).getChildAt(1);
		assertTrue(close.performClick());
		assertTrue(page.isFinishing());
		assertEquals("close", shadowOf(page).getResultIntent().getStringExtra("type"));

		page = open(UrlUtils.prepareEventUrl());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
		assertEquals("close", shadowOf(page).getResultIntent().getStringExtra("type"));

		page = open(UrlUtils.prepareDailyRewardUrl(game.getUserInfo().getUserId()));
		// The daily reward page keeps its close button hidden.
		assertEquals(View.INVISIBLE, ((android.view.ViewGroup) page.findViewById(1).getParent()).getChildAt(1).getVisibility());
		// message=close finishes the page with a message extra.
		web(page).getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(1), UrlUtils.DAILY_REWARD_URL + "?message=close");
		assertTrue(page.isFinishing());
		Intent result = shadowOf(page).getResultIntent();
		assertEquals("close", result.getStringExtra("message"));
		assertTrue(game.isShowWebView());
		// Credits the server account while the page is open.
		long coin = Servers.accounts.get(game.getUserInfo().getUserId()).coin += 777; // credited by the page
		// Passing the result back clears both web-view flags, and the user reload brings in the
		// 777 credit.
		shadowOf(device.activity).receiveResult(new Intent(device.activity, WebViewActivity.class), shadowOf(page).getResultCode(), result);
		device.frames(2);
		assertFalse(game.isShowWebView());
		assertFalse(game.isShowWebViewBackground());
		device.until(() -> game.getUserInfo().getCoin() == coin);
	}
}
