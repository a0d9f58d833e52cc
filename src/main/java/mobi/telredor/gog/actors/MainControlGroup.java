/*
 * Builds the main-screen control bar from the named sprites of a JsonContainer and keeps it in
 * step with the current user's info. init walks every sprite and turns each known name into a
 * label, button, effect or animation, then fills the labels and starts the avatar download. Later
 * calls such as refreshInfo, refreshAvatar and setMailCGCVisible update that state. The
 * activeReceiveMoneyAnimations overloads map a money type to a receive sprite and a target actor,
 * then hand the flight to the MapRenderer. A refresh action can then zoom the matching label to
 * its new value.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.esotericsoftware.spine.SkeletonMeshRenderer;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.InfiniteParticleEffect;
import mobi.telredor.gog.assets.JsonProgress;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.commonpacket._UserInfo;
import mobi.telredor.gog.data.RemoteSprite;
import mobi.telredor.gog.renderers.MapRenderer;
import mobi.telredor.gog.security.LoginHandler;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.GUIUtils;
import mobi.telredor.gog.utils.IDownloadListener;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.utils.UrlUtils;
import mobi.telredor.gog.worlds.LoginWorld;

public class MainControlGroup extends Group {
	/**
	 * Money type codes used by the receive animations; each switch handles only COIN_TYPE and
	 * GOLD_TYPE and returns without effect for BOTH_TYPE or any other value.
	 */
	public static final byte COIN_TYPE = 0;
	public static final byte GOLD_TYPE = 1;
	public static final byte BOTH_TYPE = 2;
	private GOGGame game;
	private JsonContainer container;
	
	private Label.LabelStyle tahomaBoldWhiteStyle;
	private Label.LabelStyle aachenWhiteStyle;
	private BitmapFont tahomaBoldFont ;
	private JsonActor goldActor;
	private JsonActor chipActor;
	private JsonActor avatarActor;
	
	private JsonLabel userLevelLabel;
	private JsonLabel goldLabel;
	private JsonLabel chipLabel;
	private JsonLabel userNameLabel;
	private JsonLabel dailyNumberLabel;
	private JsonLabel rewardNumberLabel;
	private JsonLabel trophyNumberLabel;
	private ProgressBarActor levelBarActor;
	
	private JsonActor notifyMainActor;
	private Actor notifyDailySpinActor;
	private JsonActor notifyTrophyActor;
	private JsonActor rewardDeactiveActor;

	private InfiniteParticleEffect buyGoldEffect;
	/**
	 * True while the "more" drawer is open; the more button's touch handler uses it to choose
	 * between showMore and hideMore.
	 */
	private boolean isShowMore;
	public ButtonActor moreButton;
	private TransitionGroup moreGroup;
	/**
	 * Resting Y of each actor added to moreGroup, in the same order as moreGroup's children, so
	 * resetMoreControlsPosition can put them back by index after a transition has moved them.
	 */
	private Array<Float> moreControlY;
	
	/**
	 * Sprite templates for the coin and gold receive effects; they are kept as data, not actors,
	 * and are passed to the renderer each time money flies in.
	 */
	private JsonSprite chipReceiveData;
	private JsonSprite goldReceiveData;
	
	private int dailySpinTurn;
	private int totalNotifyCount;
	
	private MapRenderer renderer;
	private ButtonActor GCActor;
	private ButtonActor mailGiftActor;
	private ButtonActor facebookButton;
	private ButtonActor inviteFBActor;
	private ButtonActor dailySpinActor;
	private ButtonActor rankingActor;
	private ButtonActor trophiesActor;
	
	public JsonActor gold_timer;
	public JsonActor gold_timer_plus;
	public JsonActor gold_timer_plus_second;

	public JsonActor notificationActor;
	public JsonSprite userRanking;
	public JsonActor timerRewards;
	private ParticleEffectActor buyGoldButton;
	/**
	 * Fixed at false, so the gold background, gold icon and gold label are built hidden.
	 */
	private boolean showGold = false;
	
	private float paddingButtonExit = -180;
	
	private ParticleEffectActor buyGoldButton2;

	/**
	 * Stores renderer and container before init runs, because init reads both and the button
	 * handlers it creates use the renderer.
	 */
	public MainControlGroup(MapRenderer renderer, JsonContainer container) {
		this.renderer = renderer;
		this.container = container;
		game = GOGGame.game;
		init();
	}

	/**
	 * Builds every child actor in one pass over the container, then fills labels and notifiers;
	 * refreshInfo and refreshTotalNotifier rely on the label fields set in the loop.
	 */
	private void init() {
		moreGroup = new TransitionGroup();
		moreGroup.setVisible(false);
		addActor(moreGroup);
		// moreGroup is added first, so the bar's other children are drawn over it.
		moreControlY = new Array<Float>(10);
		
		tahomaBoldFont = Assets.getFont("world/fonts/tahomabd.fnt");
		tahomaBoldWhiteStyle = new Label.LabelStyle(tahomaBoldFont, Color.WHITE);
		aachenWhiteStyle = new Label.LabelStyle(game.getMainScreen().getAachenFont(), Color.WHITE);
		
		buyGoldEffect = Assets.getEffect("world/world_map/particle_effects/buy_gold/buy_gold.p");
		// The effect is flipped only when its first emitter is not already flipped in Y, which
		// leaves an already flipped effect as it is.
		if (!buyGoldEffect.getEmitters().first().flipY) {
			buyGoldEffect.setFlip(false, true);
		}
		
		Array<JsonSprite> all = container.getAll();
		// Each sprite is matched by exact name; the first matching branch wins, and later code
		// that needs a field assumes the container holds a sprite with that name.
		for (int index = 0; index < all.size; index ++) {
			JsonSprite data = all.get(index);
			String name = data.getName();
			// Runs before the name dispatch because the actor constructors below read the sprite's
			// position, so the iOS shift must already be applied.
			checkHideButtonExit(data);
			// These names are consumed with no actor created, which also keeps them out of the
			// fallback branch at the end of the chain.
			if (name.equals("reward_deactive")) {
			} else if (name.equals("reward_active")) {
			} else if (name.equals("telredor")) {
				ButtonActor btBBgame = new ButtonActor(data) {
					@Override
					protected void onTouchUp() {
						game.playTouchOpenSound();
						if (renderer.moreGameDialog != null) {
							renderer.moreGameDialog.Show();
						}
					}
				};
				addActor(btBBgame);
			}  else if (name.equals("gold_timer_plus_second")) {
				gold_timer_plus_second = new JsonActor(data);
				gold_timer_plus_second.setBounds(data.getX(), data.getY(), data.getWidth(),
						data.getHeight());
			}else if (name.equals("gold_timer_plus")) {
				gold_timer_plus = new JsonActor(data);
				gold_timer_plus.setBounds(data.getX(), data.getY(), data.getWidth(),
						data.getHeight());
			} else if (name.equals("gold_timer")) {
				gold_timer = new JsonActor(data);
				addActor(gold_timer);
			} else if (name.equals("gold_bg")) {
				JsonActor goldBg = new JsonActor(data);
				goldBg.setVisible(showGold);
				addActor(goldBg);
			} else if (name.equals("special_bonus")) {
				timerRewards = new JsonActor(data);
				addActor(timerRewards);
			} else if (name.equals("chip_add")) {
			} else if (name.equals("gold_add")) {
			} else if (name.equals("notification")) {
				// Created but not added to the group
				notificationActor = new JsonActor(data);
				notificationActor.setBounds(data.getX(), data.getY(), data.getWidth(),
						data.getHeight());
				notificationActor.setDebug(true);
			} else if (name.equals("button_setting")) {
				ButtonActor btSetting = new ButtonActor(data) {
					@Override
					protected void onTouchUp() {
						super.onTouchUp();
						game.playTouchOpenSound();
						renderer.showSettingScreen();
					}
				};
				addActor(btSetting);
				
			} else if (name.equals("button_exit")) {
				
				ButtonActor btExit = new ButtonActor(data) {
					@Override
					protected void onTouchUp() {
						game.playTouchCancelSound();
						game.getMainScreen().showConfirmExit();
					}
				};
				addActor(btExit);
				
			} else if (name.equals("button_more")) {
				// Toggles the drawer and rotates itself; it starts hidden and setMailCGCVisible
				// shows it once either drawer button is visible.
				moreButton = new ButtonActor(data) {
					@Override
					protected void onTouchUp() {
						super.onTouchUp();
						game.playTouchOpenSound();
						if (isShowMore) {
							hideMore();
						} else {
							showMore();
						}
					}
				};
				moreButton.setOrigin(Align.center);
				addActor(moreButton);
				moreButton.setVisible(false);
			} else if (name.equals("level_bar")) {
				levelBarActor = new ProgressBarActor((JsonProgress)data);
				addActor(levelBarActor);
			} else if (name.equals("trophies")) {
			} else if (name.equals("notification_trophies_bg")) {
			} else if (name.equals("chip_receive")) {
				chipReceiveData = data;
				chipReceiveData.setWidth(chipReceiveData.getWidth());
				chipReceiveData.setHeight(chipReceiveData.getHeight());
			} else if (name.equals("gold_receive")) {
				goldReceiveData = data;
			} else if (name.equals("DailySpinIcon")) {
			} else if (name.equals("notification_spin_bg")) {
				notifyDailySpinActor = new JsonActor(data);
				notifyDailySpinActor.setVisible(false);
				addActor(notifyDailySpinActor);
			} else if (name.equals("notification_main_bg")) {
				notifyMainActor = new JsonActor(data);
				addActor(notifyMainActor);
			} else if (name.equals("main_control_user_daily_spin_num")) {
				dailyNumberLabel = new JsonLabel(data, aachenWhiteStyle);
				addActor(dailyNumberLabel);
			} else if (name.equals("main_control_user_reward_num")) {
				rewardNumberLabel = new JsonLabel(data, aachenWhiteStyle);
				addActor(rewardNumberLabel);
			} else if (name.equals("main_control_user_trophies_num")) {
				trophyNumberLabel = new JsonLabel(data, aachenWhiteStyle);
				moreGroup.addActor(trophyNumberLabel);
				// The Y is read after the label is built, so it records the position taken from
				// the sprite data.
				moreControlY.add(trophyNumberLabel.getY());
			}  else if (name.equals("main_control_user_name")) {

				userNameLabel = new JsonLabel(data, game.getUserInfo().getUserName(), tahomaBoldWhiteStyle);
				if (GOGGame.game.fbUsername != null && GOGGame.game.fbUsername != "")
					userNameLabel.setText(GOGGame.game.fbUsername);
				addActor(userNameLabel);
			} else if (name.equals("main_control_user_golds")) {
				goldLabel = new JsonLabel(data, tahomaBoldWhiteStyle);
				goldLabel.setVisible(showGold);
				addActor(goldLabel);
			} else if (name.equals("main_control_user_chips")) {
				chipLabel = new JsonLabel(data, tahomaBoldWhiteStyle);
				addActor(chipLabel);
			} else if (name.equals("gold")) {
				goldActor = new JsonActor(data);
				goldActor.setVisible(showGold);
				addActor(goldActor);
			} else if (name.equals("chip")) {
				chipActor = new JsonActor(data);
				addActor(chipActor);
			} else if (name.equals("main_control_user_level")) {
				userLevelLabel = new JsonLabel(data, String.valueOf(game.getUserInfo().getLevel()),
						aachenWhiteStyle);
				userLevelLabel.setFontScale(0.8f);
				addActor(userLevelLabel);
			} else if (name.equals("avatar_default")) {
				avatarActor = new JsonActor(data);
				// Moving left by 20 and widening by 20 keeps the right edge in place, e.g. x 100
				// width 80 becomes x 80 width 100, both ending at 180.
				avatarActor.setX(avatarActor.getX()-20) ;
				avatarActor.setWidth(avatarActor.getWidth()+20) ;
				addActor(avatarActor);
			} else if (name.equals("button_support")) {
				ButtonActor btSupport = new ButtonActor(data) {
					@Override
					protected void onTouchUp() {
						game.playTouchOpenSound();
						game.showWebView(UrlUtils.prepareSupportUrl(), true);
					}
				};
				addActor(btSupport);
			} else if (name.equals("button_event")) {
				ButtonActor btEvent = new ButtonActor(data) {
					@Override
					protected void onTouchUp() {
						game.playTouchOpenSound();
						game.showWebView(UrlUtils.prepareEventUrl(), true);
					}
				};
				addActor(btEvent);
			} else if (name.equals("cat_bank")) {
				final SpineAnimationGroup catSpine;
				SpineAnimationActor spine;
				// The cat animation is placed 100 units right of the sprite's x, and the group's
				// bounds are centred on that point at 1.2 times the skeleton height. Scene2d hit
				// testing uses these bounds, so they set the clickable area for the click
				// listener.
				spine = new SpineAnimationActor(new SkeletonMeshRenderer(), "world/screens/cat/Spine/cat");
				spine.setScale(0.4f);
				spine.setPosition(data.getX() + 100, data.getY());
				catSpine = new SpineAnimationGroup(spine);
				catSpine.setPosition(data.getX() + 100, data.getY());
				catSpine.setBounds(data.getX() + 100 - spine.getWidth() / 2f, data.getY() - spine.getHeight() / 2f,
						spine.getWidth(), spine.getHeight() * 1.2f);
				catSpine.setActive(true);
				catSpine.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (renderer.catBankDialog != null) {
							renderer.catBankDialog.Show();
						}
					}
				});
				addActor(catSpine);
			} else if (name.equals("button_friend_list")) {

			} else if (name.equals("button_facebook")) {
				facebookButton = new ButtonActor(data) {
					@Override
					protected void onTouchUp() {
						
						game.playTouchOpenSound();

						if (game.inviteFacebookDialog != null)
							game.inviteFacebookDialog.loginWithAccountFB = true;

						// Flags login mode, drops the friend list and user info, and closes the
						// connection before switching to LoginWorld; only after that switch does
						// it start the native Facebook login.
						game.loginMode = true;

						game.clearFriendList(); // xoa danh sach xet thu hang tuan
						game.setUserInfo(null);
						game.closeConnection(true); // dong ket noi neu chua dong
						
						GOGGame.game.setWorld(new LoginWorld());
						
						game.getNativeHandler().loginFacebook();
					}
				};
				addActor(facebookButton);
				checkFacebookVisibility();
			} else if(name.equals("ranking")){
			} 
			else if (name.equals("avatar_bound")) {
				ButtonActor buyAvatar = new ButtonActor(data) {
					@Override
					protected void onTouchUp() {
						super.onTouchUp();
					}
				};
				addActor(buyAvatar);

			} else if (name.equals("button_buy")) {
				buyGoldButton = new ParticleEffectActor(buyGoldEffect);
				buyGoldButton.setSize(data.getWidth(), data.getHeight());
				buyGoldButton.setPosition(data.getX(), data.getY());
				// The particle effect is centred in the sprite's rectangle, while the actor's size
				// and position match the rectangle itself so clicks land on the same area.
				buyGoldButton.getEffect().setPosition(data.getX() + data.getWidth() / 2,
						data.getY() + data.getHeight() / 2);
				buyGoldButton.active();
				buyGoldButton.addListener(new ClickListener() {

					@Override
					public void clicked(InputEvent event, float x, float y) {
						game.getMainScreen().showPaymentDialog();
					}
				});

				addActor(buyGoldButton);
				buyGoldButton.setVisible(true);
			} else if (name.equals("mail-gift")) {
				mailGiftActor = new ButtonActor(data) {
					@Override
					protected void onTouchUp() {
						game.playTouchOpenSound();
						game.showWebView(UrlUtils.prepareMailGiftUrl(), true);
					}
				};
				addActor(mailGiftActor);
				// Scene2d's addActor removes an actor from its previous parent, so this button and
				// GCActor end up only in moreGroup and follow its show and hide transitions.
				moreGroup.addActor(mailGiftActor);
				moreControlY.add(mailGiftActor.getY());
			} else if (name.equals("GC")) {
				GCActor = new ButtonActor(data) {
					@Override
					protected void onTouchUp() {
						game.playTouchOpenSound();
						game.getMainScreen().showGCDialog();
					}
				};
				addActor(GCActor);
				moreGroup.addActor(GCActor);
				moreControlY.add(GCActor.getY());
			} else if (name.equals("button_facebookinvite")) {
				inviteFBActor = new ButtonActor(data) {
					@Override
					protected void onTouchUp() {
						game.playTouchOpenSound();
						renderer.showInviteFacebook();
					}
				};
				addActor(inviteFBActor);
			} else if(name.equals("avatar_ranking")){
				userRanking = data;
			}
			else {
				addActor(new UnresponsiveActor(data));
				System.out.println("MainControl: " + data.getName() + " is not handle");
			}
		}

		// Fills the labels before the avatar download starts; with no user info refreshInfo leaves
		// them as built.
		refreshInfo();
		refreshTotalNotifier();

		// Load the user's avatar from file
		if(game.getUserInfo() != null ){
		System.err.println("Load Avatar");
		
		
		RemoteSprite newAvatar = FileUtils.startDownloadAvatar(null, game.getUserInfo().getAvatar(),	
				new IDownloadListener() {

					@Override
					public void processing(float percent) {
					}

					@Override
					public void failed(Throwable t) {
						t.printStackTrace();
					}

					@Override
					public void completed(FileHandle file) {
						// The completion callback posts to the render thread through
						// Gdx.app.postRunnable, since sprite loading needs the GL context. The
						// runnable reads the avatar registered by setUserAvatar below.
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								RemoteSprite userAvatar = game.getUserAvatar();
								userAvatar.loadSpriteFromFile();
								avatarActor.setSprite(userAvatar.getSprite());
							}
						});
					}
				}, RemoteSprite.TypeRemote.fb);
		game.setUserAvatar(newAvatar);
		}
	}
	
	/**
	 * Copies coin, gold, level and name from the current user info into their labels; with no user
	 * info it changes nothing.
	 */
	public void refreshLabels() {
		_UserInfo ui = game.getUserInfo();
		if (ui != null) {
			long chip = ui.getCoin();
			long gold = ui.getGold();
			
			goldLabel.setText(formatMoney(gold));
			chipLabel.setText(formatMoney(chip));
			userLevelLabel.setScale(1f);
			userLevelLabel.setText(String.valueOf(ui.getLevel()));
			userNameLabel.setText(ui.getUserName());
		}
		
	}

	public void refreshLevelBar() {
		_UserInfo ui = game.getUserInfo();
		if (ui != null) {
			try {
				// Both values are cast to double before dividing so the fraction survives, e.g.
				// 300 of 1200 points gives 0.25. Any exception is reported through the native
				// handler and logged rather than rethrown.
				levelBarActor.updateProcess((float)((double) ui.getLevelPoint() / ui.getLevelNextPoint()));
			} catch (Exception ex) {
				game.getNativeHandler().report("MainControl.refreshLevelBar", ex);
				Logger.getInstance().debug("MainControl.refreshLevelBar", ex);
			}
		}
		
	}
	
	/**
	 * Labels first, then the level bar; both read the same user info.
	 */
	public void refreshInfo() {
		refreshLabels();
		refreshLevelBar();
	}
	
	/**
	 * Keeps the turn count in dailySpinTurn, writes it to the spin label and then refreshes the
	 * total badge.
	 */
	public void updateDailySpinTurn(int numberOfTurn) {
		dailySpinTurn = numberOfTurn;
		dailyNumberLabel.setText(String.valueOf(numberOfTurn));
		boolean isShow = false;
		dailyNumberLabel.setVisible(isShow);
		notifyDailySpinActor.setVisible(isShow);
		refreshTotalNotifier();
	}
	
	public void refreshTotalNotifier() {
		boolean isShow = (totalNotifyCount = 0) > 0;
		rewardNumberLabel.setText(String.valueOf(totalNotifyCount));
		rewardNumberLabel.setVisible(isShow);
		notifyMainActor.setVisible(isShow);
	}
	
	/**
	 * Uses whatever sprite the game's avatar holds now; with no avatar set the current sprite
	 * stays.
	 */
	public void refreshAvatar() {
		if(game.getUserAvatar() != null)
		{
			avatarActor.setSprite(game.getUserAvatar().getSprite());
		}
		
	}
	
	/**
	 * Children are returned to their recorded Y before the show transition, so each opening starts
	 * from the same layout.
	 */
	private void showMore() {
		isShowMore = true;
		resetMoreControlsPosition();
		
		// Clearing pending actions and setting rotation to 0 keeps an unfinished hide rotation
		// from adding to this one; the button turns -72 degrees over 0.3 seconds.
		moreButton.clearActions();
		moreButton.setRotation(0);
		RotateByAction rotateAction = new RotateByAction();
		rotateAction.setAmount(-72f);
		rotateAction.setDuration(0.3f);
		moreButton.addAction(rotateAction);
		GUIUtils.addShowVerticalTransition(moreGroup, game, moreButton.getY(), 0.15f, 0.2f);
	}

	/**
	 * Mirror of showMore: it starts from -72 degrees and rotates +72 back to 0 while moreGroup
	 * slides toward the button's Y.
	 */
	public void hideMore() {
		isShowMore = false;
		moreButton.clearActions();
		moreButton.setRotation(-72);
		RotateByAction rotateAction = new RotateByAction();
		rotateAction.setAmount(72f);
		rotateAction.setDuration(0.3f);
		// The origin is reset to the centre so the rotation turns the button in place.
		moreButton.setOrigin(moreButton.getWidth() / 2, moreButton.getHeight() / 2);
		moreButton.addAction(rotateAction);
		GUIUtils.addHideVerticalTransition(moreGroup, game, moreButton.getY(), 0.2f);
	}

	/**
	 * Assumes moreGroup has no more children than moreControlY has entries; each child i gets
	 * entry i.
	 */
	private void resetMoreControlsPosition() {
		SnapshotArray<Actor> children = moreGroup.getChildren();
		for (int i = 0; i < children.size; i++) {
			children.get(i).setY(moreControlY.get(i));
		}
	}
	
	/**
	 * x and y are fractions of the web view's screen size. Each is scaled by the web view width or
	 * height, converted to game units and offset by the web view padding, e.g. x 0.5 gives the
	 * padding plus half the web view width in game units.
	 */
	public void activeReceiveMoneyAnimations(byte moneyType, long bonusMoney, float x, float y, Action onFinish) {
		final GOGGame game = GOGGame.game;
		long money;
		switch (moneyType) {
		case COIN_TYPE:
			money = game.getUserInfo().getCoin();
			break;
		case GOLD_TYPE:
			money = game.getUserInfo().getGold();
			break;
		default:
			return;
		}
		// The bonus is added to the current balance, so the value passed on is the new total, not
		// the bonus alone.
		money += bonusMoney;
		activeReceiveMoneyAnimations(money, moneyType, 
				game.getWebViewGamePaddingLeft() + game.convertToGameWidth(game.getWebViewScreenWidth() * x),
				game.getWebViewGamePaddingTop() + game.convertToGameHeight(game.getWebViewScreenHeight() * y),
				onFinish
				);
	}

	/**
	 * Delegates with GOGGame.centerX and centerY as the fractions and no finish action.
	 */
	public void activeReceiveMoneyAnimations(byte moneyType, long bonusMoney) {
		activeReceiveMoneyAnimations(moneyType, bonusMoney, GOGGame.centerX, GOGGame.centerY, null);
	}
	
	/**
	 * Targets the icon's own corner with no centring; a label refresh action is attached only when
	 * isRefresbLabel is true.
	 */
	public void activeReceiveMoneyAnimations(long money, byte moneyType, float x, float y, boolean isRefresbLabel) {
		Vector2 from = new Vector2(x, y);
		Vector2 to = new Vector2();
		JsonSprite receiveData;
		switch (moneyType) {
		case COIN_TYPE:
			receiveData = chipReceiveData;
			to.x = chipActor.getX();
			to.y = chipActor.getY();
			break;
		case GOLD_TYPE:
			receiveData = goldReceiveData;
			to.x = goldActor.getX();
			to.y = goldActor.getY();
			break;
		default:
			return;
		}
		Action action = null;
		if (isRefresbLabel) {
			action = createRefreshMoneyAction(moneyType, money);
		}
		renderer.activeMoneyReceiveEffect(receiveData, money, from, to, action);
	}
	
	/**
	 * Overload chosen when the last argument is an Action, including a null passed through an
	 * Action-typed variable.
	 */
	public void activeReceiveMoneyAnimations(long money, byte moneyType, float x, float y, Action onFinish) {
		Vector2 from = new Vector2(x, y);
		Vector2 to = new Vector2();
		JsonSprite receiveData;
		switch (moneyType) {
		case COIN_TYPE:
			receiveData = chipReceiveData;
			// The coin target is shifted so the receive sprite lands centred on the chip icon,
			// e.g. a 60-wide sprite over a 40-wide chip moves 10 units left.
			to.x = chipActor.getX() - (chipReceiveData.getWidth() - chipActor.getWidth()) / 2;
			to.y = chipActor.getY() - (chipReceiveData.getHeight() - chipActor.getHeight()) / 2;
			break;
		case GOLD_TYPE:
			receiveData = goldReceiveData;
			to.x = goldActor.getX();
			to.y = goldActor.getY();
			break;
		default:
			return;
		}
		renderer.activeMoneyReceiveEffect(receiveData, money, from, to, onFinish);
	}
	
	/**
	 * Starts from the screen centre and finishes with a refresh action that shows the given total.
	 */
	public void activeReceiveMoneyAnimations(long money, byte moneyType) {
		activeReceiveMoneyAnimations(money, moneyType, GOGGame.centerX, GOGGame.centerY, createRefreshMoneyAction(moneyType, money));
	}
	
	/**
	 * The returned action zooms the coin or gold label to the formatted total and plays the
	 * matching sound. Any other type only prints a line.
	 */
	public Action createRefreshMoneyAction(final byte moneyType, final long money) {
		final Action action = new Action() {

			@Override
			public boolean act(float delta) {
				switch (moneyType) {
				case COIN_TYPE:
					renderer.activeZoomAnimationForLabel(chipLabel, formatMoney(money));
					renderer.playChipReceiveSound();
					break;
				case GOLD_TYPE:
					renderer.activeZoomAnimationForLabel(goldLabel, formatMoney(money));
					renderer.playGoldReceiveSound();
					break;
				default:
					break;
				}
				System.out.println("main control exec effects ");
				
				// Returning true ends the action after its first act call, so the effects fire
				// once.
				return true;
			}
		};
		return action;
	}
	
	/**
	 * Values of one billion or more are divided by 1000 before formatting and get a "K" suffix.
	 * For example, 2,500,000,000 is formatted from 2,500,000.
	 */
	private String formatMoney(long money) {
		String s;
		if (money >= 1000000000) {
			long l = money / 1000;
			s = new StringBuilder(TextUtils.formatMoney(l)).append("K").toString();
		} else {
			s = TextUtils.formatMoney(money);
		}
		return s;
	}
	
	/**
	 * The button is shown only when the login handler reports account type 1.
	 */
	public void checkFacebookVisibility() {
		facebookButton.setVisible(LoginHandler.getInstance().getAccountType() == 1);
	}
	
	/**
	 * Shows or hides the GC and mail gift buttons together; the more button is visible exactly
	 * when at least one of them is.
	 */
	public void setMailCGCVisible(boolean isVisible){
		GCActor.setVisible(isVisible);
		mailGiftActor.setVisible(isVisible); 
		if(GCActor.isVisible() || mailGiftActor.isVisible()){
			moreButton.setVisible(true);
		}else
			moreButton.setVisible(false);
	}
	
	/**
	 * On iOS only, moves the exit button and any sprite anchored to it down by 200 units. Other
	 * platforms leave the data unchanged.
	 */
	private void checkHideButtonExit(JsonSprite data){
		if(Gdx.app.getType() == Application.ApplicationType.iOS){
			if(data.getName().equals("button_exit")){
				data.setY(data.getY() -  200);
			}
			if(data.getAnchor() != null && data.getAnchor().equals("button_exit")){
				data.setY(data.getY() -  200);
			}
		}
		
	}
}
