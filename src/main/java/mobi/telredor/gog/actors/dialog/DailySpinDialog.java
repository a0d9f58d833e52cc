/*
 * Runs a daily prize wheel: a full-screen dialog that fetches the player's remaining turns when
 * shown, spins the board while it asks a server for the prize, then eases the board onto the
 * prize's sector and shows a reward overlay. The dialog's actors come from a JSON layout, and the
 * inner board, button callbacks and server listener all share the dialog's fields (turn count,
 * reward index, reward text, new gold and coin). The order is fixed: dailySpinStart starts the
 * board and sends the request, and the response handler calls dailySpinStop, which appends the
 * final turn and a step that updates turns, balances and the overlay. Every server or parsing
 * failure still calls dailySpinStop, so the board is never left spinning forever.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.ErrorCode;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.BlackScreenActor;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.ParticleEffectActor;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.InfiniteParticleEffect;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.commonpacket.UpdatePaymentCP;
import mobi.telredor.gog.commonpacket._UserInfo;
import mobi.telredor.gog.renderers.MapRenderer;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.utils.GUIUtils;
import mobi.telredor.gog.utils.Localization.Translator;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.utils.UrlUtils;

public class DailySpinDialog extends TransitionGroup
{	
	/** Config for daily spiner in map scene */
	public static final String DAILY_SPIN_CURRENT_TURNS_TYPE = "GetCurrentSpin";
	public static final String DAILY_SPIN_CURRENT_REWARD_TYPE = "RandomSpin";
	
	/**spiner actor and its components*/
	public static final String INNER_CYCLE = "InnerCycle";
	public static final String SPIN_BUTTON = "SpinButton";
	public static final String EXIT_BUTTON = "SpinExitButton";
	
	/**
	 * Shows the prize picture or text; its content is set by changeReward just before each overlay
	 * display.
	 */
	private DailySpinRewardActor rewardActor;
	private TransitionGroup rewardGroup;
	
	private JsonLabel dailySpinTurnLabel;
	private DailySpinBoardActor dailySpinner;
	
	private Sound winRewardSound;
	private Sound wheepSpinSound;	
	
	private ParticleEffectActor rewardEffectActor;
	private InfiniteParticleEffect effect;
	private TemporalAction rewardGroupShowAction;
	
	public String rewardType;
	public String rewardName;
	public String rewardValue;	
	private long newGold;
	private long newCoin;
	
	/**
	 * Set from each reward response and cleared once the board stops; while true the stop step
	 * skips sending new gold and coin.
	 */
	public boolean spendingUpdateSpinTime = false;
	
	/**
	 * Number of equal sectors on the board, replaced by the server's value when turns are fetched;
	 * stopSpinner divides 360 by it to find a sector's angle.
	 */
	public int TOTAL_REWARD = 10;
	private int dailySpinTurn = 0;
	/**
	 * Zero-based prize index; -1 from startSpinner until a reward response arrives, and the stop
	 * step shows nothing while it is still -1.
	 */
	private int dailySpinReward = 0;
	/**
	 * Counts retries after an empty response; allows two retries, so three empty answers in a row
	 * give an alert.
	 */
	private int requestRetry = 0;
	
	private static Logger logger;
	
	public DailySpinDialog(BlackScreenActor blackscreen)
	{
		logger = new Logger("DailySpin", Config.LOG_LEVEL);
	
		// The backdrop is optional and is added first so it draws beneath everything else.
		if(blackscreen!=null){
			addActor(blackscreen);
		}
	
		setSize(GOGGame.gameWidth, GOGGame.gameHeight);
		
		GUIUtils.centerScreen(this);
		
		//init sound
		wheepSpinSound = Assets.getSound("world/daily_spin/sound/WheelSpinShort.mp3");
		winRewardSound = Assets.getSound("world/daily_spin/sound/win.mp3");
		
		initConfig();
		initReward();
		
		// Starts hidden; show() must be called to fetch turns and display it.
		hide();
	}
	
	private void initConfig()
	{
		JsonContainer container = Assets.getJson("world/daily_spin/daily_spin.json");
		Array<JsonSprite> bgs = container.getBackgrounds();
		
		int i;
		if(bgs!=null)
		{
			for(i=0; i<bgs.size; i++)
			{
				JsonSprite data = bgs.get(i);				
				
				// Only the background with this name becomes the rotating board; the rest are
				// static pictures, added in layout order, which is also draw order.
				if(INNER_CYCLE.equals(data.getName()))
				{
					dailySpinner=new DailySpinBoardActor(data);
					addActor(dailySpinner);					
				}
				else
				{
					addActor(new JsonActor(data));
				}
			}
		}
		
		Array<JsonSprite> controls = container.getControls();
		if(controls!=null)
		{
			for(i=0; i<controls.size; i++)
			{
				JsonSprite data = controls.get(i);
				
				// Controls with names other than these two are ignored.
				switch(data.getName())
				{
					case SPIN_BUTTON:
						addActor(
							new ButtonActor(data)
							{
								protected void onTouchUp()
								{
									super.onTouchUp();
									dailySpinStart();
								}
							}
						);						
						break;
					case EXIT_BUTTON:
						addActor(
							new ButtonActor(data)
							{
								protected void onTouchUp()
								{
									super.onTouchUp();
									GOGGame.game.playTouchCancelSound();
									DailySpinDialog.this.hide();
								}
							}
						);						
						break;
						
				}
			}
		}		
		
		Label.LabelStyle style = new Label.LabelStyle(GOGGame.game.getMainScreen().getAachenFont(), Color.WHITE);
		Array<JsonSprite> labels = container.getLabels();
		if(labels!=null)
		{
			for(i=0; i<labels.size; i++)
			{
				JsonSprite data = labels.get(i);
				JsonLabel label = new JsonLabel(data, style);
				addActor(label);
				
				// Every label is added, but only the one named SpinTime is kept so the turn count
				// can be written into it.
				switch(data.getName())
				{
					case "SpinTime":
						dailySpinTurnLabel = label;
						break;					
				}
			}
		}
		
	}

	private final void initReward()
	{
		rewardGroup = new TransitionGroup();
		
		effect = Assets.getEffect(DailySpinRewardActor.EFFECT_PATH);
		rewardEffectActor = new ParticleEffectActor(effect);
		GUIUtils.centerScreen(rewardEffectActor);
		
		rewardActor = new DailySpinRewardActor(Assets.getAtlas("world/daily_spin/daily_spin.pack"));
		BitmapFont font = Assets.cloneFont(GOGGame.game.getMainScreen().getAachenFont());
		font.getData().setScale(1.5F);
		rewardActor.setFont(font);
		
		// A 5 second action used as a timer: begin fills in the reward and plays the show
		// animation, and end hides the overlay again.
		rewardGroupShowAction = new TemporalAction()
		{
			@Override
			protected void begin()
			{
				rewardActor.changeReward(dailySpinReward);
				
				GUIUtils.addShowScreenAnimation(rewardGroup);
			}

			@Override
			protected void update(float percent)
			{
				//DO NOTHING
			}
			
			@Override
			protected void end()
			{
				hideDailySpinReward();
			}
			
		};
		
		rewardGroupShowAction.setDuration(5F);
		
				
		ScaleToAction rewardScaleAction = new ScaleToAction();
		rewardScaleAction.setScale(1F);
		rewardScaleAction.setDuration(1F);
		
		
		// Cover, particles, then reward, so the reward draws on top; the whole group is added last
		// in the dialog so it covers the board and buttons.
		rewardGroup.addActor(GOGGame.game.getMainScreen().createBlackScreenCover());
		rewardGroup.addActor(rewardEffectActor);
		rewardGroup.addActor(rewardActor);
		rewardGroup.setVisible(false);
		rewardGroup.setSize(GOGGame.gameWidth, GOGGame.gameHeight);
		rewardGroup.setOrigin(Align.center);
		
		
		// A click anywhere on the overlay hides it before the 5 seconds are up.
		rewardGroup.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				hideDailySpinReward();
			}
		});
		
		addActor(rewardGroup);
	}

	public final void updateDailySpinTime()
	{		
		if(dailySpinTurnLabel!=null)
			dailySpinTurnLabel.setText(String.valueOf(dailySpinTurn));		
		
		// Assumes the current renderer is the map renderer, so the map's own turn counter stays in
		// step with this dialog.
		MapRenderer mapRenderer = (MapRenderer)GOGGame.game.getRenderer();
		mapRenderer.getMainControls().updateDailySpinTurn(dailySpinTurn);
	}	
	
	/**Start to action*************************************************/
	public final void dailySpinStart()
	{			
		// Needs at least one turn left and a board at rest, so double taps during a spin send no
		// second request.
		if(	dailySpinTurn>0 && 
			!dailySpinner.isSpinning())
		{
			// The board starts spinning before the server answers; the answer only decides where
			// it stops.
			dailySpinner.startSpinner();
			requestDailySpin(DAILY_SPIN_CURRENT_REWARD_TYPE);
			
			GOGGame.playSound(wheepSpinSound);
		}
	}
	
	public final void dailySpinStop()
	{
		dailySpinner.stopSpinner(dailySpinReward);
	}	
	
	public final void showDailySpinReward()
	{		
		// restart() rewinds the 5 second timer so a second win gets the full display time again.
		rewardGroup.addAction(rewardGroupShowAction);
		rewardGroupShowAction.restart();
		
		rewardEffectActor.active();
		
		GOGGame.playSound(winRewardSound);
	}
	
	public final void hideDailySpinReward()
	{
		rewardGroup.setVisible(false);
		rewardEffectActor.deactive();
	}

	@Override
	public void show()
	{
		// Every time the dialog is opened it refreshes the turn count and sector total from the
		// server.
		requestDailySpin(DAILY_SPIN_CURRENT_TURNS_TYPE);
		
		super.show();
	}

	/**Request spin*****************************************************/
	public void requestDailySpin(final String type)  
	{ 
	   	HttpRequestBuilder requestBuilder = new HttpRequestBuilder(); 
		final _UserInfo userInfo = GOGGame.game.getUserInfo();	
		if(userInfo == null)
		{
			return;
		}
		
		// Each query value is encrypted separately; the answer is decrypted the same way below.
		String path = "?userid=" + SecurityUtil.encrypt(userInfo.getUserId())+
					  "&type="+SecurityUtil.encrypt(type)+ 
					  "&deviceid="+SecurityUtil.encrypt(GOGGame.deviceId)+
					  "&wifi="+SecurityUtil.encrypt(GOGGame.wifiMacAddress) +
					  "&t="+SecurityUtil.encrypt(userInfo.getToken());
		Net.HttpRequest httpRequest = requestBuilder.newRequest()
				.method("GET")
				.url(UrlUtils.DAILY_SPINNER_URL+path)
				.timeout(15000)
					.build();
		System.out.println("Request daily spin URL: "+UrlUtils.DAILY_SPINNER_URL);
		Net.HttpResponseListener listener = new Net.HttpResponseListener()
		{
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse)  
		    {			   
				GOGGame.game.hideProgressDialog();
				String response = httpResponse.getResultAsString();
				logger.info("daily spin respone: " + response);

				// Parsing and all changes to actors and fields are posted to the render thread.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (TextUtils.isNullOrEmpty(response)) //retry if failed to request
						{
							logger.info("Dailyspin respone no data");
							// requestRetry goes 0 to 1 to 2 over two retries; the third empty
							// answer resets it to 0, raises the alert and stops the board.
							if(requestRetry<2)//retry up to twice
							{
								requestRetry++;
								requestDailySpin(type);
							}
							else
							{
								requestRetry=0;
								GOGGame.game.showAlert(Translator.CAN_NOT_SYNC,ErrorCode.DAILY_SPIN_NODATA); 	
								dailySpinStop();
							}
						}
						else
						{
							//Code content separate by "|"
							try
							{
								// The decrypted reply is fields split on "|": [0] status, [1]
								// turns left, then for a turns request [2] sector total; for a
								// reward request [2] one-based prize code, [3] value, [4] reward
								// type, [5] atlas region name, [6] gold, [7] coin.
								String[] result = SecurityUtil.decrypt(response).split("[|]");
								String code = result[0];
								String times = result[1];

								if("success".equals(code))
								{
									switch(type)
									{
										case DAILY_SPIN_CURRENT_TURNS_TYPE:
											dailySpinTurn = Integer.parseInt(times);
											TOTAL_REWARD = Integer.parseInt(result[2]); //Total reward code
									
											updateDailySpinTime();
											break;
									
										case DAILY_SPIN_CURRENT_REWARD_TYPE:
											String rewardCode = result[2];
											String value = result[3];
											String rewardType = result[4];
											String image = result[5];
									
											rewardName = image;
											DailySpinDialog.this.rewardType = rewardType;
											DailySpinDialog.this.rewardValue = value;
											int spinTimes = Integer.parseInt(times);
											// True when the returned turn count is not below the
											// count held before this spin, for example 3 before
											// and 3 returned; 3 before and 2 returned gives false.
											spendingUpdateSpinTime = spinTimes >= DailySpinDialog.this.dailySpinTurn;
									
											logger.error("request: times="+spinTimes+" - turn="+DailySpinDialog.this.dailySpinTurn+" - isSpending="+spendingUpdateSpinTime);
									
											//Save new times and reward								
											DailySpinDialog.this.dailySpinTurn = spinTimes; 
											// Converts the one-based code to a sector index: code
											// 3 gives index 2.
											dailySpinReward = Integer.parseInt(rewardCode)-1;
											newGold = Long.parseLong(result[6]);
											newCoin = Long.parseLong(result[7]);
									
											dailySpinStop();
											break;
									}
								}
								else //fail
								{
									// On a non-success status the dialog closes only if it is
									// open, and the turn count in field [1] is still applied.
									if(isShow())
									{
										GOGGame.game.showAlert(Translator.CAN_NOT_SYNC,ErrorCode.DAILY_SPIN_FAIL); 
										hide();
								
										dailySpinTurn = Integer.parseInt(times);
										updateDailySpinTime();
									}
							
									dailySpinStop();							
								}	
							}
							catch(Exception e)
							{
								logger.debug("Error daily time: "+ response, e);
								dailySpinStop();
							} 
						}
					}
				});
		   	}
		     
		 	@Override
			public void failed(Throwable t)  
		  	{
		 		logger.debug("DailySpin failed", t);
		 	 	// Network failure or timeout: the alert is raised and the board is stopped on the
		 	 	// render thread.
		 	 	GOGGame.game.showAlert(Translator.CONNECTION_TIMEOUT, ErrorCode.DAILY_SPIN_FAIL);
		 		GOGGame.game.hideProgressDialog();
		 		Gdx.app.postRunnable(new Runnable() {
		 			@Override
		 			public void run() {
		 				dailySpinStop();
		 			}
		 		});
		   	}
			   
		   	public void cancelled() 
		   	{
		   		logger.info("Request daily spin cancelled");
		   	}
		};

		Gdx.net.sendHttpRequest(httpRequest, listener);
	}
	
	/***********************************************************************/
	public class DailySpinBoardActor extends JsonActor
	{
		/**
		 * Speeds are degrees per second: at 1500 one full turn lasts 0.24 s, and at 300 the final
		 * turns take 1 s per 300 degrees.
		 */
		private static final float FAST_SPEED = 1500;
		private static final float SLOW_SPEED = 300;
		
		private static final float FINAL_ROUNDS = 3;
		private static final float FULL_DEGREE = 360;

		private RotateByAction fullRotator;
		private RotateByAction finalRound;
		private RotateByAction firstRound;
		private SequenceAction spinnerAction;
		private RepeatAction repeator;
		private Action updateInfoAction;
		
		private boolean isSpinning;
		private boolean isUpdated;
		
		private float degreeBeforeStart;		
		
		public DailySpinBoardActor(JsonSprite data)
		{
			super(data);
			this.isSpinning = false;
			
			setOrigin(Align.center);
			
			initRotateAction();
		}

		private void initRotateAction()
		{
			fullRotator = new RotateByAction();
			finalRound = new RotateByAction();
			firstRound = new RotateByAction();
			firstRound.setAmount(FULL_DEGREE);
			firstRound.setDuration(FULL_DEGREE/FAST_SPEED);
			
			repeator = new RepeatAction();
			repeator.setCount(RepeatAction.FOREVER);
			
			fullRotator.setAmount(FULL_DEGREE);
			fullRotator.setDuration(FULL_DEGREE/FAST_SPEED);
			repeator.setAction(fullRotator);
		
			// Runs once the final turn ends; it returns true, so it acts once per sequence, and
			// isUpdated keeps the reward from being applied twice.
			updateInfoAction = new Action()
			{
				@Override
				public boolean act(float delta)
				{
					logger.info("reward act: "+isUpdated+" - "+dailySpinReward + " - isSpending="+spendingUpdateSpinTime);
					
					if(!isUpdated && dailySpinReward != -1)
					{
						// Gold and coin are applied only when the spin lowered the turn count.
						if(!spendingUpdateSpinTime)
							refreshUserInfo();
						
						spendingUpdateSpinTime = false;
						updateDailySpinTime();
						isUpdated=true;
						
						//show daily spin reward
						showDailySpinReward();
					}
					
					return true;
				}
			};
			
			spinnerAction = new SequenceAction();	
		}
		
		public void refreshUserInfo()
		{
			// Both values are reset to -1 by startSpinner, so the update is sent only when a
			// reward response supplied at least one of them.
			if (newGold>=0 || newCoin>=0) {
				UpdatePaymentCP cp = new UpdatePaymentCP((byte) 0, (byte) 0x2A);
				cp.setGold(newGold);
				cp.setCoin(newCoin);
				
				GOGGame.game.handleUpdatePaymentPacket(cp);
			}
		}

		
		/**
		 * Clears reward and balances first so a stop with no server answer shows no prize and
		 * sends no update.
		 */
		public void startSpinner()
		{	
			newGold = -1;
			newCoin = -1;
			dailySpinReward = -1;
			
			isUpdated=false;
			
			// Remembers the start angle within one turn; the spin-up and repeat only add whole
			// turns, so the board is back at this angle when the final turn begins.
			degreeBeforeStart = getRotation()%FULL_DEGREE;
			
			firstRound.setInterpolation(Interpolation.circleIn);
			firstRound.restart();			
			
			repeator.restart();
			
			// Resetting the sequence clears the final turn and stop step left over from the last
			// spin before they are added again.
			spinnerAction.reset();
			spinnerAction.addAction(firstRound);
			spinnerAction.addAction(repeator);
			addAction(spinnerAction);
			
			setSpinning(true);
		}
		
		/**
		 * Called while the repeat is running, so the final turn is queued behind it rather than
		 * replacing it.
		 */
		public void stopSpinner(int rewardId)
		{
			logger.info("reward: " + dailySpinReward);
			
			Random d = new Random();
			// Jitter is up to 0.4 of a sector either way: with 10 sectors each is 36 degrees, so
			// jitter lies within ±14.4.
			float randomDegree = d.nextFloat()*(FULL_DEGREE/TOTAL_REWARD/2.5F);
			randomDegree *= d.nextBoolean()?1:-1;
			float degreeToRotate = (FULL_DEGREE/TOTAL_REWARD *rewardId + randomDegree);//Default pos + random
			
			//Calculate distance
			if (degreeToRotate > degreeBeforeStart){
				degreeToRotate-=degreeBeforeStart;
			}
			else{
				degreeToRotate+=FULL_DEGREE-degreeBeforeStart;
			}
			
			// Adds three full turns, so 268 becomes 1348 degrees, lasting about 4.49 s at 300
			// degrees per second with circleOut easing it to a halt.
			degreeToRotate+= FULL_DEGREE*FINAL_ROUNDS;
			
			finalRound.reset();
			updateInfoAction.reset();
			finalRound.setAmount(degreeToRotate);
			finalRound.setDuration(degreeToRotate/SLOW_SPEED);						
			finalRound.setInterpolation(Interpolation.circleOut);
			
			// The repeat ends after its current full turn completes, and the sequence then moves
			// on to the final turn.
			repeator.finish();
			
			spinnerAction.addAction(finalRound);
			spinnerAction.addAction(updateInfoAction);
		}

		public boolean isSpinning()
		{
			// Any attached action counts as spinning, and the stored flag is overwritten each time
			// this is asked.
			isSpinning=getActions().size>0;
			
			return isSpinning;
		}

		public void setSpinning(boolean isSpinning)
		{
			this.isSpinning = isSpinning;
		}
		
	}
	
	public class DailySpinRewardActor extends Actor
	{
		public static final String EFFECT_FOLDER = "world/daily_spin/particle_effect/";
		public static final String EFFECT_PATH = EFFECT_FOLDER + "reward_receive.p";
		
		private static final float SCALE = 1F;
		
		private String rewardText;
		private Sprite reward;
		private TextureAtlas atlas;
		private BitmapFont font;
		
		private int currendCode = -1;
		
		public DailySpinRewardActor(TextureAtlas t)
		{
			atlas = t;
			
			reward = new Sprite();
		}

		/**
		 * Sizes the actor to the sprite, flips the sprite vertically and recenters the actor on
		 * screen.
		 */
		private void textureChanged()
		{
			reward.setScale(SCALE);		
			reward.setSize(reward.getRegionWidth()*SCALE, reward.getRegionWidth()*SCALE);
			
			setSize(reward.getWidth(), reward.getHeight());
			
			reward.setOrigin(getWidth()/2F, getHeight()/2F);
			reward.setFlip(false, true);
			
			GUIUtils.centerScreen(this);			
		}

		public void changeReward(int code)
		{			
			// Does nothing when the same prize index comes up again, keeping the picture and text
			// from the last display.
			if(code!=currendCode)
			{
				currendCode = code;
				
				switch(rewardType){
				// An avatar prize appends the days word to the dialog's shared rewardValue, which
				// draw() prints below.
				case "avatar":
					rewardValue = rewardValue + " " + Translator.DAYS.toString();
					break;
				// A spin prize shows translated text instead of a picture, so no atlas region is
				// looked up.
				case "spin":
					rewardText = TextUtils.toUpperCaseFirstLettets(Translator.SPIN_TIMES.toString());
					return;
				}
								
				setRegion(atlas.findRegion(rewardName));
			}
		}
		
		public void setRegion(TextureRegion tt)
		{
			reward.setRegion(tt);
			
			textureChanged();
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha)
		{
			super.draw(batch, parentAlpha);	
			
			float textX = getX() + getWidth()/2F;
			// The value text sits 10 px above the top of the prize picture.
			float textY = getY() + getHeight()*SCALE + 10;
			
			switch(rewardType)
			{
				// Spin prizes place both lines around the screen centre: the title 50 px below it
				// and the value 50 px above.
				case "spin":
					textX = GOGGame.getMidPointX();	
					textY = GOGGame.getMidPointY() + 50;
					
					font.draw(batch, rewardText, textX, textY - 100F, 0F, Align.center, false);
					break;
				default:
					reward.draw(batch);
					break;
			}
			
			if(font!=null)
				font.draw(batch, rewardValue, textX, textY, 0F, Align.center, false);
		}
		
		/**
		 * Keeps the sprite at the actor's position, since the sprite is drawn by hand in draw().
		 */
		protected void positionChanged()
		{
			reward.setPosition(getX(), getY());
		};
		
		public void setFont(BitmapFont font)
		{
			// Stores its own clone at scale 1, so changes to the passed font do not affect the
			// overlay text.
			this.font = Assets.cloneFont(font);
			this.font.getData().setScale(1F);
		}
	}
	
	public void dispose()
	{
		// Releases the particle effect loaded in initReward.
		effect.dispose();
	}
}
