/*
 * Drives the lobby through guest sign-in, closing the banner and any daily reward. It then opens
 * the invite dialog, signs in through the stubbed Facebook SDK, and invites the friends the test
 * put in the GraphRequest maps. Finally it checks the invite the server records and the dialog's
 * refreshed friend list. The maps are static, so they are filled before the game starts and
 * cleared afterwards.
 */
package mobi.telredor.slots.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.dialog.BannerDialog;
import mobi.telredor.gog.actors.dialog.DailyRewardDialog;
import mobi.telredor.gog.actors.dialog.InviteFacebookDialog;
import mobi.telredor.gog.data.Friend;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Servers;

/** Facebook invite and friend info: the SDK round trip from the lobby's invite dialog. */
@RunWith(RobolectricTestRunner.class)
public class FacebookInviteTest {
	private Device device;

	@After
	public void reset() {
		// Static friend maps would otherwise carry these friends into the next test.
		GraphRequest.appFriends.clear();
		GraphRequest.invitableFriends.clear();
		Thread.setDefaultUncaughtExceptionHandler(null);
	}


	/**
	 * Depth-first search in child order. A hidden actor prunes its whole subtree. A non-null text
	 * is compared as a Label's text, so it is only meant to be used with type Label.
	 */
	private static Actor find(Actor a, Class<?> type, String text) {
		if (!a.isVisible()) return null;
		if (type.isInstance(a) && (text == null || ((Label) a).getText().toString().equals(text))) return a;
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) {
			Actor f = find(c, type, text);
			if (f != null) return f;
		}
		return null;
	}

	private Actor shown(Class<?> type) {
		// Searches every stage of the device and returns the first match found.
		return device.stages().values().stream().map(s -> find(s.getRoot(), type, null)).filter(a -> a != null).findFirst().orElse(null);
	}

	@Test
	public void invitedFriendsGoThroughTheGameRequestToTheServerAndPlusFriendsGetTheirGraphInfo() throws Exception {
		GraphRequest.invitableFriends.put("8001", "Ann");
		GraphRequest.invitableFriends.put("8002", "Bob");
		GraphRequest.appFriends.put("8200", "Pal"); // known to the graph, not invitable
		Servers.start();
		device = new Device();
		// Retried until the sign-in button has appeared and the tap lands.
		device.until(() -> device.tap("button_sign_in_guest"));
		device.until(() -> shown(BannerDialog.class) != null);
		device.until(() -> device.tap("close"));
		device.until(() -> shown(BannerDialog.class) == null);
		device.frames(60);
		if (shown(DailyRewardDialog.class) != null) {
			device.tap("box_active");
			device.until(() -> shown(DailyRewardDialog.class) == null);
		}
		Servers.Account account = Servers.accounts.get(GOGGame.game.getUserInfo().getUserId());
		// Waits until the lobby's coin equals the server account's, so the lobby has its server
		// data before the invite starts.
		device.until(() -> GOGGame.game.getUserInfo().getCoin() == account.coin);

		assertTrue(device.tap("button_facebookinvite"));
		InviteFacebookDialog invite = (InviteFacebookDialog) shown(InviteFacebookDialog.class);
		// Waits until the dialog's scale reaches 1, so the taps land on its final layout.
		device.until(() -> invite.getScaleX() == 1);
		device.tap("signinFacebook");
		// Two friends were put in the invitable map, so both Bob's name and a "2" label are
		// awaited.
		device.until(() -> find(invite, Label.class, "Bob") != null && find(invite, Label.class, "2") != null && invite.getScaleX() == 1);
		Friend plus = new Friend(); // a plus friend by id only (nothing in the tree fills this list): requestInfoFB asks the graph
		plus.setFriendId("8200");
		invite.SetPlusFriends(new ArrayList<>(Arrays.asList(plus)));
		// Asks the graph for the info of friend 8200.
		invite.getInfoFriendsPlus();

		device.tap("INVITE"); // GameRequestDialog to both, then its recipients to the event server
		device.until(() -> account.invited == 2);
		// The regex takes each request's data parameter. A request without one stays whole, and
		// decrypt may then give null, which is filtered out. The first decrypted value that holds
		// 8001 is kept.
		String invited = Servers.requests.stream().map(r -> r.replaceAll(".*[?&]data=([^&]*).*", "$1")).map(SecurityUtil::decrypt)
				.filter(d -> d != null && d.contains("8001")).findFirst().get();
		// The two recipient ids arrive joined by a comma and a space, in the order they were
		// invited.
		assertEquals("8001, 8002", invited);
		device.until(() -> find(invite, Label.class, "Pal") != null); // the reply's refresh drops the invited, adds the plus friend
		assertEquals("Ann,Bob", GOGGame.game.pref.getString("data", "")); // kept out of the next list
		// After the refresh only the plus friend is left, and its avatar is built from its id,
		// 8200.
		assertEquals(1, invite.getFriends().size());
		assertEquals("http://avatars.example/fb/8200.jpg", invite.getFriends().get(0).getAvatar());
	}
}
