/*
 * Builds scene2d actors for the slot screen's controls from JSON sprite descriptions, choosing the
 * kind of actor by the sprite's name. Seven names become ButtonActors whose touch handlers play a
 * sound, update the SlotGameWorld and tell the SlotGameRenderer what to show. Each handler
 * captures the renderer and the world taken from it when the actor is created. Every other name
 * gets a plain JsonActor with no input handling.
 */
package mobi.telredor.gog.slots.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.slots.SlotGameWorld;
import mobi.telredor.gog.slots.map1.worldcup.WorldcupSlotGameRenderer;

public class SlotControlFactory {
	/**
	 * Read once when the class is initialized and used for the UI sounds in the handlers below.
	 */
	private static GOGGame game = GOGGame.game;
	public static final String MENU = "menu";
	/**
	 * The switch in create matches this exact string, so the layout data must name the sprite
	 * "infor".
	 */
	public static final String INFO = "infor";
	public static final String TROPHIES = "trophies";
	public static final String SPIN = "spin";
	public static final String JACKSPOT_TEXT = "jackpot_text";
	public static final String LEVEL_TEXT = "level_text";
	public static final String STOP_AUTO_SPIN = "stop_auto_spin";
	public static final String MAX_BET = "maxbet";
	public static final String BET = "bet";
	public static final String BALANCE_TEXT = "balance_text";
	public static final String LEVEL_MEDAL = "level_medal";
	public static final String LEVEL_BAR = "level_bar";
	public static final String AUTO_SPIN = "auto_spin";
	public static final String BUY = "buy";

	/**
	 * Returns null for a null sprite, a ButtonActor wired to its handler for the menu, info,
	 * stop-auto-spin, auto-spin, spin, max-bet and trophies names, and a JsonActor for anything
	 * else, such as "balance_text" or "bet".
	 */
	public static JsonActor create(final SlotGameRenderer renderer,
			JsonSprite js) {
		final SlotGameWorld world = renderer.getWorld();
		if (js == null)
			return null;
		// A switch on a null String throws NullPointerException, so the sprite must carry a name.
		switch (js.getName()) {
		case MENU:
			ButtonActor button = new ButtonActor(js);
			// This case alone uses a ClickListener, which fires on a completed click. The other
			// buttons override ButtonActor.onTouchUp.
			button.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.playTouchOpenSound();
					renderer.showMenuScreen();
				}
			});
			return button;
		case INFO:
			button = new ButtonActor(js) {
				@Override
				protected void onTouchUp() {
					super.onTouchUp();
					game.playTouchOpenSound();
					renderer.showInfoScreen();
				};
			};
			return button;
		case STOP_AUTO_SPIN:
			button = new ButtonActor(js) {
				@Override
				protected void onTouchUp() {
					super.onTouchUp();
					// While free spins remain, the stop button does nothing beyond the base
					// touch-up, so auto-spin stays on.
					if (!world.hasFreeSpins()) {
						game.playTouchCancelSound();
						world.setAutoSpin(false);
						// The flag is saved after it is cleared, so the stored value is the new
						// one.
						world.saveAutoSpin();
						renderer.deactiveAutospin();
					}
				}
			};
			return button;
		case AUTO_SPIN:
			button = new ButtonActor(js) {
				@Override
				protected void onTouchUp() {
					super.onTouchUp();
					GOGGame.game.playTouchOkSound();
					// Auto-spin is turned on, saved and shown on screen before the first spin
					// starts, so world.spin runs in auto mode.
					world.setAutoSpin(true);
					world.saveAutoSpin();
					renderer.activeAutospin();
					world.spin();
				}
			};
			return button;
		case SPIN:
			button = new ButtonActor(js) {

				@Override
				protected void onTouchUp() {
					super.onTouchUp();
					game.playTouchOkSound();
					// Only one overlay is closed: the level-up screen if it is showing, otherwise
					// the special screen.
					if (renderer.isShowLevelUpScreen())
						renderer.hideLevelUpScreen();
					else
						renderer.hideSpecialScreen();
					world.spin();
				}
			};
			return button;
		case MAX_BET:
			button = new ButtonActor(js) {

				@Override
				protected void onTouchUp() {
					// Max bet is ignored during free spins, while the stop-auto-spin button is
					// visible, or while the reels are spinning.
					if (world.hasFreeSpins())
						return;
					if (renderer.stopAutospinActor.isVisible())
						return;
					if (world.isSpinning())
						return;
					game.playTouchOpenSound();
					world.setMaxBetMaxLine();
					// With auto-spin off, the win animation is stopped and setMaxLines gets true.
					// With auto-spin on, the animation keeps running and it gets false.
					boolean isAuto = world.isAutoSpin();
					if (!isAuto)
						renderer.stopWinAnimation();
					renderer.setMaxLines(!isAuto);

				}
			};
			return button;
		case TROPHIES:
			button = new ButtonActor(js) {

				@Override
				protected void onTouchUp() {
					// This case works only with a WorldcupSlotGameRenderer; any other renderer
					// throws ClassCastException here.
					WorldcupSlotGameRenderer wRenderer = (WorldcupSlotGameRenderer) renderer;
					wRenderer.showCupScreen();
				}
			};
			return button;
		default:
			return new JsonActor(js);
		}
	}
}
