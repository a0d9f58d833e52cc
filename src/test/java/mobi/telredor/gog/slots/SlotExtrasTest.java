package mobi.telredor.gog.slots;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.facebook.share.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.Sessions;
import mobi.telredor.gog.actors.SpineAnimationGroup;
import mobi.telredor.gog.commonpacket.SlotGameSP;
import mobi.telredor.gog.commonpacket.Tournament_TOURNAMENT;
import mobi.telredor.gog.commonpacket.Tournament_TOURNAMENT_REWARD;
import mobi.telredor.gog.renderers.MapRenderer;
import mobi.telredor.gog.slots.map1.SlotMapWorld;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Servers;
import mobi.telredor.slots.host.Servers.Account;

@RunWith(RobolectricTestRunner.class)
public class SlotExtrasTest {
	private Device device;

	private SlotGameRenderer renderer() {
		return (SlotGameRenderer) GOGGame.game.getRenderer();
	}

	/**
	 * Searches the whole actor tree under g for a Label whose text is exactly the given one.
	 */
	private static boolean shows(Group g, String text) {
		for (Actor a : g.getChildren()) {
			if (a instanceof Label && text.equals(((Label) a).getText().toString()) || a instanceof Group && shows((Group) a, text)) return true;
		}
		return false;
	}

	private void tap(Group group, String name) {
		Actor a = group.findActor(name);
		assertTrue(name, a != null && a.isVisible());
		// Device.tap takes stage coordinates, so the actor's centre is converted from its local
		// space.
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		device.tap(p.x, p.y);
	}

	/** Guest login into the first lobby map, then the lobby's way into the mermaid slot (slotId in the session, then connect). */
	private Account enterMermaid() throws Exception {
		Servers.start();
		device = new Device();
		GOGGame.game.pref.putString("focusMap", "map1");
		GOGGame.game.pref.flush();
		boolean[] tapped = { false };
		// True once the lobby map is up with a user. Until then, the guest button is tapped at
		// most once; the trailing "&& false" keeps the condition false on that pass so the wait
		// goes on.
		device.until(() -> GOGGame.game.getWorld() instanceof SlotMapWorld && GOGGame.game.getRenderer() instanceof MapRenderer && GOGGame.game.getUserInfo() != null
				|| !tapped[0] && (tapped[0] = device.tap("button_sign_in_guest")) && false);
		device.frames(60);
		Account account = Servers.accounts.get(GOGGame.game.getUserInfo().getUserId());
		// A large balance keeps every spin in these tests from being refused for lack of coins.
		account.coin = 1000000;
		Sessions.put("slotId", SlotGameWorldFactory.findSlotIdByName(SlotGameWorldFactory.SLOT_MERMAID));
		((SlotMapWorld) GOGGame.game.getWorld()).connectSlotServer();
		device.until(() -> GOGGame.game.getRenderer() instanceof SlotGameRenderer && !GOGGame.game.flag_loading);
		device.frames(60);
		return account;
	}

	/** The tournament board in a slot shows the server's list; the slot's cat asks the server and the cat bank shows the account's cat money. */
	@Test
	public void tournamentBoardAndCatBankInASlot() throws Exception {
		Account account = enterMermaid();
		account.cat = 123456;
		GOGGame.game.sendPacket(new Tournament_TOURNAMENT((byte) 0, (byte) 0x39), false);
		// The board has to show the server's account count and this account's name.
		device.until(() -> shows(renderer().tournamentDialog, "" + Servers.accounts.size()) && shows(renderer().tournamentDialog, account.name));
		// The cat is the SpineAnimationGroup among the controls; each such group is tapped.
		for (Actor a : renderer().groupControls.getChildren()) {
			if (a instanceof SpineAnimationGroup) {
				Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
				device.tap(p.x, p.y);
			}
		}
		device.until(() -> shows(renderer().catBankDialog, TextUtils.formatMoney(123456)));
	}

	/** In a slot from the lobby: a big win comes back as the broadcast ticker's line, the jackpot push moves the jackpot, the tournament reward pays and shares. */
	@Test
	public void bigWinBroadcastJackpotPushAndTournamentRewardInASlot() throws Exception {
		Account account = enterMermaid();
		SlotGameWorld world = (SlotGameWorld) GOGGame.game.getWorld();
		device.frames(60);
		device.until(() -> world.isStop() && !renderer().isShowSpecialScreen() && !renderer().isShowLevelUpScreen() && !GOGGame.game.Broadcast_isRunning);
		// all wilds: a big win
		int[] wilds = new int[18];
		java.util.Arrays.fill(wilds, 9);
		Servers.stopNextSpinOn(wilds);
		// A known starting value, so the wait for 256 below can only pass after the server's push
		// has changed it.
		world.jackpotIncrement = 13;
		SlotGameSP last = world.getPacket();
		tap(renderer().groupBackgrounds, "spin");
		device.until(() -> world.getPacket() != last && world.isStop());
		long win = Long.parseLong(world.getPacket().getTotalCoin());
		// The test counts a win of at least 8 total bets as big.
		assertTrue(win >= 8 * world.getTotalBet());
		device.until(() -> shows(GOGGame.game.broadcastDialog, TextUtils.formatMoney_to1000(win)) && shows(GOGGame.game.broadcastDialog, account.name));
		// the server's jackpot push after the spin: the shown jackpot counts toward it
		device.until(() -> Math.abs(world.jackpotIncrement) == 256);
		// the server's tournament reward: first place of one player, 50000
		device.until(() -> !renderer().isShowSpecialScreen() && world.isStop());
		long before = world.getRealBalance();
		// Shares made before this point are counted, so exactly one new share is looked for.
		int shared = ShareDialog.shared.size();
		GOGGame.game.sendPacket(new Tournament_TOURNAMENT_REWARD((byte) 0, (byte) 0x3b), false);
		device.until(() -> world.getRealBalance() == before + 50000 && shows(renderer().popupTournament, TextUtils.formatMoney(50000)));
		// Lets the popup settle so its button is visible; tap asserts visibility.
		device.frames(30);
		tap(renderer().popupTournament, "button");
		device.until(() -> ShareDialog.shared.size() == shared + 1);
	}
}
