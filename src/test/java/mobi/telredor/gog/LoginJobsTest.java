/*
 * Runs three login paths against Servers on a Robolectric device: Facebook, an own e-mail account
 * in LGB2Dialog, and the keep-account confirm after a Facebook login on a device that already has
 * a guest. startPhone gives each test a fresh Android id, logs the Facebook SDK out and waits for
 * a connected login screen. The Facebook user a login returns is set through the fb.user.id and
 * fb.user.name system properties, which are cleared after each test. Private fields of the
 * renderer and the dialog are reached by reflection through field().
 */
package mobi.telredor.gog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.provider.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.facebook.login.LoginManager;

import mobi.telredor.gog.actors.dialog.LGB2Dialog;
import mobi.telredor.gog.actors.dialog.OptionDialog;
import mobi.telredor.gog.commonpacket._UserInfo;
import mobi.telredor.gog.renderers.LoginRenderer;
import mobi.telredor.gog.renderers.MapRenderer;
import mobi.telredor.gog.security.LoginHandler;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.utils.Localization.Translator;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Servers;
import mobi.telredor.slots.host.Servers.Account;

/** Facebook login, own account (LGB2Dialog), keep-account confirm. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	private Device device;

	/** A phone of its own (its Android id makes the device id, so the server knows no guest of it), at the login screen, connected. */
	private void startPhone() throws Exception {
		// nanoTime keeps the Android id, and with it the device id, unique for each test run in
		// the JVM.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "" + System.nanoTime());
		LoginManager.getInstance().logOut();
		Servers.start();
		device = new Device();
		// The login screen counts as connected once BBLOG no longer reads as the text "null".
		device.until(() -> GOGGame.game.getRenderer() instanceof LoginRenderer && !"null".equals(GOGGame.game.getMainScreen().BBLOG));
	}

	@After
	public void defaultFacebookUser() {
		// Clearing the properties lets later tests log in as the default Facebook user.
		System.clearProperty("fb.user.id");
		System.clearProperty("fb.user.name");
	}


	/**
	 * Looks only at fields declared on the runtime class itself, not its superclasses. Reflection
	 * failures are rethrown unchecked, so until() predicates can call it.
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

	private void touch(Actor a) {
		Vector2 p = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		device.touch(p.x, p.y);
	}

	private LGB2Dialog dialog() {
		// Valid only while the renderer is the login renderer that holds this private field.
		return (LGB2Dialog) field(GOGGame.game.getRenderer(), "loginBuDialog");
	}

	/** Taps the dialog's text field and types into it. */
	private void type(String textField, String text) throws Exception {
		TextField f = (TextField) field(dialog(), textField);
		touch(f);
		device.type(text);
		// Typing appends to what the field holds, so only the end is compared.
		assertTrue(f.getText().endsWith(text));
	}

	/** Taps the button (again while the dialog's 3 s guard ignores it) until the alert shows; returns its text and closes it. */
	private String alertAfter(String button) throws Exception {
		// The alert is reached through a private field.
		Actor alert = (Actor) field(dialog(), "dialogAlert");
		// Stops as soon as the alert shows; at most 40 taps, 60 frames apart.
		for (int i = 0; i < 40 && !alert.isVisible(); i++) {
			device.tap(button);
			device.frames(60);
		}
		// Waits for the open animation before the status text is read.
		device.until(() -> alert.isVisible() && alert.getScaleX() == 1);
		String text = ((Label) field(dialog(), "label_Status_Alert")).getText().toString();
		device.tap("close");
		device.until(() -> !alert.isVisible());
		return text;
	}

	private void openDialog() throws Exception {
		// Retried until the button exists and takes the tap.
		device.until(() -> device.tap("button_sign_in_g2"));
		device.until(() -> dialog().isVisible() && dialog().getScaleX() == 1);
	}

	private void closeDialog() throws Exception {
		device.tap("close");
		device.until(() -> !dialog().isVisible());
	}

	private _UserInfo loggedIn() {
		device.until(() -> GOGGame.game.getUserInfo() != null);
		return GOGGame.game.getUserInfo();
	}

	private void answerKeepAccount(boolean keep) throws Exception {
		OptionDialog d = (OptionDialog) field(GOGGame.game.getMainScreen(), "optionDialog");
		// The main screen's shared option dialog must be showing the keep-account question, fully
		// opened.
		device.until(() -> d.isVisible() && d.getText().equals(Translator.CONFIRM_KEEP_ACCOUNT.toString()) && d.getScaleX() == 1);
		// No user yet: the login waits for this answer.
		assertNull(GOGGame.game.getUserInfo());
		touch(keep ? d.ok : d.no);
	}

	/** In the lobby, the settings' logout button: back to a connected login screen. */
	private void logout() {
		// The logout is issued only from the lobby.
		device.until(() -> GOGGame.game.getRenderer() instanceof MapRenderer);
		GOGGame.game.logout(false);
		// Also waits for an open connection, so the next login tap reaches the server.
		device.until(() -> GOGGame.game.getRenderer() instanceof LoginRenderer && GOGGame.game.clientSide != null
				&& !GOGGame.game.clientSide.isConnectionClosed());
	}

	@Test
	public void facebookLoginReachesTheLobbyWithTheProfilesNameAndAvatar() throws Exception {
		// A fresh Facebook id each run yields a new server account.
		String id = "" + System.nanoTime();
		System.setProperty("fb.user.id", id);
		System.setProperty("fb.user.name", "Ann Facebook");
		startPhone();
		device.tap("button_sign_in_fb");

		_UserInfo user = loggedIn();
		// The avatar address is derived from the Facebook id, and the server keeps it too.
		String avatar = "http://avatars.example/fb/" + id + ".jpg?width=200&height=200";
		assertEquals("Ann Facebook", user.getUserName());
		assertEquals(avatar, user.getAvatar());
		Account account = Servers.accounts.get(user.getUserId());
		assertEquals("Ann Facebook", account.name);
		assertEquals(avatar, account.avatar);
		assertEquals(2, LoginHandler.getInstance().getAccountType());
		// device.show() lists the drawn UI; the lobby's user-name label must carry the profile's
		// name.
		device.until(() -> GOGGame.game.getRenderer() instanceof MapRenderer && device.show().contains("'main_control_user_name' ")
				&& device.show().contains("text=\"Ann Facebook\""));
		device.until(() -> GOGGame.game.getUserAvatar() != null && GOGGame.game.getUserAvatar().getSprite() != null);
		assertTrue(Servers.requests.contains("GET " + avatar.substring(7)));
	}

	@Test
	public void ownAccountRegistersSendsTheForgottenPasswordMailAndLogsIn() throws Exception {
		startPhone();
		// A unique address each run, from nanoTime in base 36, so registration never hits an
		// existing mail.
		String mail = "a" + Long.toString(System.nanoTime(), 36) + "@m.example";
		openDialog();
		device.tap("sign_up_text");
		type("textBox_ID_Register", mail);
		type("textBox_Password_Register", "secret1");
		type("textBox_PasswordConfirm_Register", "secret1");
		// alertAfter repeats the tap past the dialog's 3 s guard and returns the alert text.
		assertEquals(Localization.getText(Translator.REGISTER_SUCCESS), alertAfter("sign_up_button"));
		closeDialog();

		openDialog();
		device.tap("forget_text");
		type("textBox_EmailFogot", mail);
		Actor checkMail = (Actor) field(dialog(), "label_CheckMail");
		// The send tap is retried until the check-mail label confirms the mail went out.
		device.until(() -> device.tap("send_button") && checkMail.isVisible());
		closeDialog();

		openDialog();
		type("textBox_ID_Login", mail);
		type("textBox_Password_Login", "secret1");
		device.tap("unchecked"); // remember me
		device.tap("sign_in_button");
		_UserInfo user = loggedIn();
		assertNotNull(Servers.accounts.get(user.getUserId()));
		assertEquals(4, LoginHandler.getInstance().getAccountType());
		device.until(() -> GOGGame.game.getRenderer() instanceof MapRenderer);
		// The forgot-password request was sent signed.
		assertTrue(Servers.requests.stream().anyMatch(r -> r.contains("/account/forgot.aspx?signature=")));
		// The remembered password is not stored as typed.
		assertNotEquals("secret1", Gdx.app.getPreferences("BubancData").getString("PASS"));
		logout();
		openDialog();
		// After logout the remembered credentials refill both login fields, and the password reads
		// back as typed.
		assertEquals(mail, ((TextField) field(dialog(), "textBox_ID_Login")).getText());
		assertEquals("secret1", ((TextField) field(dialog(), "textBox_Password_Login")).getText());
	}

	@Test
	public void ownAccountErrorsShowTheirAlertsAndLogNobodyIn() throws Exception {
		startPhone();
		String mail = "b" + Long.toString(System.nanoTime(), 36) + "@m.example";
		openDialog();
		device.tap("sign_up_text");
		// Signing up with all fields empty fails on the password requirement first.
		assertEquals(Localization.getText(Translator.PASSWORDS_REQUIREMENT), alertAfter("sign_up_button"));
		type("textBox_Password_Register", "secret1");
		type("textBox_PasswordConfirm_Register", "secret2");
		// Non-matching passwords.
		assertEquals(Localization.getText(Translator.PASSWORDS_NOT_SAME), alertAfter("sign_up_button"));
		closeDialog();
		openDialog();
		device.tap("sign_up_text");
		type("textBox_Password_Register", "secret1");
		type("textBox_PasswordConfirm_Register", "secret1");
		// Matching passwords but no e-mail.
		assertEquals(Localization.getText(Translator.EMAIL_OR_PASSWORDS_WORNG), alertAfter("sign_up_button"));
		type("textBox_ID_Register", mail);
		// Registering the same address twice: the first tap succeeds, and the second reports it as
		// registered.
		assertEquals(Localization.getText(Translator.REGISTER_SUCCESS), alertAfter("sign_up_button"));
		assertEquals(Localization.getText(Translator.EMAIL_REGISTERED), alertAfter("sign_up_button"));
		closeDialog();

		openDialog();
		// Login with empty fields.
		assertEquals(Localization.getText(Translator.EMAIL_OR_PASSWORDS_WORNG), alertAfter("sign_in_button"));
		type("textBox_ID_Login", mail);
		type("textBox_Password_Login", "secret");
		// A wrong password for an existing account gives the same alert as empty fields.
		assertEquals(Localization.getText(Translator.EMAIL_OR_PASSWORDS_WORNG), alertAfter("sign_in_button"));
		device.tap("forget_text");
		// An address that was never registered.
		type("textBox_EmailFogot", "no" + mail);
		assertEquals(Localization.getText(Translator.EMAIL_NOT_ACTIVE), alertAfter("send_button"));
		// The check-mail label stays hidden when the send fails.
		assertFalse(((Actor) field(dialog(), "label_CheckMail")).isVisible());
		assertNull(GOGGame.game.getUserInfo());
		assertTrue(GOGGame.game.getRenderer() instanceof LoginRenderer);
	}

	@Test
	public void keepAccountConfirmNoMakesANewAccountYesLinksTheGuestAccount() throws Exception {
		startPhone();
		device.tap("button_sign_in_guest");
		// The guest account this device's id now owns on the server.
		String guest = loggedIn().getUserId();
		logout();

		System.setProperty("fb.user.id", "" + System.nanoTime());
		System.setProperty("fb.user.name", "Cid New");
		device.tap("button_sign_in_fb");
		// Answering no creates a separate account for the new Facebook user.
		answerKeepAccount(false);
		_UserInfo fresh = loggedIn();
		assertNotEquals(guest, fresh.getUserId());
		assertEquals("Cid New", Servers.accounts.get(fresh.getUserId()).name);
		logout();
		String id = "" + System.nanoTime();
		System.setProperty("fb.user.id", id);
		System.setProperty("fb.user.name", "Dee Keeps");
		device.tap("button_sign_in_fb");
		// Answering yes logs into the guest account, and the server gives it the Facebook avatar.
		answerKeepAccount(true);
		assertEquals(guest, loggedIn().getUserId());
		assertEquals("http://avatars.example/fb/" + id + ".jpg?width=200&height=200", Servers.accounts.get(guest).avatar);
		assertEquals(2, LoginHandler.getInstance().getAccountType());
		device.until(() -> GOGGame.game.getRenderer() instanceof MapRenderer);
	}
}
