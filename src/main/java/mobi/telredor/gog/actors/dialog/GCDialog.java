/*
 * Builds a hidden modal panel with a background patch, a boxed single-line text field, a title and
 * a pair of buttons, all laid out around the screen-centred background. The constructor must
 * assign font and style before the init calls, because initGCInput registers the font in its skin
 * and initButtons and initTitle build labels from style. Pressing the positive button reads the
 * field and, when it holds text, sends it in a GCCP packet through the game. The negative button
 * and every hide call also make the main screen release dialog focus, and clearText resets the
 * field between showings.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.LabelButton;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.commonpacket.GCCP;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.utils.GUIUtils;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.utils.TextUtils;

public class GCDialog extends TransitionGroup {

	/**
	 * Half the world width and, below, a third of the world height; the background patch is built
	 * at these sizes, truncated to int.
	 */
	private static final float WIDTH = GOGGame.worldWidth / 2.0f;

	private static final float HEIGHT = GOGGame.worldHeight / 3.0f;

	private static final float FONT_SCALE = 0.85f;

	/**
	 * Offset passed to GUIUtils.centerTop for both buttons, so they share one row.
	 */
	private static final float BUTTONS_Y_FROM_TOP = 320;

	private static final float BUTTON_OK_X_FROM_CENTER = 50;

	private static final float BUTTON_NO_X_FROM_CENTER = 50;

	private TextureAtlas atlas;

	private Actor bg;

	private Actor textBg;

	private LabelButton ok;

	private LabelButton no;

	private TextField GCField;

	private BitmapFont font;

	private LabelStyle style;

	public GCDialog() {
		atlas = Assets.getAtlas("world/screens/dialog/dialog.pack");
		// init bg
		bg = new JsonActor(atlas.createPatch("bg"), (int) WIDTH, (int) HEIGHT);

		// tao o dien gcode
		final Sprite textBgSprite = atlas.createSprite("code_box");
		// The code box is two thirds of the dialog width and 100 units tall; with a world width of
		// 1280 the dialog is 640 wide and the box about 426.7.
		textBgSprite.setSize(WIDTH * 2 / 3, 100);
		textBg = new JsonActor(textBgSprite);
		// add

		addActor(bg);
		addActor(textBg);

		// set vi tri
		GUIUtils.centerScreen(bg);
		// textBg must be placed before initGCInput runs, because the text field copies its bounds;
		// the next line then raises it a further 70 units.
		GUIUtils.centerTop(textBg, bg, 100);
		textBg.setY(textBg.getY() + 70);
		// lay font va style
		font = GOGGame.game.getMainScreen().getAachenFont();
		style = new LabelStyle(font, Color.WHITE);
		// init components
		initGCInput();
		initButtons();
		initTitle();
		// The dialog starts hidden, and hide also clears the main screen's dialog focus.
		hide();
	}

	private void initTitle() {
		// The title text is stored encrypted and decrypted here at build time; it is placed 180
		// units below the screen midpoint, not relative to the background.
		Label title = new Label(SecurityUtil.decrypt("sInmoVs5hrO661t9z-WViQ=="), style);
		title.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY() - 180, Align.center);
		addActor(title);
	}

	private void initGCInput() {

		final Skin skin = new Skin();
		skin.add("textfieldback", Assets.getTexture("world/skin/textarea_bg.ep"));
		skin.add("cursor", Assets.getTexture("world/skin/cursor.ej"));
		skin.add("selection", Assets.getTexture("world/skin/selection.ej"));
		skin.add("font", font);
		TextField.TextFieldStyle GCInputStyle = new TextField.TextFieldStyle();

		GCInputStyle.font = skin.getFont("font");
		GCInputStyle.fontColor = Color.BLACK;
		GCInputStyle.cursor = skin.getDrawable("cursor");
		GCInputStyle.selection = skin.getDrawable("selection");
		GCField = new TextField("", GCInputStyle); // create inputfield
		GCField.setFocusTraversal(false); // disable tab
		// Typing stops after eight characters, so verGC never sends more than eight.
		GCField.setMaxLength(8); // max length input
		float x = textBg.getX();
		float y = textBg.getY();
		float w = textBg.getWidth();
		float h = textBg.getHeight();

		float pad = 30;
		// The field is inset 30 units and made 30 units narrower than the box; centering it on the
		// box afterwards repositions it, so the lasting effect of the pad is the narrower width.
		GCField.setBounds(x + pad, y, w - pad, h); // vi tri va kich thuoc
		GUIUtils.center(GCField, textBg);
		addActor(GCField);

	}

	private void initButtons() {
		ok = new LabelButton(atlas.createSprite("btn_positive"), style, true);
		ok.setFontScale(FONT_SCALE);
		ok.setText(Localization.Translator.OK.toString());
		ok.setAlignment(Align.center);
		GUIUtils.centerTop(ok, bg, BUTTONS_Y_FROM_TOP);
		// Shifting left by 50 plus half its own width leaves the button's right edge 50 units left
		// of the shared centre line; the negative button mirrors this to the right, so with
		// 200-wide buttons each moves 150 and a 100-unit gap separates them.
		ok.moveBy(-BUTTON_OK_X_FROM_CENTER - ok.getWidth() / 2, 0);
		addActor(ok);
		ok.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// chuyen gia tri gcode
				verGC();

			}
		});

		no = new LabelButton(atlas.createSprite("btn_negative"), style, true);
		no.setFontScale(FONT_SCALE);
		no.setText(Localization.Translator.NO.toString());
		no.setAlignment(Align.center);
		GUIUtils.centerTop(no, bg, BUTTONS_Y_FROM_TOP);
		no.moveBy(BUTTON_NO_X_FROM_CENTER + no.getWidth() / 2, 0);
		ClickListener closeAction = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hide();
			}
		};
		no.addListener(closeAction);
		addActor(no);
	}

	public void verGC() {
		// check length code
		String strcg = GCField.getText();
		// Null or empty text sends nothing; the text is not trimmed, so a field of spaces is still
		// sent.
		if (!TextUtils.isNullOrEmpty(strcg)) {
			GCCP packet = new GCCP((byte) 0, (byte) 36);
			packet.setGCValue(strcg);
			GOGGame.game.sendPacket(packet, true);
		}
	}

	public void clearText() {
		GCField.setText("");
	}

	@Override
	public void hide() {
		// Overridden so that every path that closes the dialog, including the negative button,
		// also releases dialog focus on the main screen.
		super.hide();
		GOGGame.game.getMainScreen().unfocusDialog();
	}

}
