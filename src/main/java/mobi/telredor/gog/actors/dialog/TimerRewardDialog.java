/*
 * Shows a timed reward on the map as a countdown label, a row of level segments and two Spine
 * animations. setData parses the server's "remaining/total" seconds, the reward and the level,
 * then updateUI rebuilds the segments and adds an Action that counts down every frame. When the
 * count passes zero, both animations switch to their active state and isStopTimer is set, so the
 * next tap on the invisible button calls requestData. requestData waits 0.2 seconds, sends an
 * encrypted GET, and on a "success" reply feeds the new values back into setData and then either
 * opens the special roulette or credits the reward through refreshUserInfo.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonRenderer;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.ErrorCode;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.SpineAnimationActor;
import mobi.telredor.gog.actors.SpineAnimationGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.commonpacket.UpdatePaymentCP;
import mobi.telredor.gog.commonpacket._UserInfo;
import mobi.telredor.gog.renderers.MapRenderer;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.utils.UrlUtils;

public class TimerRewardDialog extends Group{
	private static final String DAILY_SPIN = "spin";
	private static final float FONT_SCALE = 0.7f;
	private static final String TIME_REWARD = "timereward";
	private static final String TYPE = "gettimereward";
	/**
	 * Number of level steps before the bar wraps back to zero in changeEffectLeverBar.
	 */
	private static final int MAXLEVEL = 4;
	
	private float baseWidth;
	private float baseHeight;
	private Actor button;
	private MapRenderer renderer;
	private SpineAnimationActor specialBonus;
	private SpineAnimationActor levelBar;
	private JsonActor baseNope;
	private JsonActor nopeCurrent;
	private Vector2 originPosition = new Vector2();
	/**
	 * Count of filled segments: the server level minus one, and raised by one each time the
	 * countdown finishes.
	 */
	private int level;
	private boolean activeSpecialBonus;
	private int indexFocusLeverBar;
	/**
	 * Seconds left when the countdown was set, and the full period; setData adds 2 seconds to
	 * each.
	 */
	private float time;
	private float totalTime;
	private Label labelTimer;
	private String reward;
	int key = 0;
	private SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
	private SpineAnimationGroup animationGroup = new SpineAnimationGroup();
	private Group groupProcess = new Group();
	protected Logger logger = new Logger("Special bonus - time reward", Config.LOG_LEVEL);
	private Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont("world/fonts/tahoma.fnt"), Color.WHITE);
	/** True once the countdown has finished and the reward can be claimed by touching the dialog */
	private boolean isStopTimer;
	
	/**
	 * Children added later are drawn on top, so the segments in groupProcess draw over the Spine
	 * animations; the dialog stays hidden until setData.
	 */
	public TimerRewardDialog() {
		addActor(animationGroup);
		addActor(groupProcess);
		isStopTimer = false;
		setVisible(false);
	}
	
	public TimerRewardDialog(MapRenderer renderer, Vector2 originPosition, float width, float height) {
		this();
		this.renderer = renderer;
		// Stores the centre of the given rectangle; e.g. origin (100,50) with size 200x80 gives
		// (200,90). AddButton subtracts half the size again to recover the rectangle.
		this.originPosition = new Vector2(originPosition.x + width/2f, originPosition.y + height/2f);
		baseWidth = width;
		baseHeight = height;
		init();
	}

	private void init() {
		specialBonus = new SpineAnimationActor(skeletonRenderer, "world/special_bonus/special_bonus");
		levelBar = new SpineAnimationActor(skeletonRenderer, "world/special_bonus/level_bar");
		animationGroup.addSpine(specialBonus);
		animationGroup.addSpine(levelBar);
		
		animationGroup.setActive(true);
		
    	specialBonus.setPosition(originPosition.x, originPosition.y);
		levelBar.setPosition(originPosition.x, originPosition.y);
		
    	AddButton();
		
		//label time out 
		labelTimer = new Label("", labelStyle);
		labelTimer.setPosition(originPosition.x, originPosition.y - 80);
		labelTimer.setFontScale(FONT_SCALE);
		labelTimer.setAlignment(Align.center);
		addActor(labelTimer);
		
		Sprite sprite = Assets.getAtlas("world/special_bonus/level_bar.pack").createSprite("level-bar-active");

		baseNope = new JsonActor(sprite);
		nopeCurrent = new JsonActor(sprite);
		
		nopeCurrent.setWidth(baseNope.getWidth());
		
		// Temporary spot from the group's own bounds; updateUI moves this segment into its real
		// slot.
		nopeCurrent.setPosition(getX(), getY()+getHeight());
		addActor(nopeCurrent);
		
		// Must run after levelBar is created, because it reads that actor's animation list.
		loadAnimationLeverBar();
		loadAnimationSpecialBonus();
	}
	
	
	private void AddButton()
	{
		button = new Actor();    	
    	// Covers the whole rectangle passed to the constructor, so a tap anywhere on the dialog
    	// counts.
    	button.setBounds(originPosition.x - baseWidth/2, originPosition.y - baseHeight/2, baseWidth, baseHeight);    
    	button.addListener(AddEventTouch());
    	addActor(button);
	}
	
	
	private ClickListener AddEventTouch() {
		
    	ClickListener event = new ClickListener() {
    		
			@Override
			public void clicked(InputEvent event, float x, float y) {
			if(isStopTimer){
				GOGGame.game.playTouchOpenSound();
				// Cleared before the request so that further taps do nothing while it is pending;
				// the empty-reply and failure paths set it again.
				isStopTimer = false;
				requestData();					
				}
			}
		};       
		return event;
    }
	
	public void setData(String time,String reward,String level){
		try {
			// Runs before parsing, so the dialog becomes visible even if the data is malformed;
			// parse errors are only printed.
			setVisible(true);			
			String[] strTimer = time.split("/");
			// E.g. "30/60" gives time 32 and totalTime 62.
			this.time = Float.parseFloat(strTimer[0])+ 2;
			totalTime = Float.parseFloat(strTimer[1]) + 2f;
			this.reward = reward;
			// E.g. level "3" gives 2 filled segments.
			this.level =Integer.parseInt(level)-1;
			updateUI();
		} catch (Exception e) {
			System.err.println("can't update data" + "\n Detail: " + e);
		}
	}
	
	private void updateUI() {
		//update effect
		updateEffect(false);
		
		//update process-bar
		groupProcess.clear();
		// Filled segments sit at left edge + segment width * i + 20; with a width of 30, segment 2
		// starts 80 units in from the left.
		if(level > 0)
		{
			for (int i = 0; i < level; i++) {
				JsonActor nope = new JsonActor(baseNope.getSprite());
				nope.setPosition(originPosition.x - baseWidth/2f + (baseNope.getWidth() * i) + 20, originPosition.y + 6);
				groupProcess.addActor(nope);
			}
		}
		// The growing segment takes the next free slot, index level, and is stretched by scaleX
		// below.
		nopeCurrent.setPosition(originPosition.x - baseWidth/2f + (baseNope.getWidth() * level) + 20, originPosition.y + 6);
		
		addAction(new Action() {
			
			float timeCount = 0;
			float hours;
            float minutes;
            float seconds;
            float widthScale;
            {
            	// Copies the countdown value once, when the Action is created; later setData calls
            	// do not change this Action's count.
            	timeCount = time;
            }
			@Override
			public boolean act(float delta) {
				timeCount = timeCount - delta;
            	if (timeCount < 0){
            		updateEffect(true);
            		labelTimer.setText("");
            		isStopTimer = true;
            		// Returning true removes the Action, so the finished state is applied only
            		// once per countdown.
            		return true;
            	}else{            		            		
            		// E.g. 3725.4 seconds gives 1 hour, 2 minutes and 5 seconds, which prints as
            		// "01:02:05" after the casts.
            		hours = timeCount / 3600;
                    minutes = (timeCount % 3600) / 60;
                    seconds = timeCount % 60;
                    labelTimer.setText(String.format("%02d:%02d:%02d", (int) hours, (int) minutes, (int) seconds));
                    // Progress fraction; 31 seconds left of 62 gives a scale of 0.5.
                    widthScale = 1 - (timeCount/totalTime);
                    nopeCurrent.setScaleX(widthScale);
            		return false;
            	}	            
			}
		});		
	}
	
	private void updateEffect(boolean activeOrUnactive){
		changeEffectSpecialBonus(activeOrUnactive);
		changeEffectLeverBar(activeOrUnactive);
	}
	
	public void refreshUserInfo(String strnewGold,String strnewCoin){
		long newGold = Long.parseLong(strnewGold);
		long newCoin = Long.parseLong(strnewCoin);
		// Sends the packet if either amount is non-negative; a non-numeric string throws
		// NumberFormatException from parseLong.
		if(newGold >= 0 || newCoin >= 0){
			final UpdatePaymentCP packet = new UpdatePaymentCP((byte) 0, (byte) 42);
			packet.setGold(newGold);
			packet.setCoin(newCoin);
    		GOGGame.game.handleUpdatePaymentPacket(packet);    		
		}
	}
	
	/**
	 * True loops animation 0 at normal speed; false selects animation 1 and freezes it at time
	 * scale 0 in its setup pose. The skeleton needs at least two animations.
	 */
	protected void changeEffectSpecialBonus(boolean activeOrUnactive){
		final Animation animation;
		if(activeOrUnactive){
			animation = specialBonus.getAnimations().get(0);
			specialBonus.getState().setAnimation(0, animation, true);
			specialBonus.getState().setTimeScale(1);
		}else{
			animation = specialBonus.getAnimations().get(1);
			specialBonus.getState().setAnimation(0, animation, true);
			specialBonus.getState().setTimeScale(0);
			specialBonus.getSkeleton().setSlotsToSetupPose();
		}
	}
	protected void changeEffectLeverBar(boolean activeOrUnactive){
		final Animation animation;
		if(activeOrUnactive){
			// E.g. at level 2 with a segment width of 30, the bar moves 60 units right and level
			// becomes 3. At level 4 it returns to the origin, level resets to 0 and animation 1
			// plays instead.
			if(level < MAXLEVEL){
				Float plusPositionX = baseNope.getWidth() * level;
				levelBar.setPosition(originPosition.x + plusPositionX, originPosition.y);			
				level++;
			}else{
				levelBar.setPosition(originPosition.x, originPosition.y);		
				level = 0;
				animation = levelBar.getAnimations().get(1);
				levelBar.getState().setAnimation(0, animation, true);
				levelBar.getState().setTimeScale(1);
				levelBar.getSkeleton().setSlotsToSetupPose();
				// The early return skips the final setup-pose call, so that call is made just
				// above.
				return;
			}
			animation = levelBar.getAnimations().get(0);
			levelBar.getState().setAnimation(0, animation, true);
			levelBar.getState().setTimeScale(1);
			levelBar.getSkeleton().setSlotsToSetupPose();
		}else{
			animation = levelBar.getAnimations().get(0);
			// Moves the inactive bar off screen while the countdown is running.
			levelBar.setPosition(-500,-500);
			levelBar.getState().setAnimation(0, animation, true);
			levelBar.getState().setTimeScale(0);
		}
		levelBar.getSkeleton().setSlotsToSetupPose();
		
	}
	
	private void loadAnimationLeverBar(){
		// Holds the index of the level bar's last animation.
		indexFocusLeverBar = levelBar.getAnimations().size-1;
	}
	private void loadAnimationSpecialBonus(){
		activeSpecialBonus = false;
	}
	
	public void setOriginPosition(float x,float y){
		// Changes the vector in place; actors already placed keep their positions, and only later
		// updateUI and changeEffectLeverBar calls use the new value.
		originPosition.set(x, y);
	}
	
	private void requestData() {
		addAction(new Action() {

			// Delay in seconds before the request is sent, counted down by act.
			float time = 0.2f;

			@Override
			public boolean act(float delta) {
				time -= delta;

				if (time < 0) {
					HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
					_UserInfo userInfo = GOGGame.game.getUserInfo();

					// Each parameter value is encrypted with SecurityUtil before it is added to
					// the query string.
					String param = new StringBuilder()
							.append("?userid=")
							.append(SecurityUtil.encrypt(userInfo.getUserId()))
							.append("&type=")
							.append(SecurityUtil
									.encrypt((TimerRewardDialog.TYPE)))
							.append("&deviceid=")
							.append(SecurityUtil.encrypt(GOGGame.deviceId))
							.append("&wifimacaddress=")
							.append(SecurityUtil
									.encrypt(GOGGame.wifiMacAddress))
							.append("&gameid=")
							.append(SecurityUtil.encrypt(GOGGame.game
									.getNativeHandler().getDeviceName()))
							.append("&ver=")
							.append(SecurityUtil.encrypt(GOGGame.game
									.getNativeHandler().getVersionName()))
							.append("&t=")
							.append(SecurityUtil.encrypt(userInfo.getToken()))
							.toString();

					Net.HttpRequest httpRequest = requestBuilder
							.newRequest()
							.method(Net.HttpMethods.GET)
							.url(UrlUtils.DAILY_SPINNER_URL + param)
							.timeout(15000)
							.build();
					System.out.println("Request Time rewards URL: "
							+ UrlUtils.DAILY_SPINNER_URL + param);
					Net.HttpResponseListener listener = new Net.HttpResponseListener() {
						@Override
						public void handleHttpResponse(
								Net.HttpResponse httpResponse) {
							// The progress dialog is hidden on both the reply path and the failure
							// path.
							GOGGame.game.hideProgressDialog();
							String response = httpResponse.getResultAsString();
							logger.info("Invited FB response: " + response);
							// An empty reply sets the flag again, so the player can tap to retry.
							if (TextUtils.isNullOrEmpty(response)) {
								isStopTimer = true;
								logger.info("Dailyspin respone no data");
								GOGGame.game
										.showAlert(
												Localization.Translator.CAN_NOT_SYNC,
												ErrorCode.TIME_REWARDS_NODATA);
							} else {
								// libGDX calls HTTP listeners off the render thread, so the scene
								// changes are posted to run there.
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										try {
											String results = SecurityUtil.decrypt(response);									
											// Expects "status,remaining/total,reward,level", e.g.
											// "success,30/60,spin,2"; any other status is ignored.
											String[] datas = results.split(",");
											System.out.println(results);
											if (datas[0].equals("success")) {
												String time = datas[1];										
												String chip = datas[2];
												String levelReward = datas[3];
												// setData restarts the countdown and stores chip in
												// reward, which refreshUserInfo then reads as the
												// coin amount.
												setData(time,chip,levelReward);									
												System.err.println("Key: " + chip);
												// The "spin" reward opens the roulette instead of
												// crediting coins.
												if(chip.equals(DAILY_SPIN)){
													System.err.println("Show Special rollet");
													renderer.showSpecialRollet();
												}else{
													refreshUserInfo("0",reward);
												}
												GOGGame.game.sendNotificationPacket();
											}

										} catch (Exception ex) {
											logger.debug("Error time reward: ", ex);
										}
									}
								});

							}
						}

						@Override
						public void failed(Throwable t) {
							// A failed request re-arms the flag too, so the player can tap again.
							isStopTimer = true;
							GOGGame.game
									.showAlert(
											Localization.Translator.CONNECTION_TIMEOUT,
											"610");
							GOGGame.game.hideProgressDialog();
						}

						@Override
						public void cancelled() {
						}
					};
					Gdx.net.sendHttpRequest(httpRequest, listener);
					// Returning true removes this Action, so each tap sends only one request.
					return true;
				}
				return false;
			}
		});
	}
}
