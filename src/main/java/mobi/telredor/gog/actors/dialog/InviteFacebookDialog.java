/*
 * Builds and runs an invite screen that lists the player's friends for inviting and shows a ladder
 * of rewards with a countdown. The constructor reads item positions and the main layout from JSON
 * assets, and restores the names of already-invited friends from preferences. show() reloads
 * cached friend lists from preferences and rebuilds the friend rows. Reward data arrives either
 * through setDataReward or through the HTTP response handled in requestPacket, and both paths end
 * in reloadUI. Several steps are deferred as scene2d Actions that poll flags each frame until a
 * timeout. Avatar downloads run on background threads and post their textures back to the render
 * thread. Row selection lives in isSelectedFriends, indexed the same way as friends; clickInvite
 * turns it into friendSelected, and requesPacketInviteFb moves those friends into friendRequested.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.ErrorCode;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonInfo;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.RewardElement;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.assets.containers.JsonInfoContainer;
import mobi.telredor.gog.commonpacket.UpdatePaymentCP;
import mobi.telredor.gog.commonpacket._UserInfo;
import mobi.telredor.gog.data.Friend;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.utils.UrlUtils;

/**
 * Root group that holds the optional screen cover, the layout actors, two scroll panes and the
 * login group. show() and exit() only toggle its visibility, so the built actors survive between
 * openings.
 */
public class InviteFacebookDialog extends Group {

	/**
	 * Reward status codes matched in reloadUI against RewardElement.getStatus(). The status is
	 * also stored after the '-' in each reward row's name, and a tap claims the reward only while
	 * that suffix equals ACTIVE. RECEIVED and CHIP1 share the same text but are used in different
	 * switches.
	 */
	private static final String ACTIVE = "0";
	public static final String CHECKREWARD_TYPE = "checkReward";
	/**
	 * Image keys for reward icons; reloadUI falls back to chip3 for any other key.
	 */
	private static final String CHIP1 = "1";
	private static final String CHIP2 = "2";
	private static final String CHIP3 = "3";
	/**
	 * JSON field names read from the "invitefb" node of the server response in requestPacket.
	 */
	public static final String CURRENT_INVITE = "current_invite";
	public static final String FRIENDS_PLUS = "listinvite";
	public static final String GETREWARD_TYPE = "getrewardFB";
	public static final String IMAGE = "image";
	public static final String INVITEFB = "invitefb";
	/**
	 * Upper bound on how many friend rows refeshFriendsListHelper builds.
	 */
	private static final int MAXFRIENDS = 50;
	public static final String MESSENGE = "msg";
	public static final String NORMAL = "normal";
	private static final String RECEIVED = "1";
	public static final String REWARDID = "rewardId";
	public static final String STATUS = "status";
	public static final String TIMEREWAWRD = "timeReward";
	public static final String TITLE = "title";
	private static final String UNACTIVE = "-1";
	private static final String UNIT = "Chip";
	public static final String VALUE = "value";
	private static Logger logger;

//---------------------------InviteFacebook layout-------------------			
	JsonActor avatarDefault;
	/**
	 * Positions read from item_friend.json by initBox and applied in elementFriend.init. If an
	 * entry is absent from the JSON, the vector stays null.
	 */
	private Vector2 boxFriend_Avatar, boxFriend_Check, boxFriend_Name;
	/**
	 * Positions read from item_reward.json by initBox and applied in elementReward.init.
	 */
	private Vector2 boxReward_Icon, boxReward_Title, boxReward_Unit,
			boxReward_Value;

	private JsonActor btCheckAll;
	JsonSprite chip1, chip2, chip3;
	/**
	 * Text of the form "current/total". updateEffectProcess turns it into the bar's height
	 * fraction, for example "3/10" gives 0.3.
	 */
	private String completed_process;
	private JsonLabel labelNumberSelected;
	private JsonLabel labelProcess;
	private JsonLabel labelSignFB;
	private JsonLabel labelTitle;
	private ButtonActor loginFacebook;
	private JsonActor process_bar;
	private JsonActor refresh_button;
	private ScrollPane scrollerBonus;
	private ScrollPane scrollerFb;
	private JsonSprite spriteBG_Bonus_Active, spriteBG_Bonus_Received,
			spriteBG_Bonus_Unactive;
	private JsonSprite spriteBG_Friend;
	private JsonSprite spriteChecked;
	private JsonSprite spriteUnchecked;
	private JsonLabel timerCountDown;
	private String title;

	private VerticalGroup verticalGrouBonus;
	private VerticalGroup verticalGroupFB;
	/**
	 * Set to false when the login button is tapped. Nothing in this class sets it back to true.
	 */
	public boolean loginWithAccountFB = true;
	// ----------------------Function layout-------------------
	private float fontScaleName = 1.4f;
	private float	fontScaleDefault = 1.6f;
	private float	fontScaleTimer = 0.9f;
	/**
	 * NORMAL while the dialog is hidden and INVITEFB while it is shown; exposed through
	 * getActionLoginFb.
	 */
	public String Action_Login_Fb = INVITEFB;
	/**
	 * Cooldown flags. isWaitingRefresh blocks reshuffling for 2.5 s, and isLockReward blocks
	 * reward taps for 1.5 s.
	 */
	private boolean isWaitingRefresh = false;
	private boolean isLockReward = false;
	/**
	 * Avatar textures indexed by friend row. refeshFriendsListHelper disposes the old textures and
	 * swaps in a new array. downloadAvatar compares array identity, so a result that arrives for a
	 * replaced array is dropped.
	 */
	private TextureRegion image[] = new TextureRegion[25];

	/**
	 * Seconds left in the reward cycle; the default 259200 is 3 days (259200 / 86400).
	 */
	private float timeCountDown = 259200;

	/**
	 * Actor names used as state markers. The check-all button and each row checker store their
	 * current state in getName(), and the click handlers branch on it.
	 */
	private String CHECKED = "checked";
	private String UNCHECKED = "unchecked";
	private String CHECKEDALL = "checked-all";
	private String UNCHECKEDALL = "unchecked-all";
	public Group  groupLoginFB;
	/**
	 * isInitLayout, isUpdateUI and isHaveFriendPlus all gate the delayed refresh in
	 * refreshFriendsList. isUpdateFriendPlus makes sure the plus friends are merged into friends
	 * only once per load.
	 */
	private boolean isHaveFriendList, isInitLayout, isUpdateUI,isStartUp,isHaveFriendPlus,isUpdateFriendPlus;
	/**
	 * One flag per built friend row. Entry i belongs to friends.get(i), and row i carries the name
	 * "i".
	 */
	private List<Boolean> isSelectedFriends;
	/**
	 * friends is the list shown. friendUsingApp, friendsPlus, friendSelected and friendRequested
	 * are filtered out of it or merged into it by full name in refeshFriendsListHelper.
	 */
	private List<Friend> friends,friendUsingApp,friendSelected, friendRequested,friendsPlus;

	private List<RewardElement> Rewards;

	private BitmapFont bitmapFontTohoma;
	private BitmapFont bitmapFontArial;
	private Label.LabelStyle labelStyleWhilte;
	private Label.LabelStyle labelStyleOrgan;
	private Preferences prefs;
	
	//--------------------------Constructor---------------------------------------	
	public InviteFacebookDialog(TransitionGroup screenCover) {
		// Starts hidden. show() does its setup only while the dialog is invisible.
		setVisible(false);
		if (screenCover != null) {
			addActor(screenCover);
		}
		
		// Registers this dialog with the game, before any list or actor exists.
		GOGGame.game.setInviteFacebookDialog(this);
		groupLoginFB = new Group();
		Action_Login_Fb = NORMAL;	
		isHaveFriendList = false;
		isInitLayout = false;
		isUpdateUI = false;
		isStartUp = true;
		isHaveFriendPlus = false;
		isUpdateFriendPlus = false;
		isSelectedFriends = new ArrayList<Boolean>();
		friends = new ArrayList<>();
		friendUsingApp = new ArrayList<>();
		friendSelected = new ArrayList<>();
		friendRequested = new ArrayList<>();
		friendsPlus = new ArrayList<Friend>();
		Rewards = new ArrayList<RewardElement>();
		
		bitmapFontTohoma = Assets.getFont("world/fonts/tahoma.fnt");
		bitmapFontArial = GOGGame.game.getMainScreen().getArialFont();
		labelStyleWhilte = new Label.LabelStyle(bitmapFontArial,Color.WHITE);
		labelStyleOrgan = new Label.LabelStyle(bitmapFontTohoma,Color.ORANGE);
		
		prefs = GOGGame.game.pref;
		logger = new Logger("InviteFbRewards", Config.LOG_LEVEL);
		// The lists, the preferences and the label styles must exist before these three calls.
		// readRequestedList fills friendRequested, and initLayout uses the label styles and puts
		// the login actors into groupLoginFB.
		initBox();
		readRequestedList();
		initLayout();
		// Added last, so the login group draws above every layout actor.
		this.addActor(groupLoginFB);		
	}
	/**
	 * Rebuilds friends and friendUsingApp from four preference slots each, "friends0".."friends3"
	 * and "appFriends0".."appFriends3". Each slot is a list of "id,name,avatar" records separated
	 * by "@". For example, "a,Ann,x@b,Bob,y" yields Ann and Bob.
	 */
	private void tryLoadFriendList(){
		List<Friend> nonAppFriends = new ArrayList<>();
		List<Friend> appFriends = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			
			String data = prefs.getString("friends" +i, "NODATA");
			String[] parsingData = data.split("@");
			// The default "NODATA" and an empty string both mean the slot is unused. The split
			// above is computed but ignored in that case.
			if (data.equals("NODATA") || data.equals("")) {
				System.out.println("Friends - No data");
			} else {
				for (String s : parsingData) {
					// Each record must have at least three comma-separated fields, in the order
					// id, full name, avatar URL.
					String[] personData = s.split(",");
					Friend friend = new Friend();
					friend.setFriendId(personData[0]);
					friend.setFullName(personData[1]);
					friend.setAvatar(personData[2]);
					nonAppFriends.add(friend);
				}
			}
		}
		for (int i = 0; i < 4; i++) {
			String data = prefs.getString("appFriends" +i, "NODATA");
			String[] parsingData = data.split("@");
			if (data.equals("NODATA") || data.equals("")) {
				System.out.println("appFriends - no data");
			} else {
				for (String s : parsingData) {	
					String[] personData = s.split(",");			
					Friend friend = new Friend();
					friend.setFriendId(personData[0]);
					friend.setFullName(personData[1]);
					friend.setAvatar(personData[2]);
					appFriends.add(friend);
				}
			} 
		}
		// setFriends keeps the previous list when nonAppFriends is empty, and setAppFriends
		// replaces unless given null.
		setFriends(nonAppFriends);
		setAppFriends(appFriends);
		// Overrides the flag set inside setFriends. When both cached lists are empty, the dialog
		// shows the login group even if friends still holds an earlier list.
		if(nonAppFriends.size()<=0 && appFriends.size()<=0){
			isHaveFriendList = false;			
		}else{
			isHaveFriendList = true;			
		}
	}
	/**
	 * Requests the Facebook info of the plus friends; when there are none,
	 * marks the plus friends as loaded.
	 */
	public void getInfoFriendsPlus(){
		// Joins the plus friends' ids with commas and no trailing comma, for example ids 11 and 22
		// give "11,22". When the list is empty, the flag that refreshFriendsList waits on is set
		// at once.
		if (friendsPlus.size() > 0)
		{
			String users = "";
			for (int i = 0; i < friendsPlus.size(); i++) {
				
				if(i == (friendsPlus.size() - 1) ){
					users += friendsPlus.get(i).getFriendId();
				}else{
				users += friendsPlus.get(i).getFriendId()+",";
				}
			}
			GOGGame.game.getNativeHandler().requestInfoFB(users);
		}else{
			setLoadedFriendPlus(true);
		}				
	}
	/**
	 * Asks the native handler for the Facebook friends list.
	 */
	private void getFriendsData() {
		// Passes the number of already-invited friends along with the request.
		GOGGame.game.getNativeHandler().requestGOGFacebookFriends(friendRequested.size());
	}
	public void  updateFriendListPlusFBTPFriends ( List<Friend> friendlist)
	{
		/* khi load friend plus xong, update gia tri cho friendTPlus va set bien check trang thai
		 * */
		if (friendlist != null) {
			friendsPlus = friendlist;
					
		}
		// The flag is set even for a null list, so a waiting refreshFriendsList goes ahead with
		// the previous plus list.
		setLoadedFriendPlus(true);
	}
	//thiet lap danh sach ban be khong dung ung dung
	public void setFriendListNonAppFB(List<Friend> friends){
		// An empty input keeps the current list, and a rebuild is scheduled only when the
		// resulting list has entries.
		if(friends.size()>0){
			this.friends = friends;	
		}
		if(this.friends.size()>0){
			refreshFriendsList();
		}
	}
	/**
	 * Strips the brackets from the array text, so "[a, b]" is sent as "a, b". The selected friends
	 * then move to friendRequested, which removes them from the next rebuild. An empty string does
	 * nothing.
	 */
	public void requesPacketInviteFb(String arrayInvited) {
		if (!arrayInvited.isEmpty()) {
			String strRequest = arrayInvited.replace("[", "").replace("]", "");
			requestPacketInvitedList(strRequest);
			for (Friend item : friendSelected) {
				friendRequested.add(item);
			}
			friendSelected.clear();
		}
	}		
	/**
	 * With null dataRewards, every argument is ignored. Otherwise the title, progress, countdown
	 * and rewards are stored at once, and the UI reload waits for the layout. A timerReward that
	 * is not a number throws NumberFormatException to the caller before anything is scheduled.
	 */
	public void setDataReward(List<RewardElement> dataRewards, String messenge, String currentInvite, String timerReward, List<Friend> dataFriendPlus)
	{
		System.err.println("Try reload UI");
		if(dataRewards != null)
		{
			
		  title = messenge;
		  completed_process= currentInvite;
		  timeCountDown = Float.parseFloat(timerReward.trim());
		  Rewards = dataRewards;
		// cap nhat danh sach moi
		  if (dataFriendPlus != null) {
		  	
			  friendsPlus = dataFriendPlus;
		  	
		  }
		  // Polls each frame for up to 60 seconds until isInitLayout holds. On success it sets
		  // isUpdateUI, which is one of the conditions refreshFriendsList waits on.
		  addAction(new Action() {
			float time = 60; 
			@Override
			public boolean act(float delta) {
				boolean finished = true;
				if(isInitLayout)
				{
					reloadUI();
					isUpdateUI = true;
					System.err.println("Reload UI success!");
				}else
				{					
					time-=delta;
					if(time<0)
					{
						finished = true;
						System.err.println("Reload UI fail!");
					}else
					{
						System.err.println("try reload UI - runing time: "+time);
						finished = false;
					}
				}
				return finished;
			}
		});
		}
	}
	/**
	 * Rebuilds the reward rows from Rewards and resets the check-all button to checked. Each row
	 * is named "rewardId-status", for example "7-0" for an active reward. The whole body is in one
	 * try, so an exception part-way leaves the rows built so far and is only printed.
	 */
	public void reloadUI()
	{
		try{
			labelTitle.setText(title);
			labelProcess.setText(completed_process);
			labelSignFB.setFontScale(0.9f);
			verticalGrouBonus.clear();
			btCheckAll.setSprite(spriteChecked.getSprite());
			btCheckAll.setName(CHECKEDALL);
			for(int i=0;i<Rewards.size();i++)
			{
				// The background starts as unactive, so a status outside the three codes keeps
				// that look.
				JsonActor bg = new JsonActor(spriteBG_Bonus_Unactive);
				String key = Rewards.get(i).getImage();
				JsonActor chip;
				switch(key)
				{
				case CHIP1:
					chip = new JsonActor(chip1);
					break;
				case CHIP2:
					chip = new JsonActor(chip2);
					break;
				case CHIP3:
					chip = new JsonActor(chip3);
					break;
				default: chip = new JsonActor(chip3);
				break;
				}
				String status = Rewards.get(i).getStatus();
				switch(status)
				{
				case ACTIVE:		
					bg = new JsonActor(spriteBG_Bonus_Active);
					break;
					case RECEIVED:
						bg = new JsonActor(spriteBG_Bonus_Received);
						break;
					case UNACTIVE:
						bg = new JsonActor(spriteBG_Bonus_Unactive);
						break;					
				}
				final elementReward item = new elementReward(Rewards.get(i).getTitle(), Rewards.get(i).getValue(), bg, chip);
				
				item.setSize(bg.getWidth(), bg.getHeight());
				item.setName(Rewards.get(i).getRewardId()+"-"+status);
				// A tap takes the shared lock for 1.5 s, which blocks every reward row. For an
				// active row it renames "7-0" to "7-1" so later taps skip it, plays a
				// shrink-and-bounce scale, swaps the background to received, and requests reward
				// "7".
				item.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						GOGGame.game.playTouchOkSound();
						if (!isLockReward) {
							isLockReward = true;							
							Action lockAction = new Action() {
								float time = 1.5f;
								@Override
								public boolean act(float delta) {
									boolean finished = false;
									time -=delta;
									if(time < 0){
										isLockReward = false;
										finished = true;
									}
									return finished;
								}
							};
							addAction(lockAction);
							// arrkey[0] is the reward id and arrkey[1] the status code.
							String [] arrkey = item.getName().split("-");
							if(arrkey[1].equals(ACTIVE))
							{
								item.setName(arrkey[0]+"-"+RECEIVED);
								GOGGame.game.playTouchOkSound();
								ScaleToAction scaleToActionIn = new ScaleToAction();
								scaleToActionIn.setScale(0.8f);
								scaleToActionIn.setDuration(0.5f);
								scaleToActionIn.setInterpolation(Interpolation.circleIn);

								ScaleToAction scaleToActionOut = new ScaleToAction();
								scaleToActionOut.setScale(1);
								scaleToActionOut.setDuration(0.5f);
								scaleToActionOut.setInterpolation(Interpolation.swingOut);

								SequenceAction sequenceAction = new SequenceAction(scaleToActionIn, scaleToActionOut);
								item.addAction(sequenceAction);				
								// The origin is set to the centre so the scale sequence pulses
								// around the middle of the row.
								item.setOrigin(Align.center);
								item.getBg().setSprite(spriteBG_Bonus_Received.getSprite());
								String rewardID = arrkey[0];
								requestPacketGetReward(rewardID);
								
							}
						}						
					}
				});	
				verticalGrouBonus.addActor(item);		
				timerStart();
			}	
			// The pane is laid out first so the scroll range reflects the new rows before the
			// scroll percent is applied.
			scrollerBonus.layout();
			//set vi tri dict chuyen len tren cung
			scrollerBonus.setScrollPercentY(1f);	
		}catch(Exception e)
		{
			 System.err.println(e);
		}
	}
	/**
	 * Reads reward-row and friend-row child positions from two JSON assets by entry name. Names
	 * not listed are ignored, including "rank_values". A missing name leaves its vector null.
	 */
	private void initBox() {
		// item bonus
		// boxReward_Unit,boxReward_Icon,boxReward_Title ,boxReward_Value;
		JsonInfoContainer containerBox_Reward = Assets.getJsonInfo("world/screens/invite_facebook/item_reward.json");
		Array<JsonSprite> box = containerBox_Reward.getLabels();
		String key;
		if (box != null) {
			for (JsonSprite sprite : box) {
				key = sprite.getName();
				switch (key) {
				case "chip":
					boxReward_Unit = new Vector2(sprite.getX(), sprite.getY());
					break;
				case "chip_icon":
					boxReward_Icon = new Vector2(sprite.getX(), sprite.getY());
					break;
				case "title":
					boxReward_Title = new Vector2(sprite.getX(), sprite.getY());
					break;
				case "value":
					boxReward_Value = new Vector2(sprite.getX(), sprite.getY());
					break;
				case "rank_values":
					break;
				}
			}
		}
		// item friend
		// boxFriend_Avatar,boxFriend_Name,boxFriend_Check
		JsonInfoContainer containerBox_Friend = Assets.getJsonInfo("world/screens/invite_facebook/item_friend.json");
		Array<JsonInfo> box_Friend = containerBox_Friend.getInfo();
		if (box_Friend != null) {
			for (JsonInfo jsonSprite : box_Friend) {
				key = jsonSprite.getName();
				switch (key) {
				case "avatar":
					boxFriend_Avatar = new Vector2(jsonSprite.getX(), jsonSprite.getY());
					break;
				case "name":
					boxFriend_Name = new Vector2(jsonSprite.getX(), jsonSprite.getY());
					break;
				case "checked":
					boxFriend_Check = new Vector2(jsonSprite.getX(), jsonSprite.getY());
					break;
				}
			}
		}
	}

		
			//--------------------------PUBLIC MODE--------------------
			public void show() {
				// Runs only when hidden. It clears the pending selection, reloads the cached
				// lists, and resets isUpdateFriendPlus so the plus friends are merged again. It
				// then either builds the friend rows or shows the login group.
				if (!isVisible()) {
					friendSelected.clear();
					tryLoadFriendList();
					isUpdateFriendPlus = false;
					Action_Login_Fb = INVITEFB;						
					setVisible(true);
					if(isHaveFriendList){
						groupLoginFB.setVisible(false);
						refeshFriendsListHelper();
					}else{
						groupLoginFB.setVisible(true);						
					}
					// Replays the progress bar fill from zero each time the dialog opens.
					updateEffectProcess();
					// First step sets the scale to 0 on its first frame and finishes. The second
					// step grows the dialog to full size over 0.5 s around the screen midpoint.
					Action actionIn = new Action() {
						@Override
						public boolean act(float delta) {
							setScale(0);
							return true;
						}
					};
					ScaleToAction actionOut = new ScaleToAction();
					actionOut.setScale(1);
					actionOut.setDuration(0.5f);
					actionOut.setInterpolation(Interpolation.swingOut);
					SequenceAction sequenceAction = new SequenceAction(actionIn, actionOut);
					setOrigin(GOGGame.getMidPointX(),	GOGGame.getMidPointY());
					addAction(sequenceAction);
				}
			}

	/**
	 * Splits completed_process at "/" and scales the bar's height from 0 to current/total over 5
	 * s, anchored at its top. For "3/10" the bar ends at 0.3. A null or malformed value is caught
	 * before the bar is touched.
	 */
	private void updateEffectProcess() {
		if(process_bar != null){
			try {
				String[] process = completed_process.split("/");
				float current = Float.parseFloat(process[0].trim());
				float total = Float.parseFloat(process[1].trim());
				float up = current / total;
				//create action
				ScaleToAction acToAction = new ScaleToAction();
				acToAction.setScale(1, up);
				acToAction.setDuration(5);
				acToAction.setInterpolation(Interpolation.circleOut);		
				process_bar.setScaleY(0f);
				process_bar.setOrigin(Align.top);
				process_bar.addAction(acToAction);
			} catch (Exception e) {
				System.err.println("can't action effect invite fb rewards");
			}
			
		}
	}
			
	/**
	 * The countdown starts 2 seconds above timeCountDown. When it drops below 2, it requests a
	 * reward check and clears the invited list once. Below 0 it shows "0" and ends. For example,
	 * 90061 becomes 90063, first shown as "1D 1H 1M 3S".
	 */
	private void timerStart() {
	addAction(new Action() {
				float realTime = timeCountDown + 2;
				boolean isCheckResetData = false;
				@Override
				public boolean act(float delta) {
					boolean finished = true;
					realTime -= delta;
					if (realTime < 2 && !isCheckResetData) {					
						requestPacketCheckReward();
						clearRequestedList();
						isCheckResetData = true;
					}
					if (realTime < 0) {
						timeCountDown = 0;
						timerCountDown.setText("0");
					} else {
						// Float arithmetic: days come from division by 86400, hours and minutes
						// from the remainder, and the casts below truncate each part.
						float days = (realTime / 86400);
						float hours = (realTime % 86400) / 3600;
						float minutes = (realTime % 3600) / 60;
						float seconds = realTime % 60;
						timerCountDown.setText(String.format("%dD %dH %dM %dS", (int) days, (int) hours, (int) minutes, (int) seconds));
						finished = false;
					}
					return finished;
				}
			});
		}
		/**
		 * Waits up to 15 seconds for the layout, a finished reward reload (isUpdateUI) and loaded
		 * plus friends. It then rebuilds once. On timeout it only logs.
		 */
		public void refreshFriendsList(){
			System.err.println("try refesh friends list");
			addAction(new Action() {			
				float time = 15;			
				@Override
				public boolean act(float delta) {
					boolean finished = true;
					if (friends != null && isInitLayout && isUpdateUI && isHaveFriendPlus) {
						refeshFriendsListHelper();
						System.err.println("refesh friends list - success");						
					}else{
						time-=delta;
						if(time<0){
							System.err.println("can't reload FB Friend list");
						}else{
							System.err.println("refesh friends list - waiting time "+ time);
							finished = false;
						}
					}
					return finished;
				}
			});
		}
		/**
		 * Filters friends by full name: it drops app users, merges the plus friends once per show
		 * (removing same-name entries, then appending them at the end), and drops selected and
		 * already-invited friends. It then builds up to 50 rows, all starting selected.
		 */
		public void refeshFriendsListHelper() {
			btCheckAll.setSprite(spriteChecked.getSprite());
			btCheckAll.setName(CHECKEDALL);
			if ((friends.size() > 0) && (friendUsingApp.size() > 0)) {
				friends = fillterFBFriend(friends, friendUsingApp);//loc danhsach ban be chua bo
			}
			//lay ban be tu list friends plus
			if(friendsPlus.size()>0 && !isUpdateFriendPlus)
			{
				friends = fillterFBFriend(friends, friendsPlus);//loc danhsach ban be chua bo
				for (Friend Plus : friendsPlus) {
					friends.add(Plus);
				}				
				isUpdateFriendPlus = true;
			}
			//friendSelected
			if(friendSelected.size()>0){
				friends = fillterFBFriend(friends, friendSelected);
			}
			// friendRequested
			if (friendRequested.size() > 0) {
				friends = fillterFBFriend(friends, friendRequested);
			}
			int maxFriends = MAXFRIENDS; // 50
			if (friends.size() < MAXFRIENDS) {
				maxFriends = friends.size();
			}
			// Every row starts selected, so the count label equals the number of rows.
			isSelectedFriends.clear();
			for (int i = 0; i < maxFriends; i++) {
				isSelectedFriends.add(true);
			}
			labelNumberSelected.setText(isSelectedFriends.size() + "");
			try {				
				verticalGroupFB.clearChildren();
				// Old avatar textures are disposed before the array is replaced. In-flight
				// downloads aimed at the old array see the identity change and discard their
				// pixmaps.
				for (TextureRegion region : image) {
					if (region != null) {
						region.getTexture().dispose();
					}
				}
				// The array is sized to the whole filtered list, though only the first maxFriends
				// slots are filled.
				image = new TextureRegion[friends.size()];
				//create item
				for (int i = 0; i < maxFriends; i++) {	
					JsonActor avatar = new JsonActor(avatarDefault.getSprite());
					avatar.setName("default");
					// The download posts its texture back later and calls reloadAvatar(i).
					// VerticalGroup.reverse() changes only the layout order, so child i still
					// matches friend i.
					downloadAvatar(i, friends.get(i).getAvatar());
					final JsonActor checker = new JsonActor(spriteChecked);
					final elementFriend item = new elementFriend(avatar,friends.get(i).getFullName(),spriteBG_Friend,checker);					
					item.setSize(spriteBG_Friend.getWidth(), spriteBG_Friend.getHeight());
					// The row index as a name is how updateSelectedFriends finds the matching
					// flag.
					item.setName(i+"");
					item.addListener(new ClickListener() {
						public void clicked(InputEvent event, float x, float y) {
							GOGGame.game.playTouchOkSound();
							clickItem(item, checker);
						}
					});	
					verticalGroupFB.addActor(item);
				}
				// With the order reversed, the first friend is laid out at the bottom, and scroll
				// percent 1 shows that end.
				verticalGroupFB.reverse();	
				isHaveFriendList = true;
				scrollerFb.layout();
				scrollerFb.setScrollPercentY(1f);
				// One-shot action: on the next frame it calls reloadAvatar for all rows and ends.
				// The timer does not gate it.
				addAction(new Action() {					
					float timer = 8f;
					@Override
					public boolean act(float delta) {
						timer -= delta;
						reloadAvatar();
						return true;
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The progress dialog is hidden even when building the rows threw.
			GOGGame.game.hideProgressDialog();
		}
		/**
		 * The checker sprite is flipped first, then the selection flag at the row's index is
		 * toggled.
		 */
		protected void clickItem(elementFriend item,JsonActor checker) {
			clickChecked(checker);
			updateSelectedFriends(item.getName());
		}
		/**
		 * Parses both values as longs and sends an update packet. The response handler passes "0"
		 * for gold, so there the condition holds whenever parsing succeeds. A non-numeric string
		 * throws NumberFormatException.
		 */
		public void refreshUserInfo(String strnewGold, String strnewCoin) {
			long newGold, newCoin;
			newGold = Long.parseLong(strnewGold);
			newCoin = Long.parseLong(strnewCoin);
			if (newGold >= 0 || newCoin >= 0) {
				UpdatePaymentCP packet = new UpdatePaymentCP((byte) 0, (byte) 42);
				packet.setGold(newGold);
				packet.setCoin(newCoin);
				GOGGame.game.handleUpdatePaymentPacket(packet);
			}

		}

		public void requestPacketInvitedList(String arrayInvited) {
			requestPacket(INVITEFB, arrayInvited);
		}
		
		/**
		 * Sent from the countdown near its end; this type carries no data parameter.
		 */
		public void requestPacketCheckReward() {
			requestPacket(CHECKREWARD_TYPE, "");
		}

		public void requestPacketGetReward(String rewardID) {
			requestPacket(GETREWARD_TYPE, rewardID);
		}

		/**
		 * Sends a GET to the event server with every parameter encrypted. Without user info,
		 * nothing is sent. A type other than the three handled leaves the parameters null.
		 */
		public void requestPacket(String type, String data) {
			HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
			_UserInfo userInfo = GOGGame.game.getUserInfo();
			if (userInfo != null) {
				String param = null;
				// Invite and check-reward share the same parameter names and differ only by data.
				// Get-reward sends "rewardid" and "wifimacaddress" and also adds the device name
				// and version.
				switch (type) {
				case INVITEFB:
					param = new com.badlogic.gdx.utils.StringBuilder().append("?userid=")
							.append(SecurityUtil.encrypt(userInfo.getUserId())).append("&type=")
							.append(SecurityUtil.encrypt(INVITEFB)).append("&data=")
							.append(SecurityUtil.encrypt(data)).append("&deviceid=")
							.append(SecurityUtil.encrypt(GOGGame.deviceId)).append("&wifi=")
							.append(SecurityUtil.encrypt(GOGGame.wifiMacAddress))
							.append("&t=").append(SecurityUtil.encrypt(userInfo.getToken())).toString();
					break;
				case CHECKREWARD_TYPE:
					param = new com.badlogic.gdx.utils.StringBuilder().append("?userid=")
							.append(SecurityUtil.encrypt(userInfo.getUserId())).append("&type=")
							.append(SecurityUtil.encrypt(CHECKREWARD_TYPE)).append("&deviceid=")
							.append(SecurityUtil.encrypt(GOGGame.deviceId)).append("&wifi=")
							.append(SecurityUtil.encrypt(GOGGame.wifiMacAddress))
							.append("&t=").append(SecurityUtil.encrypt(userInfo.getToken())).toString();
					break;
				case GETREWARD_TYPE:
					param = new com.badlogic.gdx.utils.StringBuilder().append("?userid=")
							.append(SecurityUtil.encrypt(userInfo.getUserId())).append("&type=")
							.append(SecurityUtil.encrypt(GETREWARD_TYPE)).append("&rewardid=")
							.append(SecurityUtil.encrypt(data)).append("&deviceid=")
							.append(SecurityUtil.encrypt(GOGGame.deviceId)).append("&wifimacaddress=")
							.append(SecurityUtil.encrypt(GOGGame.wifiMacAddress)).append("&gameid=")
							.append(SecurityUtil.encrypt(GOGGame.game.getNativeHandler().getDeviceName())).append("&ver=")
							.append(SecurityUtil.encrypt(GOGGame.game.getNativeHandler().getVersionName())).append("&t=")
							.append(SecurityUtil.encrypt(userInfo.getToken())).toString();
					break;
				}				
				Net.HttpRequest httpRequest = requestBuilder.newRequest().method(Net.HttpMethods.GET)
						.url(UrlUtils.EVENT_SERVER + param)						
						.timeout(15000).build();
				System.out.println("Request facebook URL: " + UrlUtils.EVENT_SERVER);
				Net.HttpResponseListener listener = new Net.HttpResponseListener() {
					@Override
					public void handleHttpResponse(Net.HttpResponse httpResponse) {
						GOGGame.game.hideProgressDialog();
						String response = httpResponse.getResultAsString();
						logger.info("Invited FB response: " + response);
						if (TextUtils.isNullOrEmpty(response)) {
							logger.info("INVITE FB respone no data");							
						} else {
							try {
								System.out.println("invite Fb funtion : save data");
								// The invited list is saved as soon as any response arrives,
								// before the response is decrypted or parsed.
								saveRequestedList();
								String results = SecurityUtil.decrypt(response);
								// A decrypted reply "success|1500" updates the coin to 1500 with
								// gold "0". Any other reply is parsed as JSON, in which each
								// node's first child gives its type and the second child its data.
								String[] arrresult = results.split("[|]");
								if (arrresult[0].trim().equals("success")) {
									refreshUserInfo("0", arrresult[1]);
								} else {
									JsonValue jsonValue = new JsonReader().parse(results);
									Iterator<JsonValue> iterValue = jsonValue.iterator();
									while (iterValue.hasNext()) {
										JsonValue node = iterValue.next();									
										JsonValue type_json = node.get(0);
										JsonValue data = node.get(1);	
										// The key is the text after the first colon in the first
										// child's printed form, so a child type: invitefb yields
										// invitefb. Other keys are skipped.
										String key = type_json.toString().split(":")[1].trim();
										switch (key) {
										case INVITEFB:
											JsonValue rewards = data.get("rewards"); 
											Iterator<JsonValue> iterRewards = rewards.iterator();
											List<RewardElement> dataRewards = new ArrayList<RewardElement>();
											while(iterRewards.hasNext())
											{
												JsonValue nodeReward = iterRewards.next();
												RewardElement newElement=new RewardElement();
												newElement.title = nodeReward.getString(TITLE);
												newElement.value = nodeReward.getString(VALUE);
												newElement.image = nodeReward.getString(IMAGE);
												newElement.status = nodeReward.getString(STATUS);
												newElement.rewardId = nodeReward.getString(REWARDID);
												dataRewards.add(newElement);
											}
											final String newTitle = data.getString(MESSENGE);
											final String newProcess = data.getString(CURRENT_INVITE);
											// A timeReward that does not parse throws into the
											// catch below, so none of the new reward data is
											// applied.
											final float newTime = Float.parseFloat(data.getString(TIMEREWAWRD)); 
											final List<RewardElement> newRewards = dataRewards;
											// Applies the state on the render thread in a set
											// order: rewards first, then the progress bar, then
											// the friend rows.
											Gdx.app.postRunnable(new Runnable() {
												@Override
												public void run() {
													title = newTitle;
													completed_process = newProcess;
													timeCountDown = newTime;
													Rewards = newRewards;
													reloadUI();
													updateEffectProcess();
													refeshFriendsListHelper();
												}
											});
											break;
										}
									}
								}
							} catch (Exception ex) {
								// Any parse or decrypt failure is logged at debug level with the
								// raw response, and the UI stays unchanged.
								logger.debug("Error invite fb: " + response, ex);
							}
						}
					}

					@Override
					public void failed(Throwable t) {
						// Every transport failure shows the connection-timeout alert with the
						// invite error code.
						GOGGame.game.showAlert(Localization.Translator.CONNECTION_TIMEOUT, ErrorCode.INVITED_FB_FAIL);	
						GOGGame.game.hideProgressDialog();
					}

					@Override
					public void cancelled() {
						logger.info("Request invite facebook cancelled");
					}
				};
				Gdx.net.sendHttpRequest(httpRequest, listener);
			}
		}

		/**
		 * Hides the dialog with no animation. Because show() checks isVisible, the next show()
		 * rebuilds the lists.
		 */
		public void exit() {
			Action_Login_Fb = NORMAL;
			setVisible(false);

		}
		/**
		 * Builds every actor from invite_reward.json: backgrounds first, then the two scroll
		 * panes, then the controls, then the labels, so later groups draw on top. isInitLayout is
		 * set at the end, and the deferred actions in setDataReward and refreshFriendsList wait on
		 * it.
		 */
		private void initLayout(){
			JsonContainer container = Assets.getJson("world/screens/invite_facebook/invite_reward.json");
			Array<JsonSprite> background = container.getBackgrounds();
			JsonActor actor;
			String key;
			if (background != null) {				
				for (JsonSprite jsonSprite : background) {
					key = jsonSprite.getName();
					actor = new JsonActor(jsonSprite);
					// Every background is added. The switch only adjusts the origin or position of
					// two of them.
					switch (key) {
					case "friend-frame":
						break;
					case "reward-tittle":
						actor.setOrigin(Align.center);
						break;
					case "board":
						actor.setPosition(GOGGame.getMidPointX(), GOGGame.getMidPointY(), Align.center);
						break;
					case "bonus-frame":
						break;
					}
					this.addActor(actor);
				}
			}
			Array<JsonSprite> bounds = container.getBounds();
			if (bounds != null) {				
				for (JsonSprite jsonsprite : bounds) {
					key = jsonsprite.getName();
					switch (key) {
					case "bonus_bound":
						verticalGrouBonus = new VerticalGroup();
						verticalGrouBonus.setPosition(jsonsprite.getX(),jsonsprite.getY());
						verticalGrouBonus.setSize(jsonsprite.getX(),jsonsprite.getY());
						TextureAtlas region = Assets.getAtlas("world/screens/invite_facebook/invite_reward.pack");
						ScrollPane.ScrollPaneStyle paneStyle = new ScrollPane.ScrollPaneStyle();
						TextureAtlas.AtlasRegion region1 = region.findRegion("bonus-frame");
						paneStyle.background = new TextureRegionDrawable(region1);
						paneStyle.background.setRightWidth(0);
						scrollerBonus = new ScrollPane(verticalGrouBonus,paneStyle);
						scrollerBonus.setSize(jsonsprite.getWidth(), jsonsprite.getHeight());
						scrollerBonus.setPosition(jsonsprite.getX(), jsonsprite.getY());
						scrollerBonus.setFadeScrollBars(false);
						// Horizontal bar at the bottom, vertical bar on the left side.
						scrollerBonus.setScrollBarPositions(true, false);
						addActor(scrollerBonus);	
						scrollerBonus.setScrollPercentY(1f);
						break;
					case "friends_bound":
						verticalGroupFB = new VerticalGroup();
						verticalGroupFB.setPosition(jsonsprite.getX(), jsonsprite.getY());		
						verticalGroupFB.setSize(jsonsprite.getWidth(),jsonsprite.getHeight());
						ScrollPane.ScrollPaneStyle paneStyleFb = new ScrollPane.ScrollPaneStyle();
						TextureAtlas regionFb = Assets.getAtlas("world/screens/invite_facebook/invite_reward.pack");
						TextureAtlas.AtlasRegion region1_fb = regionFb.findRegion("friend-frame");
						paneStyleFb.background = new TextureRegionDrawable(region1_fb);
						paneStyleFb.background.setRightWidth(0);
						scrollerFb = new ScrollPane(verticalGroupFB,paneStyleFb);
						scrollerFb.setSize(jsonsprite.getWidth(),jsonsprite.getHeight());
						scrollerFb.setPosition(jsonsprite.getX(),jsonsprite.getY());		
						scrollerFb.setFadeScrollBars(false);
						scrollerFb.setScrollBarPositions(true, false);
						scrollerFb.setScrollPercentY(1f);
						addActor(scrollerFb);	
						break;
					}
				}
			}
			
			Array<JsonSprite> controls = container.getControls();
			if (controls != null) {
				
				for (JsonSprite jsonSprite : controls) {
					key = jsonSprite.getName();
					switch (key) {
					// Sprites stored here are not added to the stage; reloadUI and
					// refeshFriendsListHelper build row actors from them.
					case "unchecked":
						spriteUnchecked = jsonSprite;						
						break;
					case "bonus-tab-active":
						spriteBG_Bonus_Active = jsonSprite;
						break;
					// The progress bar that updateEffectProcess scales.
					case "level-bar" :
						process_bar = new JsonActor(jsonSprite);
						addActor(process_bar);
						break;
					// Placeholder whose sprite each friend row copies until its avatar is
					// downloaded.
					case "avatar":
						avatarDefault = new JsonActor(jsonSprite);
						break;
					// Both this button and the "INVITE" label run clickInvite.
					case "button":
						ButtonActor btActor = new ButtonActor(jsonSprite){

							@Override
							protected void onTouchUp() {
								GOGGame.game.playTouchOkSound();
								clickInvite();
							}
							
						};
						addActor(btActor);
						break;
					case "chips1":
						chip1 = jsonSprite;
						break;
					case "chips2":
						chip2 = jsonSprite;
						break;
					case "chips3":
						chip3 = jsonSprite;
						break;
					case "bonus-tab-received":
						spriteBG_Bonus_Received = jsonSprite;
						break;
					case "bonus-tab-unactive":
						spriteBG_Bonus_Unactive = jsonSprite;
						break;	
					case "close": {
						btActor = new ButtonActor(jsonSprite) {

							@Override
							protected void onTouchUp() {
								GOGGame.game.playTouchCancelSound();
								exit();
							}

						};
						addActor(btActor);
						break;
					}
					// The checked sprite is reused for the check-all button, whose name records
					// whether all rows are checked.
					case "checked":						
						spriteChecked = jsonSprite;
						btCheckAll = new ButtonActor(spriteChecked);
						btCheckAll.setName(CHECKEDALL);
						btCheckAll.addListener(new ClickListener() {
							public void clicked(InputEvent event, float x, float y) {								
								GOGGame.game.playTouchOkSound();
								clickCheckedAll(btCheckAll);
								updateSelectedAllFriends(btCheckAll);								
							}
						});
						addActor(btCheckAll);
						break;
					// Reshuffles and rebuilds the friend rows, subject to the 2.5 s cooldown.
					case "refresh":
						refresh_button = new JsonActor(jsonSprite);
						refresh_button.addListener(new ClickListener() {
							public void clicked(InputEvent event, float x, float y) {								
								GOGGame.game.playTouchOkSound();
								refreshRandomFriendList();
							}
						});
						addActor(refresh_button);
						break;
					case "friends-tab":
						spriteBG_Friend = jsonSprite;
						break;	
					// Lives in groupLoginFB, which show() displays when no cached friend list
					// exists.
					case "signinFacebook":
						loginFacebook = new ButtonActor(jsonSprite);
						loginFacebook.addListener(new ClickListener() {
							public void clicked(InputEvent event, float x, float y) {								
								loginFB();
							}
						}); 
						groupLoginFB.addActor(loginFacebook);
						break;
					// Any control name not listed becomes a static actor.
					default:
						actor = new JsonActor(jsonSprite);
						this.addActor(actor);
					}
					
				}			
			}
			
				Array<JsonSprite> labels = container.getLabels();
				if (labels != null) {				
					JsonLabel lbActor;
					for (JsonSprite jsonSprite : labels) {
						key = jsonSprite.getName();
						
						// The label's file name selects its colour: "value" gives orange, anything
						// else white. For "describefb", the file name is also the label text.
						if (jsonSprite.getFileName() != null) {
							String typeColor = jsonSprite.getFileName();
							switch (typeColor) {
							case "value":
								lbActor = new JsonLabel(jsonSprite,jsonSprite.getName(),labelStyleOrgan);
								break;
							default: lbActor = new JsonLabel(jsonSprite,jsonSprite.getName(),labelStyleWhilte);
							}
						}else{
							lbActor = new JsonLabel(jsonSprite,jsonSprite.getName(),labelStyleWhilte);
						}
						switch (key) {
						case "INVITE":
							lbActor.addListener(new ClickListener() {
								public void clicked(InputEvent event,float x, float y) {
									clickInvite();
								}
							});
							this.addActor(lbActor);
							break;
						case "messenge":
							labelTitle = new JsonLabel(jsonSprite,labelStyleWhilte);
							labelTitle.setFontScale(fontScaleDefault);
							this.addActor(labelTitle);
							break;
						case "process":
							labelProcess = new JsonLabel(jsonSprite,labelStyleOrgan);
							this.addActor(labelProcess);
							break;
						case "timer":
							timerCountDown = new JsonLabel(jsonSprite,labelStyleOrgan);
							timerCountDown.setFontScale(fontScaleTimer);
							this.addActor(timerCountDown);
							break;							
						case "number_friends":
							labelNumberSelected = new JsonLabel(jsonSprite,"0",labelStyleOrgan);
							this.addActor(labelNumberSelected);
							break;
						case "describefb":
							labelSignFB = new JsonLabel(jsonSprite,jsonSprite.getFileName(),labelStyleWhilte);
							// Uses a smaller font only when the screen height ratio is exactly 1.
							// reloadUI later sets this label to 0.9.
							if(GOGGame.screenHeightRatio == 1){
								labelSignFB.setFontScale(0.8f);
							}
							groupLoginFB.addActor(labelSignFB);
							break;
						default: 
							lbActor.setFontScale(fontScaleDefault);	
							this.addActor(lbActor);
						}
					}			
				}			
			System.err.println("inited Layout");
			// Releases the deferred reloads that poll this flag.
			isInitLayout = true;
		}
				
		/**
		 * Shuffles and rebuilds the list, at most once every 2.5 seconds.
		 */
		private void refreshRandomFriendList() {
			if (!isWaitingRefresh) {
				long seed = System.nanoTime();
				// The whole friends list is shuffled with a time-based seed. With more than 50
				// friends, a different subset can fill the rows. Selection resets to all rows.
				Collections.shuffle(friends, new Random(seed));
				isWaitingRefresh = true;
				Action waitingAction = new Action() {
					float time = 2.5f;

					@Override
					public boolean act(float delta) {
						boolean finished = false;
						time -= delta;
						if (time < 0) {
							isWaitingRefresh = false;
							finished = true;
						}
						return finished;
					}
				};
				addAction(waitingAction);

				refeshFriendsListHelper();
			}
		}


		/**
		 * For every row whose avatar is still the "default" placeholder, adds a new actor on top
		 * with the same position and size. That actor shows the downloaded image, or is empty if
		 * no image has arrived yet. Any exception, such as a non-row child, is only printed.
		 */
		private void reloadAvatar() {
			try{
				for(int i=0;i<verticalGroupFB.getChildren().size;i++)
				{
					elementFriend ellement = (elementFriend) verticalGroupFB.getChildren().get(i);				
					JsonActor avatar = ellement.getAvatar();
					if(avatar.getName().equals("default")){					
						System.out.println("get avatar at "+i+": "+image[i]);
						JsonActor avatarNew;
						if(image[i] != null)
						{
							Sprite spriteNewAvatar = new Sprite(image[i]);
							spriteNewAvatar.flip(false, true);
							avatarNew = new JsonActor(spriteNewAvatar);
						}
						else{
							avatarNew = new JsonActor();
						}
						avatarNew.setPosition(avatar.getX(), avatar.getY());
						avatarNew.setSize(avatar.getWidth(), avatar.getHeight());
						ellement.addActor(avatarNew);
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * Same as the loop above but for one row, called when that row's download finishes. An
		 * index with no matching child is caught and printed.
		 */
		private void reloadAvatar(int i) {
			try{
					elementFriend ellement = (elementFriend) verticalGroupFB.getChildren().get(i);				
					JsonActor avatar = ellement.getAvatar();
					if(avatar.getName().equals("default")){					
						System.out.println("get avatar at "+i+": "+image[i]);
						JsonActor avatarNew;
						if(image[i] != null)
						{
							Sprite spriteNewAvatar = new Sprite(image[i]);
							spriteNewAvatar.flip(false, true);
							avatarNew = new JsonActor(spriteNewAvatar);
						}
						else{
							avatarNew = new JsonActor();
						}
						avatarNew.setPosition(avatar.getX(), avatar.getY());
						avatarNew.setSize(avatar.getWidth(), avatar.getHeight());
						ellement.addActor(avatarNew);
						
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		

		/**
		 * Runs after clickCheckedAll has already flipped the button's name, so it reads the new
		 * state. CHECKEDALL sets every flag true and shows the row count; otherwise it sets all
		 * flags false and shows "0".
		 */
		protected void updateSelectedAllFriends(JsonActor btCheckAll) {
			Boolean result = false;
			if(btCheckAll.getName().equals(CHECKEDALL)){
				result = true;
				labelNumberSelected.setText(isSelectedFriends.size()+"");
			}else{
				labelNumberSelected.setText("0");				
			}
			for(int index = 0;index<isSelectedFriends.size();index++)
			{
				isSelectedFriends.set(index, result);
			}			
		}

		/**
		 * The key is the row name, which is its index. The method toggles that flag and recounts.
		 * For example, three selected rows with row 1 tapped become [true, false, true] and the
		 * label shows "2".
		 */
		protected void updateSelectedFriends(String key) {
			int index = Integer.parseInt(key);
			if(isSelectedFriends.get(index)){
				isSelectedFriends.set(index, false);
			}else{
				isSelectedFriends.set(index, true);
			}			
			int numberCheck = 0;
			for(int i=0;i<isSelectedFriends.size();i++)
			{				
				if(isSelectedFriends.get(i)){
					numberCheck +=1;
				}
			}
			labelNumberSelected.setText(numberCheck+"");
		}

		/**
		 * Toggles the button between CHECKEDALL and UNCHECKEDALL, then sets every row checker's
		 * sprite and name to match.
		 */
		protected void clickCheckedAll(JsonActor btcheck) {
			Sprite reuslt;
			String name ;
			if(btcheck.getName().equals(UNCHECKEDALL)){
				 reuslt = spriteChecked.getSprite();
				btcheck.setSprite(reuslt);
				btcheck.setName(CHECKEDALL);				
				name = CHECKED;
			}else{
				reuslt = spriteUnchecked.getSprite();
				btcheck.setSprite(reuslt);
				btcheck.setName(UNCHECKEDALL);				
				name =UNCHECKED;

			}			
			for(Actor item : verticalGroupFB.getChildren())
			{
				elementFriend ellement = (elementFriend)item;
				ellement.getChecked().setSprite(reuslt);
				ellement.getChecked().setName(name);	
			}			
		}
		/**
		 * Checking one row does not restore the check-all button, but unchecking a row switches a
		 * checked check-all button to unchecked.
		 */
		protected void clickChecked(JsonActor btChecker) {
			if(btChecker.getName().equals(UNCHECKED)){
				 btChecker.setSprite(spriteChecked.getSprite());
				 btChecker.setName(CHECKED);						
			}else{
				btChecker.setSprite(spriteUnchecked.getSprite());
				btChecker.setName("unchecked");
				if(btCheckAll.getName().equals(CHECKEDALL))
				{
					 btCheckAll.setSprite(spriteUnchecked.getSprite());
					 btCheckAll.setName(UNCHECKEDALL);					
				}				
			}			
		}

		/**
		 * Collects the friends whose flag is set. Flag i maps to friends.get(i) because rows are
		 * built from the front of friends, and a reshuffle rebuilds the rows. With nothing
		 * selected, no request is sent.
		 */
		protected void clickInvite() {
			friendSelected.clear();
			for(int i=0;i<isSelectedFriends.size();i++)
			{
				if(isSelectedFriends.get(i)){
					friendSelected.add(friends.get(i));
				}
			}			
			if(friendSelected.size()>0){
				GOGGame.game.getNativeHandler().RequestInvite(friendSelected);
			}
		}
		
		/**
		 * Captures the current image array, then downloads on a new thread into a 200 KB buffer.
		 * It decodes the bytes and copies them into a power-of-two pixmap, for example 100x75 into
		 * 128x128. On the render thread it makes a texture and a region cut to the original size.
		 */
		private void downloadAvatar(final int index,final String url)
		{
			final TextureRegion[] target = image;
			new Thread(new Runnable() {
				// Reads into a fixed buffer until the end of the stream. An image that fills the
				// buffer is skipped and returns 0. Any error returns 0.
				private int download(byte[] out, String url) {
					InputStream in = null;
					try {
						HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
						conn.setDoInput(true);
						conn.setDoOutput(false);
						conn.setUseCaches(true);
						conn.connect();
						in = conn.getInputStream();
						int offset = 0;
						while (true) {
							int length = in.read(out, offset, out.length - offset);
							if (length == -1) break;
							if (length == 0) return 0;
							offset += length;
						}
						return offset;
					} catch (Exception e) {
						return 0;
					} finally {
						StreamUtils.closeQuietly(in);
					}
				}
				@Override
				public void run() {
					byte[] bytes = new byte[200 * 1024]; // 200 kb max.
					int numBytes = download(bytes, url);
					// An empty or failed download leaves the row's placeholder in place.
					if (numBytes == 0) return;
					Pixmap pixmap = new Pixmap(bytes, 0, numBytes);
					final int originalWidth = pixmap.getWidth();
					final int originalHeight = pixmap.getHeight();
					int width = MathUtils.nextPowerOfTwo(pixmap.getWidth());
					int height = MathUtils.nextPowerOfTwo(pixmap.getHeight());
	    	
					// copy into a power-of-two pixmap
					final Pixmap potPixmap = new Pixmap(width, height, pixmap.getFormat());
					potPixmap.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
					pixmap.dispose();
	    	
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {					
							// A rebuild has replaced the array since this download started, so the
							// result no longer matches any row.
							if (target != image) {
								potPixmap.dispose();
								return;
							}
							image[index] = new TextureRegion(new Texture(potPixmap), originalWidth, originalHeight);
							potPixmap.dispose();
							System.out.println("addImage at "+index+": "+image[index]);
							reloadAvatar(index);
						}
					});
				}
			}).start();
		}
		/**
		 * Restores invited friends from the "data" preference, a comma-separated list of full
		 * names. Only names are restored, since filtering compares names. "nodata" means nothing
		 * was saved.
		 */
		private void readRequestedList() {
			String preData = prefs.getString("data", "nodata");
			if (preData.equals("nodata")) {
				System.out.println("Invite fB Funtion: Preferences no data");
			} else {
				String[] data = preData.split(",");
				for (String username : data) {
					Friend item = new Friend();
					item.setFullName(username);					
					friendRequested.add(item);
				}
			}
		}

		/**
		 * Stores the invited names joined by commas, for example Ann and Bob give "Ann,Bob". An
		 * empty list writes nothing, so the earlier value stays.
		 */
		private void saveRequestedList() {
			if (friendRequested.size() > 0) {				
				String data = "";
				for (int i = 0; i < friendRequested.size(); i++) {
					if (i == friendRequested.size() - 1) {
						data += friendRequested.get(i).getFullName();
					} else {
						data += friendRequested.get(i).getFullName() + ",";
					}
				}
				prefs.putString("data", data);
				prefs.flush();				
			}
		}
		/**
		 * Called by the countdown near its end so that previously invited friends can be listed
		 * again in the next cycle.
		 */
		protected void clearRequestedList() {
			prefs.putString("data", "nodata");
			prefs.flush();
			friendRequested.clear();
		} 
		//Gettership!!
		public boolean isHaveFriendList(){
			return isHaveFriendList;
		}
		public String getActionLoginFb() {
			return Action_Login_Fb;
		}
		public String getInviteType() {
			return INVITEFB;
		}
		// tra ve danh sach friend no Invite
		public List<Friend> getFriends() {
			return friends;
		}
		private void setAppFriends(List<Friend> friends) {
			if(friends != null)
			{
				friendUsingApp = friends;
			}
		}
		//ban be khong phai danh sach invite
		public void setFriends(List<Friend> friends) {			
			// An empty list leaves both the current list and the flag unchanged.
			if(friends.size()>0)
			{
				this.friends = friends;	
				isHaveFriendList = true;							
			}
		}
		/**
		 * Ignores null and does not touch the loaded flag that refreshFriendsList waits on.
		 */
		public void SetPlusFriends(List<Friend> friends){
			if(friends !=null){
				friendsPlus = friends;
				
			}
		}
		public List<Friend> getFriendSelected() {
			return friendSelected;

		}
		
		public void setFriendUsingApp(List<Friend> friendUsingApp) {
			this.friendUsingApp = friendUsingApp;
		}
		/**
		 * Bien nay dung de check da load friend xong chua,
		 * neu xong,set lai bien
		 */
		public void setLoadedFriendPlus(boolean isLoadedFriendPlus){
			this.isHaveFriendPlus = isLoadedFriendPlus;
		}

		/**
		 * Returns a new list of the list1 entries whose full name appears nowhere in list2;
		 * neither input is changed. For example, [Ann, Bob, Cid] minus [Bob] gives [Ann, Cid].
		 * Duplicates in list1 are kept unless their name is in list2.
		 */
		public List<Friend> fillterFBFriend(List<Friend> list1, List<Friend> list2) {
			List<Friend> fillerFriends = new ArrayList<Friend>();
			boolean isSame = false;
			for(Friend friendA : list1)
			{				
				isSame = false;
				for(Friend friendB : list2)
				{
					String name1 = friendA.getFullName();
					String name2 = friendB.getFullName();
					if(name1.equals(name2))
					{
						isSame = true;		
						break;
					}
				}
				if(!isSame){
					fillerFriends.add(friendA);
				}
			}
			return fillerFriends;
		}
		/**
		 * Su kien khi an vao nut login facebook,set bien
		 * loginWithAccountFB = false
		 */		
		private void loginFB() {			
				loginWithAccountFB = false;
				GOGGame.game.getNativeHandler().loginFacebook();			
		}
		
		/**
		 * One reward row. The background is placed at the origin and the icon, title, value and
		 * "Chip" unit at the item_reward.json positions, added in that order so the background
		 * draws beneath.
		 */
		private class elementReward  extends Group{
			Label title ,value,unit;
			JsonActor icon;
			JsonActor bg;
			public elementReward( String title,String value,JsonActor bg,JsonActor icon) {
				super();
				this.bg = bg;
				this.title = new Label(title,labelStyleWhilte);
				this.value = new Label(value,labelStyleOrgan);
				this.unit = new Label(UNIT,labelStyleWhilte);
				this.icon = icon;
				init();
			}
			private void init() {
				bg.setPosition(0, 0);
				icon.setPosition(boxReward_Icon.x, boxReward_Icon.y);
				title.setPosition(boxReward_Title.x, boxReward_Title.y);
				title.setFontScale(fontScaleDefault);
				value.setPosition(boxReward_Value.x, boxReward_Value.y);
				unit.setPosition(boxReward_Unit.x, boxReward_Unit.y);
				unit.setFontScale(fontScaleDefault);
				this.addActor(bg);
				this.addActor(icon);
				this.addActor(title);
				this.addActor(value);
				this.addActor(unit);
				
			}			
			public JsonActor getBg() {
				return bg;
			}
		}
		/**
		 * One friend row. The background is built from the shared sprite, the avatar and checker
		 * are passed in, and the pieces are placed at the item_friend.json positions.
		 */
		private class elementFriend  extends Group{
			Label name ;
			JsonActor avatar, checked;
			JsonActor bg;
			public elementFriend(JsonActor avatar, String  name,JsonSprite bg,JsonActor checked) {
				super();
				this.bg = new JsonActor(bg);
				this.name = new Label(name,labelStyleWhilte);
				this.avatar = avatar;
				this.checked = checked;				
				init();
			}
				
			
			private void init() {
				bg.setPosition(0, 0);
				avatar.setPosition(boxFriend_Avatar.x, boxFriend_Avatar.y);
				name.setPosition(boxFriend_Name.x, boxFriend_Name.y);
				name.setFontScale(fontScaleName);
				checked.setPosition(boxFriend_Check.x, boxFriend_Check.y);				
				// Every row starts named "checked", matching the all-true flags set in
				// refeshFriendsListHelper, and clickChecked toggles from this name.
				checked.setName("checked");

				this.addActor(bg);
				this.addActor(avatar);
				this.addActor(name);
				this.addActor(checked);
			}
			public JsonActor getAvatar() {
				return avatar;
			}
			public JsonActor getChecked() {
				return checked;
			}
		}
		
	}
