/*
 * Shows the tournament reward popup. Init builds all content into one hidden group from the
 * tournamentwin.json layout: a dim backdrop, background art, a share checkbox pair, a close
 * button, text labels and Spine effects. updateDataReward fills in the rank and prize, credits the
 * prize, then scales the group in and starts a 15-second auto-close. Close scales the group out
 * and hides it, shares to Facebook on a manual close when sharing is on, and adds any prize held
 * back in coinPlus. Init must run before updateDataReward, which needs the backdrop and labels.
 * The isclosed flag ensures each showing runs Close once.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonRenderer;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.BlackScreenActor;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.SpineAnimationActor;
import mobi.telredor.gog.actors.SpineAnimationGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.commonpacket.Tournament_TOURNAMENT_REWARD;
import mobi.telredor.gog.slots.SlotGameWorld;
import mobi.telredor.gog.slots.map1.SlotMapRenderer;
import mobi.telredor.gog.slots.map2.SlotMap2Renderer;
import mobi.telredor.gog.utils.TextUtils;

public class POPUP_Tournament extends Group {
    /**
     * coin is a computed balance sent to refreshUserMoney; coinPlus holds a prize that is credited
     * only when Close runs.
     */
    private long coin, coinPlus;
    private BlackScreenActor bs;
    private ShapeRenderer renderer;
    private Label label_rank_win, label_prize_win;
    private Vector2 position_label_rank_win, position_label_prize_win;
    private JsonActor checkbox_active, checkbox_unactive;
    /**
     * Starts true; the checkbox pair toggles it and Close reads it.
     */
    private boolean active_share_fb;
    private String sharefb_urlImg = "https://cdn.example/images/tournament_win.jpg";
    private String sharefb_title = "Tournament Win!";
    private String sharefb_des1 = "Wow, I just won";
    private String sharefb_des2 = "chips in Grand Tournament. Play Slots Reelhouse and join tournament now !";
    /**
     * All popup content lives here, so one action sequence scales, shows and hides everything
     * together.
     */
    private Group group_win;
    private SkeletonRenderer skeletonRenderer;

    public POPUP_Tournament(ShapeRenderer renderer) {
        this.renderer = renderer;
        active_share_fb = true;
        group_win = new Group();
        skeletonRenderer = new SkeletonRenderer();
    }


    /**
     * Set by Close and cleared by updateDataReward, so the close button and the auto-close timer
     * cannot both run Close for the same showing.
     */
    private boolean isclosed;

    public void Init() {
        // Clearing lets Init rebuild from scratch. group_win is re-added because clear removed it.
        this.clear();
        group_win.clear();
        this.addActor(group_win);
        LabelStyle style_Aachen = new LabelStyle(GOGGame.game
                .getMainScreen().getAachenFont(), Color.WHITE);

        // Black at 70% alpha, drawn behind all other popup content because it is the group's first
        // child.
        bs = new BlackScreenActor(renderer, new Color(0, 0, 0, 0.7f));
        bs.setBounds(-1 * GOGGame.startX, 0, GOGGame.worldWidth,
                GOGGame.worldHeight);
        bs.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                System.err.println("");
            }
        });
        bs.setX(GOGGame.startX);
        bs.setVisible(true);
        group_win.addActor(bs);

        JsonContainer container = Assets
                .getJson("world/tournament/tournamentwin.json");
        Array<JsonSprite> dataArr = container.getBackgrounds();
        JsonActor actor;
        for (JsonSprite data : dataArr) {
            actor = new JsonActor(data);
            // Every layout element is scaled 2.5x, and its JSON x/y is the offset of its center
            // from the screen midpoint. For example, a 40x20 sprite at (10, 0) becomes 100x50 with
            // its corner at (midX - 40, midY - 25).
            actor.setSize(actor.getWidth() * 2.5f, actor.getHeight() * 2.5f);
            actor.setPosition(GOGGame.getMidPointX() + data.getX()
                    - actor.getWidth() / 2, GOGGame.getMidPointY()
                    + data.getY() - actor.getHeight() / 2);
            group_win.addActor(actor);
        }

        ButtonActor actor2;
        for (JsonSprite data : container.getControls()) {
            actor2 = new ButtonActor(data);
            actor2.setSize(actor2.getWidth() * 2.5f, actor2.getHeight() * 2.5f);
            actor2.setPosition(GOGGame.getMidPointX() + data.getX()
                    - actor2.getWidth() / 2, GOGGame.getMidPointY()
                    + data.getY() - actor2.getHeight() / 2);
            actor2.setOrigin(Align.center);

            // The control's JSON name chooses its role; names not listed get no listener.
            switch (data.getName()) {
                case "unchecked":
                    checkbox_unactive = actor2;
                    // The checkbox works by showing or hiding the "checked" control above the
                    // "unchecked" one. A click on the unchecked image turns sharing on and reveals
                    // the checked image.
                    checkbox_unactive.addListener(new ClickListener() {

                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            active_share_fb = true;
                            checkbox_active.setVisible(true);
                        }
                    });
                    break;
                case "checked":
                    checkbox_active = actor2;

                    // A click on the checked image turns sharing off and hides it, which reveals
                    // the unchecked image below.
                    checkbox_active.addListener(new ClickListener() {

                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            active_share_fb = false;
                            checkbox_active.setVisible(false);
                        }
                    });


                    break;
                case "button":
                    actor2.setOrigin(Align.center);
                    actor2.addListener(new ClickListener() {

                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            GOGGame.game.playTouchOkSound();
                            // Ignored if the popup is already closing.
                            if (!isclosed) {
                                Close(true);
                            }

                        }
                    });
                    break;
                default:
                    break;
            }
            group_win.addActor(actor2);
        }

        Label label;
        for (JsonSprite data : container.getLabels()) {
            // A label with a color gets its own style; otherwise it uses the shared white style.
            // Either way its text ends up as its JSON name.
            if (data.getColor() != null) {
                label = new Label(

                        " ",
                        new LabelStyle(GOGGame.game.getMainScreen()
                                .getAachenFont(), Color.valueOf(data.getColor())));
            } else {
                label = new Label(data.getName(), style_Aachen);
            }
            // Labels are placed by their corner at the midpoint offset and are not scaled 2.5x. A
            // scaleX other than 1 becomes the font scale.
            label.setPosition(GOGGame.getMidPointX() + data.getX(),
                    GOGGame.getMidPointY() + data.getY());
            if (data.getScaleX() != 1) {
                label.setFontScale(data.getScaleX());
            }
            label.setText(data.getName());
            group_win.addActor(label);
            // The names "#Rank" and "#prize" mark the placeholder labels. Their center points are
            // saved so updateDataReward can re-place them after the text changes.
            switch (data.getName()) {
                case "#Rank":
                    label_rank_win = label;
                    position_label_rank_win = new Vector2(label.getX(Align.center),
                            label.getY(Align.center));
                    break;
                case "#prize":
                    label_prize_win = label;
                    position_label_prize_win = new Vector2(label.getX(Align.center),
                            label.getY(Align.center));
                    break;
                default:
                    break;
            }
        }

        SpineAnimationActor spine;
        dataArr = container.getSpines();
        SpineAnimationGroup groupSpin = new SpineAnimationGroup();
        groupSpin.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY());
        for (JsonSprite data : dataArr) {
            // Each effect loads from the effects folder by its JSON name and is scaled 2.5x like
            // the other layout elements.
            spine = new SpineAnimationActor(skeletonRenderer,
                    "world/tournament/effects/" + data.getName());
            spine.setScale(2.5f);
            spine.setPosition(GOGGame.getMidPointX() + data.getX(),
                    GOGGame.getMidPointY() + data.getY());
            groupSpin.addSpine(spine);
        }
        groupSpin.setActive(true);
        group_win.addActor(groupSpin);
        // Everything is built hidden; only updateDataReward shows it.
        group_win.setVisible(false);
    }

    /**
     * CheckShare is true from the close button and false from the auto-close timer, so sharing
     * happens only on a manual close.
     */
    private void Close(final boolean CheckShare) {
        this.isclosed = true;
        // The zero-length step snaps the scale to 1, so the 0.2-second shrink always starts from
        // full size.
        ScaleToAction scale1 = new ScaleToAction();
        scale1.setDuration(0);
        scale1.setScale(1, 1);
        ScaleToAction scale2 = new ScaleToAction();
        scale2.setDuration(0.2f);
        scale2.setScale(0, 0);
        scale2.setInterpolation(Interpolation.circleOut);
        // Hides the content and backdrop once the shrink ends.
        Action deactive = new Action() {

            @Override
            public boolean act(float delta) {
                group_win.setVisible(false);
                bs.setVisible(false);
                return true;
            }
        };

        Action action = new Action() {

            @Override
            public boolean act(float delta) {
                // Shares only when the checkbox is on and the close was manual. The message puts
                // the prize label's current text between the two description parts.
                if (active_share_fb && CheckShare) {
                    group_win.clearActions();
                    GOGGame.game.getNativeHandler().shareFacebook(
                            sharefb_title,
                            sharefb_des1 + " " + label_prize_win.getText() + " "
                                    + sharefb_des2, sharefb_urlImg);
                }
                group_win.setVisible(false);
                bs.setVisible(false);
                // Credits the prize held back in coinPlus only when a slot map renderer is active.
                // For example, a user balance of 1000 and coinPlus of 500 send "1500".
                if (GOGGame.game.getRenderer() instanceof SlotMapRenderer
                        || GOGGame.game.getRenderer() instanceof SlotMap2Renderer) {
                    coin = GOGGame.game.userInfo.getCoin() + coinPlus;
                    GOGGame.game.refreshUserMoney("0", coin + "");
                }

                return true;
            }
        };
        SequenceAction sa = new SequenceAction(scale1, scale2, deactive, action);
        // Sets the origin at the screen midpoint so the group scales around the center of the
        // screen.
        group_win.setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
        group_win.addAction(sa);
    }

    /**
     * The reward is credited right away in a slot game world, by adding the prize to the real
     * balance (for example 2000 + 300 sends "2300"). Otherwise it is stored in coinPlus for Close
     * to add.
     */
    public void updateDataReward(Tournament_TOURNAMENT_REWARD packet) {
        try {
            isclosed = false;
            if (GOGGame.game.getWorld() instanceof SlotGameWorld) {

                SlotGameWorld world = (SlotGameWorld) GOGGame.game.getWorld();
                coin = world.getRealBalance() + packet.getPrize();
                GOGGame.game.refreshUserMoney("0", coin + "");
            } else {
                coinPlus = packet.getPrize();
            }
            label_rank_win.setText(packet.getPlace() + "");
            // Sets the width to about 20 units per character (place 12 gives 40), then re-centers
            // the label on the saved point.
            label_rank_win.setWidth(label_rank_win.getText().length * 20);
            label_rank_win.setPosition(position_label_rank_win.x,
                    position_label_rank_win.y, Align.center);

            label_prize_win.setText(TextUtils.formatMoney(packet.getPrize()));
            // Allows about 50 units per character. The prize label is then placed by its corner at
            // the saved point, not centered on it.
            label_prize_win.setWidth(label_prize_win.getText().length * 50);
            label_prize_win.setPosition(position_label_prize_win.x,
                    position_label_prize_win.y);
            bs.setVisible(true);
            ScaleToAction scale1 = new ScaleToAction();
            scale1.setDuration(0);
            // The scale-in starts from zero and overshoots slightly with swingOut over 0.2
            // seconds.
            scale1.setScale(0, 0);
            ScaleToAction scale2 = new ScaleToAction();
            scale2.setDuration(0.2f);
            scale2.setScale(1, 1);
            scale2.setInterpolation(Interpolation.swingOut);
            // Closes the popup automatically after 15 seconds
            Action autoClose = new Action() {
                float time = 15;

                @Override
                public boolean act(float delta) {
                    // act returns false while time remains, which keeps the sequence running. At
                    // 60 fps this takes about 900 frames.
                    time = time - delta;
                    if (time < 0) {
                        if (!isclosed) {
                            Close(false);
                        }
                        return true;
                    }
                    return false;
                }
            };
            // The timer comes after the scale-in, so the 15 seconds start once the popup is full
            // size.
            SequenceAction sa = new SequenceAction(scale1, scale2, autoClose);
            group_win.setVisible(true);
            group_win.setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
            group_win.addAction(sa);
        } catch (Exception e) {
            System.err.println("POP error");
        }

    }

}
