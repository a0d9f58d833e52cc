package mobi.telredor.gog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.telredor.gog.actors.dialog.OptionDialog;
import mobi.telredor.gog.actors.dialog.ProgressDialog;
import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.slots.SlotGameWorld;
import mobi.telredor.gog.slots.map1.SlotMapRenderer;
import mobi.telredor.gog.utils.Localization.Translator;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Servers;

/** A lost game connection: the line dropped, then the server gone. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionLostTest {
	private Device device;

	/**
	 * Returns the first visible dialog of that type on the dialog stage, or null.
	 */
	private Actor shown(Class<?> type) {
		Stage dialogs = GOGGame.game.getMainScreen().getDialogStage();
		for (Actor a : dialogs.getActors())
			if (a.isVisible() && type.isInstance(a)) return a;
		return null;
	}

	@Test
	public void droppedLineReconnectsAndServerGoneAlerts() throws Exception {
		Servers.start();
		device = new Device();
		// The tap is and-ed with false so it never ends the wait itself: the guest button is
		// tapped on every poll until the lobby and the user info are both there.
		device.until(() -> GOGGame.game.getRenderer() instanceof SlotMapRenderer && GOGGame.game.getUserInfo() != null
				|| device.tap("button_sign_in_guest") && false);
		// Kept so the test can check that the slot gets a new socket instead of reusing this one.
		Object lobbyLine = GOGGame.game.clientSide.socket;

		// the server drops the line: the game's listener only polls available(), so nothing is shown and the lobby stays
		Servers.dropGameConnections();
		device.frames(120);
		assertEquals(null, shown(OptionDialog.class));
		assertTrue(GOGGame.game.getRenderer() instanceof SlotMapRenderer);

		// entering a slot connects anew (the slot server's address) and the slot comes up, still without an alert
		for (int i = 0; i < 60 && !(GOGGame.game.getRenderer() instanceof SlotGameRenderer); i++) {
			// A popup that is up (close, box_active) is dismissed first; the slot is tapped only
			// when none was.
			if (!device.tap("close") && !device.tap("box_active")) device.tap("slot_777");
			device.frames(60);
		}
		device.until(() -> GOGGame.game.getRenderer() instanceof SlotGameRenderer && shown(ProgressDialog.class) == null
				&& ((SlotGameWorld) GOGGame.game.getWorld()).getPacket() != null);
		assertNotSame(lobbyLine, GOGGame.game.clientSide.socket);
		assertEquals(null, shown(OptionDialog.class));

		// the server gone: leaving the slot cannot reconnect to the lobby server, which the game alerts with its code
		Servers.stop();
		// Posted so that backToSlotMap runs on the render thread, like the game's own calls.
		Gdx.app.postRunnable(((SlotGameWorld) GOGGame.game.getWorld())::backToSlotMap);
		// The expected alert is the timeout text followed by the error code in brackets.
		String alert = Translator.CONNECTION_TIMEOUT + " (" + ErrorCode.CANNOT_INIT_CONNECTION + ")";
		device.until(() -> shown(OptionDialog.class) != null && alert.equals(((OptionDialog) shown(OptionDialog.class)).getText()));
		assertFalse(shown(ProgressDialog.class) != null);
		assertTrue(GOGGame.game.clientSide.isConnectionClosed());
	}
}
