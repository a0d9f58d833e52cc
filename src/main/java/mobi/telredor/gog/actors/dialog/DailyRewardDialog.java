/*
 * Shows a scrollable grid of daily-reward cells and claims the reward from an HTTP event server
 * when the grid is clicked. The constructor builds the static layout once from the daily_reward
 * JSON and keeps named sprites as templates. setData then fills the reward lists and calls
 * reloadUI, which creates one ElementReward per reward and shows the dialog only when a reward is
 * still unclaimed. A click on the scroll pane sends the request and closes the dialog. A
 * successful response is turned into a payment-update packet for the game.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.ErrorCode;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.commonpacket.UpdatePaymentCP;
import mobi.telredor.gog.commonpacket._UserInfo;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.utils.UrlUtils;

public class DailyRewardDialog extends TransitionGroup{


	protected static final String SUCCESS = "success";
	private static final String TYPE = "getdailyreward";

    /**
     * The grid is 5 cells per row, and each cell is sized to one fifth of the bound width and one
     * quarter of its height.
     */
    private int COLLUMNFORMAT = 5;
    private int ROWFORMAT = 4;
    private int NUMBERCHIPTYPE = 6;
	//-----------------------------------------------------
	// VARIABLES
	//-----------------------------------------------------
	private Table rewardsTable;
	private ScrollPane scrollPane;
	
	private JsonSprite box_received;
	private JsonSprite box_active;
	private JsonSprite box_unactive;
	private JsonSprite treasure_nor;
	private JsonSprite treasure_VIP;
	private JsonSprite effec_treasure_VIP;

	private float widthTable;
	private float heightTable;
	
	private TransitionGroup screenCover;
	
	private Vector2 positionNumber;
	private Vector2 positionChip;

	private float FONTSCALE_DAY = 0.9f;
    private float FONTSCALE_CHIP = 0.8f;

    protected Logger logger;

	/**
	 * Reward texts, one per cell and in day order, taken from the comma-separated string given to
	 * setData.
	 */
	private List<String> reward_list;
	/**
	 * Number shown on the first cell; each cell created in reloadUI takes the next value.
	 */
	private int countReward;
	/**
	 * Count of rewards already claimed. It is also the zero-based index of the cell drawn as
	 * active.
	 */
	private int received;
	/**
	 * One-based day numbers for cells that use the treasure sprites instead of a chip sprite.
	 */
	private List<Integer> specialNor_list;
	private List<Integer> specialVIP_list;
	/**
	 * Chip sprite templates in the order their controls appear in the JSON. Plain cells use them
	 * in tiers, one sprite per tier.
	 */
	private Array<JsonSprite> chips;
	
	
	private Label.LabelStyle labelStyleTohoma;
	private Label.LabelStyle labelStyleArial;
	
	private boolean haveReward;

	//-----------------------------------------------------
    // CONSTRUCTORS
    //-----------------------------------------------------
	
	public DailyRewardDialog(TransitionGroup screenCover) {
		super();
		if(screenCover != null){
			this.screenCover = screenCover;
			addActor(this.screenCover);
			this.screenCover.setVisible(false);
		}
		logger = new Logger("Daily Reward", Config.LOG_LEVEL);
		
		reward_list = new ArrayList<String>();
		specialNor_list = new ArrayList<Integer>();
		specialVIP_list = new ArrayList<Integer>();
		chips = new Array<JsonSprite>();
		labelStyleTohoma = new Label.LabelStyle(Assets.getFont("world/fonts/tahoma.fnt"), Color.WHITE);
		labelStyleArial = new Label.LabelStyle(GOGGame.game.getMainScreen().getArialFont(), Color.WHITE);
		haveReward = false;
		setVisible(false);
		init();
	}

	private void init() {
		initUI();
	}

	private void initUI() {
		JsonContainer container = Assets.getJson("world/daily_reward/daily_reward.json");
		
		// Background
		Array<JsonSprite> backgrounds = container.getBackgrounds();
        // Each background sprite is added as a plain actor, so it is drawn beneath the controls
        // added after it.
        for (JsonSprite data : backgrounds) {
            JsonActor actorDefault = new JsonActor(data);
            addActor(actorDefault);
        }
        
		// Controls
		String key;
		Array<JsonSprite> controls = container.getControls();
        for (JsonSprite data : controls) {
            key = data.getName();
            JsonActor actorDefault = new JsonActor(data);
            // Named sprites are kept as templates for the reward cells and are not added here.
            // "close" adds nothing, and any other control is added directly.
            switch (key) {
				case "close":
					break;
				case "box_received":
					box_received = data;
					break;
				case "box_active":
					box_active = data;
					break;
				case "box_unactive":
					box_unactive = data;
					break;
				case "treasure_nor":
					treasure_nor = data;
					break;
				case "treasure_VIP":
					treasure_VIP = data;
					break;	
				case "effec_treasure_VIP":
					effec_treasure_VIP = data;
					break;	
				case "chip1":
					chips.add(data);
					break;
				case "chip2":
					chips.add(data);
					break;
				case "chip3":
					chips.add(data);
					break;
				case "chip4":
					chips.add(data);
					break;
				case "chip5":
					chips.add(data);
					break;
				case "chip6":
					chips.add(data);
					break;
				default:
					addActor(actorDefault);
					break;
			}
        }
 
	 // Labels
        Array<JsonSprite> labels = container.getLabels();
        for (JsonSprite data : labels) {
            key = data.getName();
            switch (key) {
				// These two labels only supply positions, for the day number and the chip text
				// inside each cell.
				case "number":
					positionNumber = new Vector2(data.getX(),data.getY());
					break;
				case "chip":
					positionChip = new Vector2(data.getX(),data.getY());
					break;
				default: 
					break;
			}
		}
		
	  // Bounds
        Array<JsonSprite> bound = container.getBounds();
        for (JsonSprite data : bound) {
            key = data.getName();
            JsonActor actorDefault = new JsonActor(data);
            switch (key) {
				// The bound sets the size and position of the scroll pane, and every cell's size
				// is derived from its width and height.
				case "bound_rewards":
					addActor(actorDefault);
					widthTable = data.getWidth();
					heightTable = data.getHeight();
					
					rewardsTable = new Table();
					TextureAtlas atlas = Assets.getAtlas("world/daily_reward/daily_reward.pack");
					ScrollPane.ScrollPaneStyle smallstyle = new ScrollPane.ScrollPaneStyle();
		            TextureRegion regionSmall = atlas.findRegion("effec_treasure_VIP");
		            regionSmall.setRegionWidth(0);
		            smallstyle.background = new TextureRegionDrawable(regionSmall);
		            
					scrollPane = new ScrollPane(rewardsTable, smallstyle);
					scrollPane.setPosition(data.getX(),data.getY());
					scrollPane.setSize(data.getWidth(), data.getHeight());
					scrollPane.setFadeScrollBars(false);
					scrollPane.setScrollBarPositions(true, false);
					// A Y scroll percent of 1 scrolls to the bottom. After the rows are reversed
					// in reloadUI, the bottom holds the first days.
					scrollPane.setScrollPercentY(1);
		            
					// A click anywhere in the pane starts the claim request and closes the dialog
					// at once, without waiting for the response.
					scrollPane.addListener(new ClickListener() {
		                @Override
		                public void clicked(InputEvent event, float x, float y) {
		                	GOGGame.game.playTouchOpenSound();
		                	checkReward();
		                    close();
		                }
		            });
					addActor(scrollPane);
					break;
				default:
					break;
			}
		}
	}
	
	private void reloadUI(){
		Array<HorizontalGroup> horList = new Array<HorizontalGroup>();
		int indexRow_reward = 0;
		// Plain cells are split evenly across the chip sprites. With 30 rewards and 6 chips, each
		// tier has 5 cells.
		int cellsPerTier = reward_list.size()/chips.size; 
		int nextTierStart = cellsPerTier;
		for(int i = 0;i<reward_list.size();i++){
			JsonSprite box = null;
			JsonSprite bg = null;
			JsonSprite bgeffect = null;
			boolean isSpecialNor = false;//phan biet vat pham dac biet
			boolean isSpecialVIP = false;//phan biet vat pham dac biet cao cap
			// A new row starts at every fifth cell, so indexes 0 to 4 form row one and 5 to 9 form
			// row two.
			if(i %COLLUMNFORMAT == 0){
				horList.add(new HorizontalGroup());
			}
			HorizontalGroup horizontal_Focus = horList.get(horList.size-1);
			// VIP is checked first. It also sets isSpecialNor so the chip choice below is skipped,
			// and it adds the VIP effect sprite behind the box.
			for(int index :specialVIP_list){
				if(i == index-1){
					box = treasure_VIP;
					bgeffect = effec_treasure_VIP;
					isSpecialNor = true;
					isSpecialVIP = true;
					break;
				}
			}
			if(!isSpecialVIP){
				for(int index :specialNor_list){
					if(i == index-1){
						box = treasure_nor;
						isSpecialNor = true;
						break;
					}
				}
			}
			if(!isSpecialNor){
				// The tier moves up when the index passes the current tier's end. With 5 cells per
				// tier, i=5 sets indexRow_reward to 1 and nextTierStart to 10. Special cells skip
				// this check, so a boundary that falls on one is handled at the next plain cell.
				if(i > nextTierStart -1){
					nextTierStart =cellsPerTier*(++indexRow_reward + 1);
				}
				// The tier index is clamped to the last chip, so any remainder cells from the
				// integer division reuse the top sprite.
				indexRow_reward = indexRow_reward >= chips.size ? chips.size-1 : indexRow_reward;
				box = chips.get(indexRow_reward);
			}
			// With received=3, cells 0 to 2 get the received frame, cell 3 the active frame, and
			// the rest the inactive frame.
			if(i< received){
				bg = box_received;
			}else if(i == received){
				bg = box_active;
			}else{
				bg = box_unactive;
			}
			ElementReward element = new ElementReward(countReward++, reward_list.get(i), box,bg, bgeffect);
			element.setSize(widthTable/COLLUMNFORMAT, heightTable/ROWFORMAT);
			horizontal_Focus.addActor(element);
		}
		// Rows are reversed so the first days end up at the bottom of the table and later days
		// stack above them.
		horList.reverse();
		rewardsTable.clear();
		for(HorizontalGroup item:horList){
			rewardsTable.add(item);
			rewardsTable.row();
		}
		scrollPane.layout();
		scrollPane.setScrollPercentY(1);
		// The dialog opens only when setData reported an unclaimed reward.
		if(haveReward){
			Show();
		}
	}
	
	public void setData(String rewards, String countreward , String received , String havereward,String specialnor , String specialvip ){
		// An empty rewards string changes nothing. Otherwise entries are appended to the existing
		// lists and the grid is rebuilt.
		if(!"".equals(rewards)){
			String[] data = rewards.split(",");
			for(String item : data){
				reward_list.add(item);
			}
			this.countReward = Integer.parseInt(countreward);
			this.received = Integer.parseInt(received);
			// A flag value of "0" means a reward can still be claimed, and any other value leaves
			// the dialog hidden.
			haveReward = havereward.equals("0")?true:false;

			// Each special list must be comma-separated integers. A non-numeric entry makes
			// Integer.parseInt throw before reloadUI runs.
			data = specialnor.split(",");
			for(String item : data){
				specialNor_list.add(Integer.parseInt(item.trim()));
			}
			data = specialvip.split(",");
			for(String item : data){
				specialVIP_list.add(Integer.parseInt(item.trim()));
			}
			reloadUI();
		}
	}
	
	public void Show(){
		setVisible(true);
		if(screenCover != null){
			screenCover.setVisible(true);
		}
	}
	
	public void close(){
		setVisible(false);
		if(screenCover != null){
			screenCover.setVisible(false);
		}
	}


	protected void checkReward() {
		sendRequest();
	}

	public void refreshUserInfo(String strnewGold, String strnewCoin) {
		long newGold = Long.parseLong(strnewGold);
		long newCoin = Long.parseLong(strnewCoin);
		// Both values are parsed as longs, and the packet is sent when either one is non-negative.
		// The response handler passes gold as "0", so that path always sends a packet.
		if (newGold >= 0 || newCoin >= 0) {
			UpdatePaymentCP packet = new UpdatePaymentCP((byte) 0, (byte) 42);
			packet.setGold(newGold);
			packet.setCoin(newCoin);
			GOGGame.game.handleUpdatePaymentPacket(packet);
		}
	}
	// ================================================================================
	// HTTP REQUEST
	// ================================================================================
	private void sendRequest() {
		String str = "nS9ccKq1ni7Xpjr1+HILagozED7MU5uUYy274h+/J64=";
		String decrypt = SecurityUtil.decrypt(str);
		System.out.println("Decrypt String: " + decrypt);

		HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
		// user
		_UserInfo userInfo = GOGGame.game.getUserInfo();
		if (userInfo != null) {

			String userId = userInfo.getUserId();
			// Each query value is encrypted on its own with SecurityUtil before being joined into
			// the URL.
			String param = "?userid=" + SecurityUtil.encrypt(userId)
					+ "&type=" + SecurityUtil.encrypt(TYPE)
					+ "&deviceid=" + SecurityUtil.encrypt(GOGGame.deviceId)
					+ "&wifimacaddress=" + SecurityUtil.encrypt(GOGGame.wifiMacAddress)
					+ "&gameid=" + SecurityUtil.encrypt(GOGGame.game.getNativeHandler().getDeviceName())
					+ "&ver=" + SecurityUtil.encrypt(GOGGame.game.getNativeHandler().getVersionName())
					+ "&t=" + SecurityUtil.encrypt(userInfo.getToken());

			// A GET request to the event server with a 15000 ms timeout. No request is sent when
			// there is no user info.
			Net.HttpRequest httpRequest = requestBuilder.newRequest().method("GET").url(UrlUtils.EVENT_SERVER + param).timeout(15000).build();

			System.out.println("Request daily rewards URL: " + UrlUtils.EVENT_SERVER + param);
			Net.HttpResponseListener responseListener = new Net.HttpResponseListener() {

				@Override
				public void handleHttpResponse(final Net.HttpResponse httpResponse) {
					// The progress dialog is hidden before the body is read, so it closes whether
					// or not parsing works.
					GOGGame.game.hideProgressDialog();
					String response = httpResponse.getResultAsString();
					logger.info("daily rewards response: " + response);
					if (!TextUtils.isNullOrEmpty(response)) {
						try {
							String results = SecurityUtil.decrypt(response); //process chuoi encoded
							System.out.println("Daily rewards Response: " + results); 
							// The decrypted body is comma-separated. A first field of "success"
							// makes the second field the chip amount. A short body or a bad number
							// is caught by the catch below.
							String[] data = results.split(",");
							if (data[0].equals(SUCCESS)) {
								String chips = data[1];
								refreshUserInfo("0", chips);
							}
						} catch (Exception ex) {
							logger.debug("Error invite fb: ", ex);
						}
					} else {
						logger.info("daily rewards no data");
						GOGGame.game.showAlert(Localization.Translator.CAN_NOT_SYNC, ErrorCode.DAILY_REWARDS_NODATA);
					}
				}

				@Override
				public void failed(Throwable t) {
					// On failure the user sees a connection-timeout alert with the
					// DAILY_REWARDS_FAIL code.
					GOGGame.game.showAlert(Localization.Translator.CONNECTION_TIMEOUT, ErrorCode.DAILY_REWARDS_FAIL);
					GOGGame.game.hideProgressDialog();
				}

				@Override
				public void cancelled() {
					logger.info("Request invite facebook cancelled");
				}
			};

			// The request runs asynchronously, and the listener callbacks arrive after this method
			// returns.
			Gdx.net.sendHttpRequest(httpRequest, responseListener);
		}

	}

	
	//================================================================================
	//ElementReward
	//================================================================================
	private class ElementReward extends Group{
		/**
		 * One grid cell, holding the frame, an optional effect, the reward sprite, a day number
		 * and the reward text.
		 */
		private JsonActor box;
		private JsonActor bg;
		private JsonActor bgEffect;
		private Label labelCountReward;
		private Label labelChip;
		private int paddingId = 0;
		
		/**
		 * An empty chip string leaves the cell with no children, and init is not run for it.
		 */
		public ElementReward(int countreward,String chip,JsonSprite box,JsonSprite bg,JsonSprite bgeffect){
			super();
			if(!"".equals(chip)){
				
				this.bg = new JsonActor(bg);
				if(bgeffect != null){
					this.bgEffect = new JsonActor(bgeffect);
				}
				this.labelCountReward = new Label(countreward+"", labelStyleArial);
				this.labelChip = new Label(chip, labelStyleTohoma);
				if(box != null){
					this.box = new JsonActor(box);
					// The day-number offset is -12 when the box is the active-box template, and -8
					// in every other case.
					if(box.equals(box_active)){
						paddingId = -12;
					} else if(box.equals(box_received)){
						paddingId = -8;
					}else{
						paddingId = -8;
					}
				}
				init();
			}
		}

		private void init() {
			// The day number is centred on the JSON position, shifted left by paddingId.
			labelCountReward.setPosition(positionNumber.x+paddingId, positionNumber.y,Align.center);
			labelCountReward.setFontScale(FONTSCALE_DAY);
			labelChip.setPosition(positionChip.x, positionChip.y, Align.center);
			labelChip.setFontScale(FONTSCALE_CHIP);
			labelChip.setOrigin(Align.center);
			
			// Children are added in drawing order: frame, effect, sprite, then the two labels on
			// top.
			addActor(bg);
			if(bgEffect != null)addActor(bgEffect);
			if(box != null)addActor(box);
			addActor(labelCountReward);
			addActor(labelChip);
		}
	}
	
}
