/*
 * Shows slot-game figures and messages in a label button, choosing the text from the actor's name.
 * The constructor caches the slot world from the game singleton. When the label is built from a
 * JSON sprite, it fills its text at once through refresh. Callers call refresh again when the
 * values change. For each known name, refresh picks a fixed phrase, a localized string, a raw
 * number or a money-formatted value from the world. Any exception is logged instead of thrown.
 */
package mobi.telredor.gog.slots.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.LabelButton;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.slots.SlotGameWorld;
import mobi.telredor.gog.slots.map1.farm.FarmSlotGameWorld;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.utils.TextUtils;

public class SlotLabelActor extends LabelButton {
	/**
	 * Cast from the game's current world at construction; if that world is not a SlotGameWorld,
	 * the constructor throws ClassCastException.
	 */
	private SlotGameWorld mWorld;

	// labels
	public static final String LABEL_OTHER = "other";
	/**
	 * Each value is compared with getName() in refresh, so the sprite names in the layout data
	 * must match these strings exactly.
	 */
	public static final String LABEL_SHERIFF_BONUS = "sheriff_bonus";
	public static final String LABEL_INDIAN_BONUS = "indian_bonus";
	public static final String LABEL_NO_FREE_SPINS = "spin_no";
	public static final String LABEL_LEVEL_UP_MAX_BET = "max_bet";
	public static final String LABEL_LEVEL_UP = "level_up";
	public static final String LABEL_LEVEL = "level";
	public static final String LABEL_LEVEL_UP_BONUS = "bonus";
	public static final String LABEL_FREE_SPINS_DIALOG = "free_spin_bonus";
	public static final String LABEL_OUT_OF_COIN_TITLE = "title";
	public static final String LABEL_OUT_OF_COIN_SUBTITLE = "subtitle";
	public static final String LABEL_SURPRISE_AMOUNT = "surprise_amount";
	public static final String LABEL_JACKPOT_AMOUNT = "jackpot_amount";
	public static final String LABEL_BIGWIN_AMOUNT = "bigwin_amount";
	public static final String LABEL_CONGRA_JACKPOT = "congra_jackpot";
	public static final String LABEL_CONGRA_BIGWIN = "congra_bigwin";
	public static final String LABEL_CONGRA_BONUS = "congra_bonus";
	public static final String LABEL_CONGRA_SCATTER = "congra_scatter";
	public static final String LABEL_CONGRA_SURPRISE = "congra_surprise";

	public static final String LABEL_BALANCE = "balance";
	public static final String LABEL_BET = "bet";
	/**
	 * Spelled "jackspot"; a sprite named "jackpot" would match no case.
	 */
	public static final String LABEL_JACKPOT = "jackspot";
	public static final String LABEL_TOTAL_BET = "totalbet";
	public static final String LABEL_LINES = "lines";
	public static final String LABEL_WIN = "win";
	public static final String LABEL_BUY_COIN = "buy_coin";
	public static final Color DEFAULT_COLOR = Color.WHITE;
	/**
	 * Holds the last chosen text. A name with no case leaves it unchanged, so setText puts back
	 * the previous value.
	 */
	private String text;

	/**
	 * The constructors without a sprite pass null, so no refresh happens until a caller asks for
	 * one. This one draws with the given font in white at scale 1.
	 */
	public SlotLabelActor(BitmapFont font) {
		this(null, "", new Label.LabelStyle(font, DEFAULT_COLOR), 1f);
	}

	public SlotLabelActor(Label.LabelStyle labelStyle) {
		this(null, "", labelStyle, 1f);
	}

	public SlotLabelActor(Label.LabelStyle labelStyle, float scale) {
		this(null, "", labelStyle, scale);
	}

	public SlotLabelActor(JsonSprite jsonSprite, Label.LabelStyle labelStyle) {
		this(jsonSprite, "", labelStyle, 1f);
	}

	public SlotLabelActor(JsonSprite jsonSprite, Label.LabelStyle labelStyle,
			float scale) {
		this(jsonSprite, "", labelStyle, scale);
	}

	public SlotLabelActor(JsonSprite jsonSprite, CharSequence text,
			Label.LabelStyle labelStyle, float scale) {
		super(jsonSprite, text, labelStyle, scale);
		mWorld = (SlotGameWorld) GOGGame.game.getWorld();
		// Only sprite-backed labels fill their text during construction.
		if (jsonSprite != null)
			refresh();
	}

	/**
	 * Recomputes the text from the current world state and applies it with setText. It must be
	 * called again after any change in the world that the label shows.
	 */
	public void refresh() {
		try {
			// A null name throws NullPointerException in this String switch; the catch below logs
			// it.
			switch (getName()) {
			case LABEL_CONGRA_JACKPOT:
				text = "You win jackpot!";
				break;
			case LABEL_CONGRA_SURPRISE:
				text = "You have a surprise!";
				break;
			case LABEL_CONGRA_SCATTER:
				text = "You win free spins!";
				break;
			case LABEL_CONGRA_BONUS:
				text = Localization.Translator.SLOT_GAIN_BONUS.toString();
				break;
			case LABEL_CONGRA_BIGWIN:
				text = "You got a big win!";
				break;
			case LABEL_BIGWIN_AMOUNT:
				// The amount is raw and prefixed with a plus, so a win of 1500 shows "+1500",
				// while LABEL_WIN shows the same value through formatMoney.
				text = "+" + mWorld.getWin();
				break;
			case LABEL_JACKPOT_AMOUNT:
				text = "+" + mWorld.getWinJackpotMoney();
				break;
			case LABEL_SURPRISE_AMOUNT:
				text = "+" + mWorld.getWinSurprise();
				break;
			case LABEL_LEVEL_UP:
				// Prefixed form for the level-up dialog. LABEL_LEVEL below shows the bare number.
				text = "Level " + mWorld.getCurrentLevel();
				break;
			case LABEL_LEVEL_UP_BONUS:
				text = Long.toString(mWorld.getWinLevel());
				break;
			case LABEL_LEVEL_UP_MAX_BET:
				text = mWorld.getMaxBet() + "";
				break;
			case LABEL_LEVEL:
				text = mWorld.getCurrentLevel() + "";
				break;
			case LABEL_NO_FREE_SPINS:
				text = mWorld.getFreeSpins() + "";
				break;
			case LABEL_FREE_SPINS_DIALOG:
				text = "2x win during free spins";
				break;
			case LABEL_OUT_OF_COIN_TITLE:
				text = Localization.Translator.HELLO.toString();
				break;
			case LABEL_OUT_OF_COIN_SUBTITLE:
				text = Localization.Translator.OUT_OF_COIN_TITLE.toString();
				break;
			case LABEL_OTHER:
				// Works only when the world is a FarmSlotGameWorld; otherwise the cast fails and
				// is logged. A target of 3 out of 10 shows " 3/10", with a leading space.
				FarmSlotGameWorld farm = ((FarmSlotGameWorld) mWorld);
				text = new StringBuilder().append(" ").append(farm.getCurTarget()).append("/").append(farm.getMaxTarget()).toString();
				break;
			case LABEL_BET:
				text = TextUtils.formatMoney(mWorld.getBet());
				break;
			case LABEL_LINES:
				text = mWorld.getNumLines() + "";
				break;
			case LABEL_WIN:
				text = TextUtils.formatMoney(mWorld.getWin());
				break;
			case LABEL_JACKPOT:
				text = TextUtils.formatMoney(mWorld.getJackspot());
				break;
			case LABEL_BALANCE:
				// The balance comes from a static field on SlotGameWorld, not from mWorld, so it
				// is the same for every world instance.
				text = TextUtils.formatMoney(SlotGameWorld.curBalance);
				break;
			case LABEL_TOTAL_BET:
				text = TextUtils.formatMoney(mWorld.getTotalBet());
				break;
			case LABEL_BUY_COIN:
				text = Localization.Translator.BUY_COIN.toString();
				break;
			}
			setText(text);
		} catch (Exception e) {
			System.out
					.println("SlotLabelActor error at: " + this.getName() + "\t" + e.getMessage());
		}
	}
}
