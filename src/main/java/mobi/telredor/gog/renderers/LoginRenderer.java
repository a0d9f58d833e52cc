/*
 * Builds the login screen from the JSON layout "world/screens/login/login". create runs
 * GameRenderer's stage setup, then init sorts each background sprite by name into one of four
 * groups, then initLoginDialog adds the G2 login dialog. The guest and Facebook buttons start
 * logins through LoginHandler, and the G2 button shows that dialog. render acts and draws the
 * stage every frame, and dispose unloads the login atlases and skin files.
 */
package mobi.telredor.gog.renderers;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.actors.dialog.LGB2Dialog;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.security.LoginHandler;

public class LoginRenderer 
extends GameRenderer
{
	/**
	 * groupMainLogin holds the main login buttons; the sign-in and sign-up panels start hidden.
	 */
	private Group groupMainLogin, groupSignInG2, groupSignUpG2;
	private TransitionGroup groupLoginScreens;
	private LGB2Dialog loginBuDialog;
	
	@Override
	protected void create(){
		super.create();
		init();
		initLoginDialog();
	}
	public void init(){
		//====Goi la cac group ==============
		groupLoginScreens = new TransitionGroup();
		groupMainLogin 	  = new Group();
		groupSignInG2 	  = new Group();
		groupSignUpG2 	  = new Group();
		
		// Add order sets draw order: backgrounds at the back, then the main buttons, then the two
		// panels, with the dialog from initLoginDialog added last and so drawn on top.
		stage.addActor(groupLoginScreens);
		stage.addActor(groupMainLogin);
		stage.addActor(groupSignInG2);
		stage.addActor(groupSignUpG2);
		
		//Set 1 so man hinh an (hien khi click vao nut tuong ung)
		groupSignInG2.setVisible(false);
		groupSignUpG2.setVisible(false);
		
		
		//===Doc file login ở đây ======
		final JsonContainer container = Assets.getJson("world/screens/login/login");
		Array<JsonSprite> bgs = container.getBackgrounds();
		for (int i = 0; i < bgs.size; i++) {
			JsonSprite data = bgs.get(i);
			String name 	= data.getName();
			
			// Each known sprite name goes to a fixed group; unknown names containing
			// "button_sign_" join the main group, any other name joins the backgrounds, and
			// "edit_text" gets no actor.
			switch(name){
				case "button_sign_in_guest":
					ButtonActor actorguess = new ButtonActor(data);
					actorguess.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							LoginHandler.getInstance().loginWithType((byte) 1);
						}
					});
					groupMainLogin.addActor(actorguess);
					break;

				case "button_sign_in_g2":
					groupMainLogin.addActor(new ButtonActor(data){
						@Override
						protected boolean onTouchDown() {
							// The dialog opens on touch down, before ButtonActor's own touch-down
							// handling runs.
							loginBuDialog.Show();
							return super.onTouchDown();
						}
					});
					break;
				case "button_sign_in_fb":
					ButtonActor actorfb = new ButtonActor(data);
					actorfb.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							// The Facebook flag is set only when the invite dialog exists;
							// loginMode is set before the login call.
							if(GOGGame.game.inviteFacebookDialog != null)
								GOGGame.game.inviteFacebookDialog.loginWithAccountFB = true;
							GOGGame.game.loginMode = true;
							LoginHandler.getInstance().loginFacebook();
						}
					});
					groupMainLogin.addActor(actorfb);
					break;	
				case "button_sign_in_gg":
					// This override only calls super, so the button keeps plain ButtonActor
					// behaviour.
					groupMainLogin.addActor(new ButtonActor(data){
						@Override
						protected void onTouchUp() {
							super.onTouchUp();
						}
					});
					break;
				case "button_cancel_sign_in":
					// The cancel and OK buttons of both panels replace onTouchUp with an empty
					// body.
					ButtonActor cancelSignIn = new ButtonActor(data){
						@Override
						protected void onTouchUp() {
						}
					};
					groupSignInG2.addActor(cancelSignIn);
					break;
				case "button_cancel_sign_up":
					ButtonActor cancelSignUp = new ButtonActor(data){
						@Override
						protected void onTouchUp() {
						}
					};
					groupSignUpG2.addActor(cancelSignUp);
					break;	
				case "button_ok_sign_in":
					ButtonActor okSignIn = new ButtonActor(data){
						@Override
						protected void onTouchUp() {
						}
					};
					groupSignInG2.addActor(okSignIn);
					break;
				case "button_ok_sign_up":
					ButtonActor okSignUp = new ButtonActor(data){
						@Override
						protected void onTouchUp() {
						}
					};
					groupSignUpG2.addActor(okSignUp);
					break;	
				case "sign_in_bg":
					groupSignInG2.addActor(new JsonActor(data));
					break;	
				case "sign_up_bg":
					groupSignUpG2.addActor(new JsonActor(data));
					break;	
				case "edit_text":
					break;	
				default:
					if(name.contains("button_sign_"))
						groupMainLogin.addActor(new JsonActor(data));
					else
						groupLoginScreens.addActor(new JsonActor(data));
					break;
			}
		}
	}
	private void initLoginDialog() {
		// The cover spans the whole game area, has a click listener with an empty body, and is
		// passed to the dialog.
		TransitionGroup screenCover = new TransitionGroup();
		screenCover.setSize(GOGGame.gameWidth, GOGGame.gameHeight);
		screenCover.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				
			};
		});
		loginBuDialog = new LGB2Dialog(screenCover);
		stage.addActor(loginBuDialog);
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		// Stage.act() with no argument uses the frame delta capped at 1/30 second.
		stage.act();
		stage.draw();
	}

	@Override
	public void dispose() {
		super.dispose();
		// Unloads every JSON atlas under the login folder, then five skin files one by one.
		Assets.unloadAllJsonAtlas("world/screens/login/");
		Assets.unload("world/skin/textarea_bg.ep");
		Assets.unload("world/skin/cursor_white.ej");
		Assets.unload("world/skin/cursor.ej");
		Assets.unload("world/skin/selection.ej");
		Assets.unload("world/skin/scrollpane_knob.ej");
	}
}
