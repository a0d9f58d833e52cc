/*
 * Builds a settings panel from a JSON layout and routes each entry by name. Background entries
 * become images or logout, login and close buttons, the first toggle becomes a notification
 * switch, "sound_slider" and "music_slider" bounds become volume sliders, and labels get localized
 * text. Controls write straight to GOGGame.game: the switch also saves through SavedData, and the
 * sliders set volume as they move. Each provider's login button is created only when its Config
 * flag is set. show() updates the login and logout buttons each time the panel opens, and the
 * panel starts hidden.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.LabelButton;
import mobi.telredor.gog.actors.ToggleButton;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.JsonToggle;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.data.SavedData;
import mobi.telredor.gog.security.LoginHandler;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.Localization.Translator;

public class SettingsDialog extends TransitionGroup {

	private static final float FONT_SCALE = 0.95f;

	private BitmapFont font;
	private Label.LabelStyle style;
	private ToggleButton notiToggle;
	private ButtonActor loginFbButton;
	private ButtonActor loginG2Button;
	private ButtonActor loginGoogleButton;
	private LabelButton logoutButton;
	private Array<ButtonActor> loginButtons;

	public SettingsDialog(TransitionGroup screenCover) {
		// Added first so it draws behind every actor init() adds, since scene2d draws children in
		// insertion order.
		if (screenCover != null) {
			this.addActor(screenCover);
		}

		init();

		hide();
	}

	private void init() {
		font = Assets.getFont("world/fonts/aachen.fnt");
		style = new Label.LabelStyle(font, Color.WHITE);

		// The capacity matches the three possible provider buttons.
		loginButtons = new Array<ButtonActor>(3);

		JsonContainer container = Assets
				.getJson("world/screens/setting/setting.json");

		Array<JsonSprite> bgs = container.getBackgrounds();
		for (int i = 0; i < bgs.size; i++) {
			JsonSprite data = bgs.get(i);
			String name = data.getName();
			// A null name would throw a NullPointerException in a String switch. "button_language"
			// and "button_support" create no actor, so those sprites are not shown, and any other
			// name becomes a static image.
			switch (name) {

			case "button_logout":
				logoutButton = new LabelButton(data,
						Translator.LOGOUT.toString(), style, true) {
					@Override
					protected void onTouchUp() {
						GOGGame.game.logout(false);
					}
				};
				this.addActor(logoutButton);
				break;

			case "button_language":
				break;

			case "button_facebook":
				// When the flag is off, the field stays null and nothing is added.
				if (Config.useFacebookAccount) {
					loginFbButton = new ButtonActor(data) {
						@Override
						protected void onTouchUp() {
							LoginHandler.getInstance().loginFacebook();
							// The dialog closes right after starting the Facebook login.
							SettingsDialog.this.hide();
						}
					};
					this.addActor(loginFbButton);
					loginButtons.add(loginFbButton);
				}
				break;

			case "button_g2":
				if (Config.useG2Account) {
					loginG2Button = new ButtonActor(data) {
						@Override
						protected void onTouchUp() {
							SettingsDialog.this.hide();
						}
					};
					this.addActor(loginG2Button);
					loginButtons.add(loginG2Button);
				}
				break;

			case "button_google":
				if (Config.useGoogleAccount) {
					loginGoogleButton = new ButtonActor(data) {
						@Override
						protected void onTouchUp() {
							SettingsDialog.this.hide();
						}
					};
					this.addActor(loginGoogleButton);
					loginButtons.add(loginGoogleButton);
				}
				break;

			case "button_support":
				break;

			case "button_close":
				// The close button is not kept in a field because nothing changes it later.
				this.addActor(new ButtonActor(data) {
					@Override
					protected void onTouchUp() {
						SettingsDialog.this.hide();
					}
				});
				break;

			default:
				this.addActor(new JsonActor(data));
				break;
			}
		}

		// The layout needs at least one toggle, and the first must be a JsonToggle: libGDX
		// Array.first() throws on an empty array, and the cast fails otherwise.
		JsonToggle notiData = (JsonToggle) container.getToggles().first();
		notiToggle = new ToggleButton(notiData);

		// Init from save data
		if (GOGGame.game.isNotificationChecked) {
			notiToggle.turnOn();
		} else {
			notiToggle.turnOff();
		}

		// Add listener to update save data
		notiToggle.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Each click copies the switch state into the game flag and saves it.
				if (notiToggle.isOn()) {
					GOGGame.game.isNotificationChecked = true;
				} else {
					GOGGame.game.isNotificationChecked = false;
				}
				SavedData.getInstance().save(GOGGame.game.isNotificationChecked);
			};
		});

		this.addActor(notiToggle);

		// The skin pairs the slider style JSON with the settings atlas, and both sliders share it.
		Skin uiSkin = new Skin(FileUtils.getFileHandle("world/screens/setting/setting_skin.json"),  Assets.getAtlas("world/screens/setting/setting.pack"));
		Array<JsonSprite> bounds = container.getBounds();
		for (int i = 0; i < bounds.size; i++) {
			JsonSprite data = bounds.get(i);
			String name = data.getName();
			switch (name) {
			case "sound_slider":
				// The horizontal slider runs from 0 to 1 in steps of 0.1, matching the volume
				// range.
				Slider soundSlider = new Slider(0.0f, 1.0f, 0.1f, false, uiSkin);
				soundSlider.setValue(GOGGame.game.getVolumeSound());
				soundSlider.setPosition(data.getX(), data.getY());
				soundSlider.setWidth(data.getWidth());
				this.addActor(soundSlider);
				
				// The listener is added after setValue, so setting the initial value does not call
				// setVolumeSound; later, each change while dragging updates the volume at once.
				soundSlider.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						GOGGame.game.setVolumeSound(soundSlider.getValue());
					}
				});
				break;
				
			case "music_slider":
				Slider musicSlider = new Slider(0.0f, 1.0f, 0.1f, false, uiSkin);
				musicSlider.setValue(GOGGame.game.getVolumeMusic());
				musicSlider.setPosition(data.getX(), data.getY());
				musicSlider.setWidth(data.getWidth());
				this.addActor(musicSlider);
				
				musicSlider.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						GOGGame.game.setVolumeMusic(musicSlider.getValue());
					}
				});
				break;
			}
		}

		Array<JsonSprite> labels = container.getLabels();
		for (int i = 0; i < labels.size; i++) {
			JsonSprite data = labels.get(i);
			// Every label is added, even if initText knows its name; unknown names keep their
			// initial text.
			JsonLabel label = new JsonLabel(data, style, FONT_SCALE);
			initText(label, data.getName());
			this.addActor(label);
		}
		
	}

	private void initText(JsonLabel label, String name) {
		switch (name) {
		case "label_sound":
			label.setText(Translator.SOUND.toString());
			break;

		case "label_music":
			label.setText(Translator.MUSIC.toString());
			break;

		case "label_email":
			label.setText(Translator.SUPPORT.toString() + ": "
					+ Translator.EMAIL.toString());
			break;

		case "label_login":
			label.setText(Translator.LOGIN.toString());
			break;

		case "label_notification":
			label.setText(Translator.NOTIFICATION.toString());
			break;

		case "label_version":
			// The version name comes from the platform-specific native handler.
			label.setText(Translator.VERSION.toString() + ": "
					+ GOGGame.game.getNativeHandler().getVersionName());
			break;

		case "label_setting":
			label.setText(Translator.SETTING.toString());
			break;

		}
	}

	@Override
	public void show() {
		super.show();
		// Login state is checked on every opening, not only at construction.
		toggleLogin(GOGGame.game.getUserInfo() != null);
	}

	public void toggleLogin(boolean isLogged) {
		logoutButton.setVisible(isLogged);
		byte logType = LoginHandler.getInstance().getAccountType();
		// The switch has only a default branch, so for every account type the logout button ends
		// visible and the Facebook and G2 buttons hidden, overriding the isLogged setting above;
		// the Google button is left as it was.
		switch (logType) {
		default:
			logoutButton.setVisible(true);
			loginFbButton.setVisible(false);
			loginG2Button.setVisible(false);
			break;
		}
	}

}
