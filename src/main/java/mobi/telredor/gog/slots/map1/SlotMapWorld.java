/*
 * Handles network packets for the slot map screen and passes their results to the map renderer.
 * The constructor registers this world as the game's socket handler, so incoming packets arrive in
 * execPacketHandle. A UserSlotMapSP stores the slot server address, map id and level list and
 * marks the world ready; connectSlotServer then connects with that ip and port. After connecting,
 * a slot id kept in the session triggers a slot info request, and the SlotGameSP reply moves the
 * game into that slot. Banner and tournament UI work is posted to the render thread, and
 * tournament packets are queued while the loading screen is showing.
 */
package mobi.telredor.gog.slots.map1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.ErrorCode;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.Sessions;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.commonpacket.BannerSP;
import mobi.telredor.gog.commonpacket.CatMoney_CATMONEY_TYPE;
import mobi.telredor.gog.commonpacket.ExitSP;
import mobi.telredor.gog.commonpacket.LoginSP;
import mobi.telredor.gog.commonpacket.ServerListSP;
import mobi.telredor.gog.commonpacket.SlotGameSP;
import mobi.telredor.gog.commonpacket.Tournament_TOURNAMENT_LIST;
import mobi.telredor.gog.commonpacket.Tournament_TOURNAMENT_REWARD;
import mobi.telredor.gog.commonpacket.UserSlotMapSP;
import mobi.telredor.gog.commonpacket._Data;
import mobi.telredor.gog.data.BannerData;
import mobi.telredor.gog.renderers.Renderer;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.worlds.MapWorld;

public class SlotMapWorld extends MapWorld {

	/**
	 * Game singleton captured at construction; every connection, navigation and alert call goes
	 * through it.
	 */
	private GOGGame game = GOGGame.game;
	private boolean ready;
	/**
	 * ip and port stay unset until a UserSlotMapSP has been handled, so connectSlotServer and the
	 * ExitSP reconnect depend on that packet arriving first.
	 */
	private String ip;
	private int port;
	private byte maxMap;
	/**
	 * Level map from the packet split on '@', e.g. "1@2@3" gives {"1","2","3"}.
	 */
	private String[] mapLevels;
	private SlotMapRenderer mapRenderer;
	
	public SlotMapWorld() {
		super();
		game.setClientSocketHandle(this);
	}

	@Override
	public void rendererChanged(Renderer renderer) {
		super.rendererChanged(renderer);
	}

	public void connectSlotServer() {
		// Nothing follows when initClientSide reports failure; on success the same follow-up as
		// any connect runs.
		if (game.initClientSide(true, ip, port)) {
			doAfterConnected();
		}
	}

	public void SetRenderer(SlotMapRenderer renderer) {
		mapRenderer = renderer;
	}

	@Override
	public void doAfterConnected() {
		// The session holds the previously chosen slot id as a Byte; if none is stored, no request
		// is sent and the map just stays connected.
		Object object = Sessions.get("slotId");
		if (object != null) {
			game.sendRequestSlotGameInfoPacket((Byte) object);
		}
	}

	@Override
	public void execPacketHandle(_Data packet) {

		if (packet instanceof ServerListSP) {
			// A server list arriving while on the map is reported as a connection timeout, with a
			// map-specific error code.
			game.showAlert(Localization.Translator.CONNECTION_TIMEOUT, ErrorCode.SERVER_LIST_RECEIVE_IN_MAP);
		}

		if (packet instanceof UserSlotMapSP) {
			handleUserSlotMap((UserSlotMapSP) packet);
		}

		if (packet instanceof SlotGameSP) {
			handleSlotGameSP((SlotGameSP) packet);
		}

		if (packet instanceof ExitSP) {
			// On ExitSP the client reconnects to the stored slot server and sends the slot info
			// request again.
			if (game.initClientSide(true, ip, port)) {
				doAfterConnected();
			}
		}
		
		// Every packet except banner and tournament ones falls through to MapWorld, including
		// those already handled above, so CatMoney, UserSlotMapSP and SlotGameSP are also seen by
		// the superclass.
		if(packet instanceof BannerSP){
			handleBannerSP((BannerSP) packet);
		}else{
			if (packet instanceof CatMoney_CATMONEY_TYPE) {
				handleCatMoney((CatMoney_CATMONEY_TYPE)packet);
			}

			if (packet instanceof Tournament_TOURNAMENT_LIST) {
				handleTournament_TOURNAMENT_LIST((Tournament_TOURNAMENT_LIST)packet);
			} else if(packet instanceof Tournament_TOURNAMENT_REWARD){
				handleTournament_TOURNAMENT_REWARD((Tournament_TOURNAMENT_REWARD)packet);
			}else{
				super.execPacketHandle(packet);
			}
		}

	}

	private void handleBannerSP(final BannerSP packet) {
		// An empty banner packet is ignored; otherwise each item becomes a BannerData stamped with
		// the packet's server time, and its url is set on the entry just added via peek.
		if(packet.size > 0){
			Array<BannerData> arrBanner = new Array<BannerData>(packet.size);
			for(BannerSP.BannerItem banner : packet.getArrData()){
				arrBanner.add(new BannerData(packet.getServerTime(),
						banner.title, "", banner.image, banner.content,
						banner.dateCreate, banner.dateStart, banner.dateEnd));
				arrBanner.peek().setUrl(banner.url);
			 }
			 
			// Banners are dropped if no renderer was attached through SetRenderer; showing them is
			// posted to the render thread so the stage is only touched there.
			if(mapRenderer != null){
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						mapRenderer.showBanners(arrBanner);		
					}
				});
			}
		}
	}
	

	private void handleTournament_TOURNAMENT_REWARD(final Tournament_TOURNAMENT_REWARD packet) {
		// While the loading screen is the current renderer, the packet is parked in waittingPacket
		// instead of touching the map UI.
		if (game.getRenderer() instanceof SlotMapLoadingScreen) {
			game.waittingPacket.add(packet);
		} else {
			
			// One-shot stage action that delays the reward popup update by two seconds of stage
			// time; at 60 fps it fires on the 121st frame, then returns true so the stage drops
			// it.
			Action action = new Action() {
				float time = 2f;
				@Override
				public boolean act(float delta) {
					time -= delta;
					if(time<0){
						mapRenderer.popupTournament.updateDataReward(packet);
						return true;
					}
					return false;
				}
			};
			
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					mapRenderer.getMyStage().addAction(action);
				}
			});
		}

	}

	private void handleTournament_TOURNAMENT_LIST(
			final Tournament_TOURNAMENT_LIST packet) {
		
		if (game.getRenderer() instanceof SlotMapLoadingScreen) {
			GOGGame.game.waittingPacket.add(packet);
		} else {
			
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
			if(packet.getListSlotJackspot().size()>0){
				for(final Tournament_TOURNAMENT_LIST.ListTournaments item : packet.getListSlotJackspot()){
					// Slot ids are 1-based indexes into mapRenderer.jackspots; ids above the list
					// size are skipped.
					if(item.SlotId<=mapRenderer.jackspots.size())
					{
						final Group group_jackspot = mapRenderer.jackspots.get(item.SlotId - 1);
						// The casts rely on child 0 of each jackpot group being the title label
						// and child 1 the value label.
						final JsonLabel value = (JsonLabel) group_jackspot
								.getChildren().get(1);
						group_jackspot.setVisible(true);
						group_jackspot.setScale(1, 1);
						if (value != null) {
							value.setText(item.Prize+"");
							value.setAlignment(Align.center);
						}
						// Counter action: each frame adds 256 to the shown prize, regardless of
						// delta, until TimePlay seconds pass; e.g. Prize 1000 shows 1768 after
						// three frames. Once the label text reaches 14 characters the fixed cap
						// text is shown instead. When time runs out, the group squashes to zero
						// width over 0.3 s and is then hidden.
						group_jackspot.addAction(new Action() {
							float time = item.TimePlay;
							float increase = 256f;
							
							long current = item.Prize;
							
							@Override
							public boolean act(float delta) {
								time -= delta;
								current += increase;
								if(value.getText().length<14){
									value.setText(TextUtils.formatMoney(current));
								}else{
									value.setText("9.999.999.999");
								}
								if (time < 0) {
									ScaleToAction scale = new ScaleToAction();
									scale.setDuration(0.3f);
									scale.setScale(0,1);
									
									Action finish = new Action(){

										@Override
										public boolean act(float delta) {
											group_jackspot.setVisible(false);
											return true;
										}
										
									};
									SequenceAction sa_close = new SequenceAction(scale, finish);
									group_jackspot.addAction(sa_close);
									return true;
								}
								return false;
							}
						});
						 
						final JsonLabel title = (JsonLabel) group_jackspot.getChildren().get(0);
						// Title pulse: a 2 s swingIn fade to half alpha, then a 0.5 s return to
						// full.
						AlphaAction fadeDown = new AlphaAction();
						fadeDown.setDuration(2.0f);
						fadeDown.setAlpha(0.5f);
						fadeDown.setInterpolation(Interpolation.swingIn);
						
						AlphaAction fadeUp = new AlphaAction();
						fadeUp.setDuration(0.5f);
						fadeUp.setAlpha(1f);
						
						SequenceAction fadeSequence = new SequenceAction(fadeDown,fadeUp);
						RepeatAction repeat = new RepeatAction();
						repeat.setAction(fadeSequence);
						// The title keeps pulsing between alpha 0.5 and 1 for as long as the actor
						// lives.
						repeat.setCount(RepeatAction.FOREVER);
						title.addAction(repeat);
					}
				}
			}
				}
			});
		}
		
	}

	private void handleCatMoney(final CatMoney_CATMONEY_TYPE packet) {
		// Needs a renderer set through SetRenderer; the packet goes to the cat bank dialog
		// unchanged.
		mapRenderer.catBankDialog.HandlePacket(packet);
	}

	@Override
	protected boolean handleLoginPacket(LoginSP loginPacket) {
		// When the base login handling reports it incomplete, the game is sent back to the slot
		// map; the base result is returned as is.
		boolean isComplete = super.handleLoginPacket(loginPacket);
		if (!isComplete) {
			game.moveToSlotMap();
		}
		return isComplete;
	}

	private void handleSlotGameSP(SlotGameSP packet) {
		// An empty hack marker accepts the packet: it is stored in the session under "slotPacket"
		// and the 1-based slot name becomes a 0-based index, e.g. "3" gives 2. A non-empty marker
		// logs the user out.
		if (TextUtils.isNullOrEmpty(packet.getIsHack())) {
			Sessions.put("slotPacket", packet);
			game.moveToSlot((byte) (Byte.valueOf(packet.getSlotName()) - 1));
		}else{
			game.logout(false);
		}
	}

	/**
	 * Records the slot server endpoint and map progress, then sets ready and the game's loading
	 * flag so loading can continue.
	 */
	private void handleUserSlotMap(UserSlotMapSP packet) {
		this.ip = packet.getIp();
		this.port = packet.getPort();
		this.maxMap = packet.getMapId();
		this.mapLevels = packet.getLevelMap().split("@");
		ready = true;
		game.flag_loading = true;
	}

	@Override
	public void exit() {
		
	}

	public boolean isReady() {
		return ready;
	}

	public byte getMaxMap() {
		return maxMap;
	}

	public  String[] getMapLevels() {
		return mapLevels;
	}
}
