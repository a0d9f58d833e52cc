/*
 * A modal message box that shows one or two buttons over a nine-patch background centred on
 * screen. The constructor builds the background, a wrapped message label and both buttons, then
 * hides the group. Each show call re-labels the buttons, swaps their click listeners and lays them
 * out for ALERT or CONFIRM before playing the show animation. The shared closeAction listener
 * hides the dialog and is attached to whichever buttons should dismiss it. Every hide also tells
 * the main screen to release its dialog focus.
 */
package mobi.telredor.gog.actors.dialog;

import static mobi.telredor.gog.utils.GUIUtils.addShowScreenAnimation;
import static mobi.telredor.gog.utils.GUIUtils.centerScreen;
import static mobi.telredor.gog.utils.GUIUtils.centerTop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.LabelButton;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.utils.Localization.Translator;

public class OptionDialog extends TransitionGroup {
    private static final float CONTENT_Y_FROM_TOP = 80;
    public static final float BUTTONS_Y_FROM_TOP = 320;
    private static final float BUTTON_OK_X_FROM_CENTER = 50;
    private static final float BUTTON_NO_X_FROM_CENTER = 100;
    /**
     * Both sizes derive from the world width, so HEIGHT is two fifths of WIDTH.
     */
    private static final float WIDTH = GOGGame.worldWidth / 2;
    private static final float HEIGHT = GOGGame.worldWidth / 5;

    private static final float FONT_SCALE = 0.85f;

    /**
     * These are read once when the class loads, so they keep the language active at that moment.
     */
    private static final String DEFAULT_POSITIVE_TEXT = Translator.OK.toString();
    private static final String DEFAULT_NEGATIVE_TEXT = Translator.NO.toString();

    public enum DialogType {
        ALERT,
        CONFIRM,
    }

    // Sprite, size
    private TextureAtlas atlas = Assets.getAtlas("world/screens/dialog/dialog.pack");
    public Actor bg = new JsonActor(atlas.createPatch("bg"), (int) WIDTH, (int) HEIGHT);

    private BitmapFont font;
    private LabelStyle style;

    // Actors
    public LabelButton ok;
    public LabelButton no;
    private JsonLabel content;
    /**
     * This listener is reused by every show call; it runs ClickListener's own handling and then
     * hides the dialog.
     */
    private ClickListener closeAction;
    /**
     * This holds the caller's positive listener from the last show, so the next show can detach it
     * from ok.
     */
    private ClickListener currentListener;

    public OptionDialog() {
        addActor(bg);
        centerScreen(bg);

        font = Assets.getFont("world/fonts/aachen.fnt");
        style = new LabelStyle(font, Color.WHITE);

        initContent();
        initButtons();

        // The dialog starts hidden. Because hide notifies the main screen, GOGGame.game and its
        // main screen must exist before this is constructed.
        hide();
    }

    private void initButtons() {
        ok = new LabelButton(atlas.createSprite("btn_positive"), style, true);
        ok.setFontScale(FONT_SCALE);
        ok.setText(Translator.OK.toString());
        ok.setAlignment(Align.center);
        addActor(ok);

        no = new LabelButton(atlas.createSprite("btn_negative"), style, true);
        no.setFontScale(FONT_SCALE);
        no.setText(Translator.NO.toString());
        no.setAlignment(Align.center);

        closeAction = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
            }
        };

        no.addListener(closeAction);
        addActor(no);
    }

    private void initContent() {
        content = new JsonLabel(null, style);
        content.setFontScale(FONT_SCALE);
        content.setAlignment(Align.center);
        content.setWrap(true);

        // This leaves 50 units of margin inside the background, and wrapping keeps long messages
        // within that width.
        content.setSize(WIDTH - 50, 240);

        centerTop(content, bg, CONTENT_Y_FROM_TOP);

        addActor(content);
    }

    public void show(DialogType type, String message) {
        show(type, message, null, null);
    }

    public void show(DialogType type, String message, ClickListener okListener) {
        show(type, message, okListener, null);
    }

    public void show(DialogType type, String message, ClickListener okListener, ClickListener noListener) {
        show(type, message, null, null, okListener, noListener);
    }

    /**
     * Null button texts fall back to the default labels. A null negative listener falls back to
     * closing the dialog.
     */
    public void show(DialogType type, String message, String posText, String negText, ClickListener okListener,
            ClickListener noListener) {
        ok.setText((posText == null) ? DEFAULT_POSITIVE_TEXT : posText);
        no.setText((negText == null) ? DEFAULT_NEGATIVE_TEXT : negText);

        // This drops the previous caller listener and any closeAction an earlier ALERT added, so
        // listeners never pile up on ok across calls.
        if (currentListener != null) ok.removeListener(currentListener);
        ok.removeListener(closeAction);
        if (okListener != null) {
            ok.addListener(okListener);
            currentListener = okListener;
        }

        // After this step the negative button holds one listener: the caller's, or closeAction
        // when none was given.
        no.clearListeners();
        if (noListener != null) no.addListener(noListener);
        else no.addListener(closeAction);

        content.setText(message);

        switch (type) {
            case ALERT:
                centerTop(ok, bg, BUTTONS_Y_FROM_TOP);
                no.setVisible(false);
                // closeAction is added after okListener, so in ALERT the caller's listener is
                // registered first. In CONFIRM, ok never gets closeAction, so the dialog stays
                // open unless okListener hides it.
                ok.addListener(closeAction);

                addShowScreenAnimation(this);
                break;

            case CONFIRM:
                centerTop(ok, bg, BUTTONS_Y_FROM_TOP);
                // This shifts ok left by 50 plus half its width. For example, a 120-wide button
                // moves 110 units, so its right edge ends 50 left of where its centre was.
                ok.moveBy(-BUTTON_OK_X_FROM_CENTER - ok.getWidth() / 2, 0);

                centerTop(no, bg, BUTTONS_Y_FROM_TOP);
                // This moves no right by 100 plus half its width, so its left edge lands 100 right
                // of its centred position.
                no.moveBy(BUTTON_NO_X_FROM_CENTER + no.getWidth() / 2, 0);
                no.setVisible(true);

                addShowScreenAnimation(this);
                break;
        }

        Application.ApplicationType currentType = Gdx.app.getType();
        if (currentType == Application.ApplicationType.iOS) {
        }
    }

    @Override
    public void hide() {
        super.hide();
        GOGGame.game.getMainScreen().unfocusDialog();
    }

    /**
     * This returns the message passed to the most recent show.
     */
    public String getText() {
        return content.getText().toString();
    }
}
