/*
 * Sets up a dialog frame for web content that starts hidden: an optional cover, a background patch
 * sized to the game's web view dimensions and centred on screen, and a close button on desktop
 * only.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.utils.GUIUtils;

public class WebViewDialog extends TransitionGroup {

    private Actor bg;
    private TextureAtlas atlas;

    public WebViewDialog(Actor blackCover) {
        if (blackCover != null) {
            addActor(blackCover);
        }
        atlas = Assets.getAtlas("world/screens/dialog/dialog.pack");
        bg = new JsonActor(atlas.createPatch("bg"),
                (int) GOGGame.game.getWebViewGameWidth(), (int) GOGGame.game.getWebViewGameHeight());
        addActor(bg);
        GUIUtils.centerScreen(bg);
        // Only desktop builds get the close button; pressing it asks the game to hide the web view
        // background.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            ButtonActor btnClose = new ButtonActor(atlas.createSprite("button_close"), true) {
                @Override
                protected void onTouchUp() {
                    super.onTouchUp();
                    GOGGame.game.hideWebViewBackground();
                }
            };
            // Placed at the background's right edge, level with its y.
            btnClose.setPosition(bg.getX() + bg.getWidth(), bg.getY());
            addActor(btnClose);
        }
        hide();
    }
}
