package mobi.telredor.slots.android.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import mobi.telredor.gog.commonpacket._UserInfo;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.utils.UrlUtils;
import mobi.telredor.slots.android.AndroidLauncher;
import mobi.telredor.slots.host.Device;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {
	private final List<String> requests = new ArrayList<String>();

	@Before
	public void startLauncher() {
		ShadowBuild.setSerial("stand-in-device");
		AndroidLauncher launcher = new Device().activity;
		_UserInfo user = new _UserInfo();
		user.setUserId("4711");
		launcher.game.setUserInfo(user);
		Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] { Net.class }, (proxy, method, args) -> {
			String url = method.getName().equals("sendHttpRequest") ? ((Net.HttpRequest) args[0]).getUrl() : "";
			if (url.startsWith(UrlUtils.VERIFY_PAYMENT_URL)) requests.add(url);
			return method.getReturnType() == boolean.class ? false : null;
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void restoreUncaughtHandler() {
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	@Test
	public void unpaidPurchaseGrantsNothingAndSendsNoVerification() {
		InAppBilling.getInstance().purchaseProduct("chips_1", SecurityUtil.encrypt("4711"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(requests.isEmpty());
		assertTrue(InAppBilling.getInstance().getAllPurchasedItems().getAllPurchases().isEmpty());
	}

	@Test
	public void approvedPurchaseIsConsumedAndVerified() throws Exception {
		IabHelper.approveNextPurchase();
		InAppBilling.getInstance().purchaseProduct("chips_1", SecurityUtil.encrypt("4711"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, requests.size());
		String url = requests.get(0);
		assertTrue(url.startsWith(UrlUtils.VERIFY_PAYMENT_URL + "?type=android&userid="));
		assertEquals("4711", SecurityUtil.decrypt(param(url, "userid")));
		assertEquals("chips_1", new JSONObject(SecurityUtil.decrypt(param(url, "data"))).getString("productId"));
		assertTrue(InAppBilling.getInstance().getAllPurchasedItems().getAllPurchases().isEmpty());
	}

	private static String param(String url, String name) {
		for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
			if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
		}
		return null;
	}
}
