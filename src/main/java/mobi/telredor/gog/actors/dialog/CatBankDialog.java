/*
 * Shows a modal cat bank panel that fetches an offer from the server, displays its chip amount and
 * starts a purchase through either a payment dialog or the native in-app purchase handler. Calling
 * Show with no stored exchange code sends a request packet instead of opening. HandlePacket then
 * stores the codes, formats the amount and calls Show again, which slides the panel in. The button
 * calls Buy, and PurChaseSuccess plays a celebration animation before calling Hide. init must run
 * before Show or HandlePacket, because both use the groups and the chip label that init creates.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonMeshRenderer;

import java.util.Iterator;
import java.util.List;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.BlackScreenActor;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.SpineAnimationActor;
import mobi.telredor.gog.actors.SpineAnimationGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.commonpacket.CatMoney_CATMONEY_TYPE;
import mobi.telredor.gog.data.InAppItem;
import mobi.telredor.gog.utils.TextUtils;

/**
 * Draws three child groups in order, backdrop, cat and foreground, so each layer can be animated
 * separately.
 */
public class CatBankDialog extends Group {
	private Group groupCat;
	private Group groupForeground;
	private Group groupBackground;
	private BlackScreenActor bs, bs_buy;
	private SpineAnimationGroup catSpine;
	private SkeletonMeshRenderer skeletonRenderer;
	
	private Label label_Chips;
	private Label.LabelStyle style_Tohoma, style_Aachen_White;
	private ShapeRenderer renderer_default;
	/**
	 * While true, backdrop clicks and the buy button are ignored; PurChaseSuccess sets it and only
	 * Show clears it.
	 */
	private boolean lockcreens;
	private long money;
	/**
	 * exchangeCode doubles as a "data loaded" flag: an empty value makes Show request data, and
	 * Hide empties it so every reopen fetches fresh codes.
	 */
	private String exchangeCode, detail, exchangeCodeBB, detailBB;
	public boolean isPurcharing;
	/**
	 * Throttles the data request so repeated Show calls send at most one packet per 12 seconds.
	 */
	private boolean lockSendPacket=false;
	private ButtonActor btActor;
	
	/**
	 * Registers this instance on the game object, so other code reaches the dialog through that
	 * field; init still has to be called separately.
	 */
	public CatBankDialog( ShapeRenderer renderer ) {
		super();
		renderer_default = renderer;
		GOGGame.game.catBankDialog=this;
	}
	
	public void init(){
		skeletonRenderer = new SkeletonMeshRenderer();
		groupBackground = new Group();
		groupCat = new Group();
		groupForeground = new Group();
		style_Tohoma = new Label.LabelStyle( Assets.getFont( "world/fonts/tahoma.fnt" ),
				Color.ORANGE );
		style_Aachen_White = new Label.LabelStyle( GOGGame.game.getMainScreen().getAachenFont(),
				Color.WHITE );
		
		exchangeCode ="";
		exchangeCodeBB="";
		
		addActor(groupBackground);
		addActor(groupCat);
		addActor(groupForeground);

		// A 70% black full-world overlay; tapping it closes the dialog unless a purchase
		// celebration has locked the screen.
		bs = new BlackScreenActor( renderer_default, new Color( 0f, 0f, 0f,
				0.7f ) );
		bs.setBounds( 0, 0, GOGGame.worldWidth, GOGGame.worldHeight );
		bs.addListener( new ClickListener() {
			@Override
			public void clicked( InputEvent event, float x, float y ) {
				if(!lockcreens){
					GOGGame.game.playTouchCancelSound();
					Hide();
				}
			}
		} );
		groupBackground.addActor( bs );
		// Builds the layout from the cat.json description; if that file is missing, nothing below
		// runs and the dialog is not hidden.
		JsonContainer container = Assets.getJson("world/screens/cat/cat.json");
		if (container != null) {
			Array<JsonSprite> dataArr;
			JsonSprite data;
			SpineAnimationActor spine;
			
			// ============BOUNDS======================
			dataArr = container.getBounds();
			for (Iterator<JsonSprite> it = dataArr.iterator(); it.hasNext();) {
				data = it.next();
				switch (data.getName()) {
				case "lucky_cat":
					spine = new SpineAnimationActor(skeletonRenderer, "world/screens/cat/Spine/cat");
					spine.setScale(2.5f);
					spine.setPosition(data.getX()+100, data.getY());
					catSpine= new SpineAnimationGroup(spine);
					catSpine.setPosition(data.getX()+100, data.getY());
					// The hit box is centred on the shifted anchor, offset by 100, and made 20%
					// taller than the spine, so clicks on the cat reach a slightly larger area.
					catSpine.setBounds(data.getX()+100- spine.getWidth()/2, data.getY()- spine.getHeight()/2, spine.getWidth(), spine.getHeight()*1.2f);
					catSpine.setActive(true);
					
					groupCat.addActor(catSpine);
					break;
				}
			}

			// ============BACKGROUND======================
			dataArr = container.getBackgrounds();
			JsonActor actor;
			for (Iterator<JsonSprite> it = dataArr.iterator(); it.hasNext();) {
				data = it.next();
				actor = new JsonActor(data);
				actor.setScale(2.5f);
				actor.setPosition(data.getX(), data.getY());
				actor.setOrigin(Align.center);
				groupForeground.addActor(actor);
			}

			// ============CONTROL BUTTON======================
			dataArr = container.getControls();
			for (Iterator<JsonSprite> it = dataArr.iterator(); it.hasNext();) {
				data = it.next();
				switch (data.getName()) {
				// Only a control named "button" is clickable; every other control is added as a
				// static sprite.
				case "button":
					btActor=new ButtonActor(data);
					btActor.setScale(2.5f);
					btActor.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							GOGGame.game.playTouchOkSound();
							Buy();
						}
					});
					groupForeground.addActor(btActor);
					break;
				default:
					actor = new JsonActor(data);
					actor.setScale(2.5f);
					groupForeground.addActor(actor);
					break;
				}
			}

			// ============LABELS======================
			dataArr = container.getLabels();
			for (Iterator<JsonSprite> it = dataArr.iterator(); it.hasNext();) {
				data = it.next();
				switch (data.getName()) {
				// The "Chip" label holds the offer amount set in HandlePacket; any other label
				// shows its own name as fixed text.
				case "Chip":
					label_Chips = new Label("0", style_Tohoma);
					label_Chips.setPosition(data.getX(), data.getY());
					// A scale of 1 or less leaves the font at its default size.
					if (data.getScaleX() > 1)
						label_Chips.setFontScale(data.getScaleX());
					label_Chips.setOrigin(Align.center);
					groupForeground.addActor(label_Chips);
					break;
				default:
					Label label = new Label(data.getName(), style_Aachen_White);
					label.setPosition(data.getX(), data.getY());
					if (data.getScaleX() > 1)
						label.setFontScale(data.getScaleX());
					label.setOrigin(Align.center);
					groupForeground.addActor(label);
					break;
				}
			}

			setVisible(false);
		}
	
	}
	/**
	 * Records the exchange code on the main screen and the game event before buying. In VN, when
	 * BBS status is 1 and a type 2 code is stored, it routes to the payment dialog with that code
	 * as the money type. Otherwise it uses the native store.
	 */
	private void Buy() {
		if(!lockcreens){
			isPurcharing =true;
			GOGGame.game.getMainScreen().ExchangeID = exchangeCode;
			GOGGame.game.eventID = exchangeCode;
			if(GOGGame.game.getMainScreen().statusBBS==1&&GOGGame.game.user_local.equals(GOGGame.LOCAL.VN)&&exchangeCodeBB!=""){
				GOGGame.game.getMainScreen().MoneyType= exchangeCodeBB;
				GOGGame.game.getMainScreen().showPaymentDialog();
			}
			else {
				BuyInApp();
			}
		}
	}
	
	/**
	 * Hands the main exchange code to the platform purchase handler inside an InAppItem.
	 */
	private void BuyInApp(){
		InAppItem item = new InAppItem();
		item.setExchangeCode(exchangeCode);
		GOGGame.game.eventID = exchangeCode;
		GOGGame.game.getNativeHandler().purchaseProduct(item);
	}
	
	/**
	 * Clears the pending purchase IDs, locks clicks and loops the "special" animation on the cat
	 * spine, the first child of catSpine.
	 */
	public void PurChaseSuccess(){
		isPurcharing= false;
		GOGGame.game.getMainScreen().ExchangeID = "";
		GOGGame.game.getMainScreen().MoneyType= "";
		GOGGame.game.eventID = "";
		lockcreens =true;
		((SpineAnimationActor) catSpine.getChildren().first()).getState().setAnimation(0, "special", true);
		// A 4-second countdown: Hide fires once when under 1 second remains, about 3 seconds in,
		// and the action ends at 4 seconds.
		Action action = new Action(){
			boolean isHide;
			float time = 4;
			@Override
			public boolean act(float delta) {
				time-= delta;
				if(time <1 && !isHide){
					isHide =true;
					Hide();
				}
				return time<0;
			}
		};
		addAction(action);
		
	}
	
	/**
	 * A null packet is ignored and does not open the dialog.
	 */
	public void HandlePacket(CatMoney_CATMONEY_TYPE packet){
		if(packet!= null){
			money = packet.getMoney();
			List<CatMoney_CATMONEY_TYPE.catItem> arrData = packet.getArrData();
			for (CatMoney_CATMONEY_TYPE.catItem item : arrData) {
				// Type 2 items fill the BB fields and all other types fill the main fields. When
				// several items share a kind, the last one in the list wins.
				if (item.ExchangeType == 2) {
					exchangeCodeBB = item.ExchangeCode;
					detailBB = item.Detail;
				} else {
					exchangeCode = item.ExchangeCode;
					detail = item.Detail;
				}
			}
			label_Chips.setText(TextUtils.formatMoney(money));
			// Width is 100 units per character, and the label is centred on the screen midpoint.
			// For example, "1,000" is 5 characters, giving width 500 at x = mid − 250.
			label_Chips.setWidth(label_Chips.getText().length*100);
			label_Chips.setPosition(GOGGame.getMidPointX()-label_Chips.getWidth()/2, label_Chips.getY());
			Show();
		}
	}
	
	/**
	 * Unlocks clicks first, so a Show after a purchase re-enables the backdrop and the button.
	 */
	public void Show(){
		lockcreens=false;
		// With no code loaded, it only sends the request and does not open; the panel appears when
		// HandlePacket calls Show again. If a request is already pending, neither branch runs
		// unless a code is present.
		if(exchangeCode ==""&& !lockSendPacket){
			lockSendPacket = true;
			CatMoney_CATMONEY_TYPE packet = new CatMoney_CATMONEY_TYPE((byte)0,(byte) 62);
			GOGGame.game.sendPacket(packet,false);
			addAction(new Action(){
				float time = 12;
				@Override
				public boolean act(float delta) {
					boolean act= false;
					time -= delta;
					if(time <0){
						lockSendPacket = false;
						act=true;
					}
					return act;
				}
				
			});
		}
		else if(!isVisible()) {
			setVisible(true);
			MoveToAction moveToAction2 = new MoveToAction();
			moveToAction2.setPosition(0, -GOGGame.worldHeight);
			moveToAction2.setDuration(0f);
			MoveToAction moveToAction = new MoveToAction();
			moveToAction.setPosition(0, 0f);
			moveToAction.setDuration(0.2f);
			SequenceAction sa1 = new SequenceAction(moveToAction2, moveToAction);
			
			MoveToAction moveToAction2_2 = new MoveToAction();
			moveToAction2_2.setPosition(0, -GOGGame.worldHeight);
			moveToAction2_2.setDuration(0f);
			MoveToAction moveToAction_2 = new MoveToAction();
			moveToAction_2.setPosition(0, 0f);
			moveToAction_2.setDuration(0.2f);
			// The cat group jumps below the screen and rises over 0.2 s. The foreground does the
			// same after a 0.2 s delay, so it lands by 0.4 s while the backdrop fades in over 1 s.
			SequenceAction sa2 = new SequenceAction(moveToAction2_2, new DelayAction(0.2f), moveToAction_2);
			AlphaAction alaction = new AlphaAction();
			alaction.setAlpha(1f);
			alaction.setDuration(1f);
			groupBackground.addAction(alaction);
			groupCat.addAction(sa1);
			groupForeground.addAction(sa2);
		}
	}
	
	/**
	 * Slides the foreground down at once and the cat down after a 0.2 s delay. The whole dialog
	 * becomes invisible at about 0.4 s, while the backdrop alpha starts a 1 s fade.
	 */
	public void Hide(){
		exchangeCode ="";
		GOGGame.game.getMainScreen().ExchangeID = "";
		GOGGame.game.getMainScreen().MoneyType= "";
		GOGGame.game.eventID = "";
		// Zero-length moves first snap each group back to y = 0, so the slide starts on screen
		// even if a show animation was still running.
		MoveToAction moveToAction = new MoveToAction();
		moveToAction.setPosition(0, 0f);
		moveToAction.setDuration(0f);
		
		MoveToAction moveToAction2 = new MoveToAction();
		moveToAction2.setPosition(0, -GOGGame.worldHeight);
		moveToAction2.setDuration(0.2f);
		moveToAction2.setInterpolation(Interpolation.circleIn);
		// A one-shot action placed last in the cat sequence, so visibility turns off only after
		// the cat has left the screen.
		Action action3 = new Action(){
			@Override
			public boolean act(float delta) {
				setVisible(false);
				return true;
			}
		};
		
		MoveToAction moveToAction_2 = new MoveToAction();
		moveToAction_2.setPosition(0, 0f);
		moveToAction_2.setDuration(0f);
		
		MoveToAction moveToAction2_2 = new MoveToAction();
		moveToAction2_2.setPosition(0, -GOGGame.worldHeight);
		moveToAction2_2.setDuration(0.2f);
				
		SequenceAction sa1 = new SequenceAction(new DelayAction(0.2f),moveToAction2, action3);
		SequenceAction sa2 = new SequenceAction(moveToAction_2,moveToAction2_2);
		
		AlphaAction alaction = new AlphaAction();
		alaction.setAlpha(0f);
		alaction.setDuration(1f);
		groupBackground.addAction(alaction);
		groupCat.addAction(sa1);
		groupForeground.addAction(sa2);
		
	}

}
