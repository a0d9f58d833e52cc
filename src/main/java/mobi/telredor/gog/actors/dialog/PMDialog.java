/*
 * Builds the payment-method dialog: a JSON config sets the panel size and fonts, then a close
 * button, a localized title and a scrollable row of payment items are placed relative to the
 * background. The items come from the main screen's comma-separated ITEMS string. The first item
 * opens the in-app purchase dialog and every other item opens the BBS dialog, each after hiding
 * this one through the main screen. The constructor does all the building and leaves the dialog
 * hidden; the main screen shows and hides it.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.screens.GameScreen;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.GUIUtils;
import mobi.telredor.gog.utils.Localization;

public class PMDialog extends TransitionGroup {
    /**
     * The shared prefix is a StringBuilder, but each derived path copies it into a new builder
     * before appending, so the prefix itself is never changed.
     */
    private static final StringBuilder PAYMENTS_FOLDER = new StringBuilder("world/screens/").append("payments/");
    private static final String CONFIG_PATH = new StringBuilder(PAYMENTS_FOLDER).append("payments.json").toString();
    private static final String PACK_NAME = "payments";
    public static final String ATLAS_PATH = new StringBuilder(PAYMENTS_FOLDER).append(PACK_NAME).append(".pack").toString();
    private ScrollPane content;
    public Table table;
    private TextureAtlas atlas;
    private Actor bg;

    public PMDialog() {
        final Json json = new Json();
        // Parsed once. Width and height size the background; the font name and scale fields are
        // read by initTitle and initContent.
        final PaymentConfig config = json.fromJson(PaymentConfig.class, FileUtils.getFileHandle(CONFIG_PATH));

        // The field first holds the dialog atlas for the background and close button; initContent
        // later reassigns it to the payments atlas.
        atlas = Assets.getAtlas("world/screens/dialog/dialog.pack");
        // A nine-patch stretched to the configured size, so the panel size comes from the JSON and
        // not from the texture.
        bg = new JsonActor(atlas.createPatch("bg"), config.width, config.height);
        addActor(bg);
        GUIUtils.centerScreen(bg);

        ButtonActor btnClose = new ButtonActor(atlas.createSprite("button_close"), true) {
            @Override
            protected void onTouchUp() {
                super.onTouchUp();
                GOGGame.game.getMainScreen().hidePaymentDialog();
            }
        };
        // Centers the close button 30 units inside the background's right edge and 30 units from
        // its y origin.
        btnClose.setPosition(bg.getX() + bg.getWidth() - 30, bg.getY() + 30, Align.center);
        addActor(btnClose);

        // The background must already be sized and centered, because the title and content are
        // positioned relative to it.
        initTitle(config);
        initContent(config);
        // Hidden right after building.
        hide();
    }

    private void initTitle(PaymentConfig config) {
        LabelStyle titleStyle = new LabelStyle(Assets.getFont("world/fonts/" + config.getTitleFontName()), Color.WHITE);
        JsonLabel title = new JsonLabel(null, Localization.Translator.PAYMENT_DIALOG_TITLE.toString(), titleStyle, config.getTitleFontScale());
        // Placed with a 100-unit offset from the top of the background.
        GUIUtils.centerTop(title, bg, 100);
        addActor(title);
    }

    private void initContent(PaymentConfig config) {
        LabelStyle labelStyle = new LabelStyle(Assets.getFont("world/fonts/" + config.fontName), Color.WHITE);
        atlas = Assets.getAtlas(ATLAS_PATH);
        Sprite box = atlas.createSprite("item_box");
        Sprite title = atlas.createSprite("title");

        Sprite contentBg = atlas.createSprite("box");
        // Every payments-atlas sprite used here (content box, item box, title strip, icons) is
        // flipped on y before use.
        contentBg.flip(false, true);
        JsonActor bgActor = new JsonActor(contentBg);
        // The top offset is background height minus box height minus 50, which leaves 50 units
        // below the box. For example, a 600-high panel and a 400-high box give an offset of 150.
        GUIUtils.centerTop(bgActor, bg, bg.getHeight() - bgActor.getHeight() - 50);
        addActor(bgActor);

        box.flip(false, true);
        title.flip(false, true);

        this.table = new Table();

        Table table = new Table();


        EventListener listener;

        // Each entry is "label@icon"; the first one is the in-app purchase option and uses the platform icon
        final String[] types=GOGGame.game.getMainScreen().ITEMS.split(",");
        for (int i = 0; i < types.length; i++) {
            // Each entry must contain '@'. Without it t has one element, and reading or assigning
            // t[1] throws ArrayIndexOutOfBoundsException.
            String [] t = types[i].split("@");

            if(i==0){
                // The configured icon is replaced by the lower-cased application type, for example
                // Android becomes "android", so the atlas needs a region with that name.
                t[1] = Gdx.app.getType().toString().toLowerCase();
                listener = new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        GameScreen screen = GOGGame.game.getMainScreen();
                        screen.hidePaymentDialog();
                        screen.showInAppPMDialog();
                    }
                };
            }else{
                listener = new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        final GameScreen screen = GOGGame.game.getMainScreen();
                        screen.hidePaymentDialog();
                        // showBBSDialog is posted to the next frame, so it runs after the hide
                        // call has been processed.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                screen.showBBSDialog();
                            }
                        });
                    }
                };
            }


            // createSprite returns null when the region is missing. The item is then built without
            // an icon instead of failing.
            Sprite icon = atlas.createSprite(t[1]);
            if (icon != null) {
                icon.flip(false, true);
            }
            JsonLabel label = new JsonLabel(null, labelStyle, config.getFontScale());
            label.setWidth(title.getWidth());
            label.setText(t[0]);
            label.setAlignment(Align.center);
            // The same box and title sprites are passed to every item; PaymentItem wraps each one
            // in its own JsonActor.
            PaymentItem item = new PaymentItem(box, title, icon, label);
            item.setSize(box.getWidth(), box.getHeight());
            item.addListener(listener);

            // All items go into a single row, each padded by 50. The scroll pane handles rows
            // wider than the box.
            table.add(item).pad(50);
        }

        content = new ScrollPane(table);
        // 20 units narrower than the content box and centered on it, so the pane stays inside the
        // box's frame.
        content.setSize(bgActor.getWidth() - 20, bgActor.getHeight());
        GUIUtils.center(content, bgActor);
        addActor(content);
        // Scrollbars stay visible so the user can see the row is scrollable.
        content.setFadeScrollBars(false);
    }

    /**
     * Filled by libGDX Json, which matches JSON keys to these field names, so renaming a field
     * breaks loading the config.
     */
    public static class PaymentConfig {
        private String fontName;
        private float fontScale, titleFontScale;
        private String titleFontName;
        private Array<String> types;
        private int width, height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }


        public String getFontName() {
            return fontName;
        }

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public float getFontScale() {
            return fontScale;
        }

        public void setFontScale(float fontScale) {
            this.fontScale = fontScale;
        }

        public Array<String> getTypes() {
            return types;
        }

        public void setTypes(Array<String> types) {
            this.types = types;
        }

        public void setTitleFontName(String titleFontName) {
            this.titleFontName = titleFontName;
        }

        public String getTitleFontName() {
            return titleFontName;
        }

        public void setTitleFontScale(float titleFontScale) {
            this.titleFontScale = titleFontScale;
        }

        public float getTitleFontScale() {
            return titleFontScale;
        }
    }

    /**
     * One payment option: the box, a title strip carrying the label, and an optional centered
     * icon.
     */
    private class PaymentItem extends Group {
        private Actor box, title, icon;
        private JsonLabel label;

        public PaymentItem(Sprite box, Sprite title, Sprite icon, JsonLabel label) {
            this.box = new JsonActor(box);
            this.title = new JsonActor(title);
            if (icon != null) {
                this.icon = new JsonActor(icon);
            }
            this.label = label;
            init();
        }

        private void init() {
            // Centers the title horizontally on the box and puts it across the box's y origin. The
            // box sits at 0,0, so a 40-high title gets y = -20.
            title.setPosition(box.getX() + (box.getWidth() - title.getWidth()) / 2, box.getY() - title.getHeight() / 2);
            label.setSize(title.getWidth(), title.getHeight());
            label.setPosition(title.getX(), title.getY());

            addActor(box);
            addActor(title);
            addActor(label);
            if (icon != null) {
                // Centers the icon in the box. It is added last so it draws above the box.
                icon.setPosition((box.getWidth() - icon.getWidth()) / 2, (box.getHeight() - icon.getHeight()) / 2);
                addActor(icon);
            }
        }
    }

}
