/*
 * Holds the shared state of a slot mini-game and feeds it from MiniGameSP packets. The constructor
 * registers the world as the game's socket handler, then create resets the counters and
 * loadDataPacket reads the matrix string of the packet stored in the session into strpacket and
 * calls the subclass's parsingData. Later server packets reach execPacketHandle, which repeats
 * that step and also updates the static SlotGameWorld.curBalance and the renderer's balance label.
 * Subclasses only supply parsingData, which works from strpacket as set just before each call.
 */
package mobi.telredor.gog.slots.minigame;

import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.Sessions;
import mobi.telredor.gog._SocketBase_BackUp;
import mobi.telredor.gog.commonpacket.MiniGameSP;
import mobi.telredor.gog.commonpacket._Data;
import mobi.telredor.gog.renderers.Renderer;
import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.slots.SlotGameWorld;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.worlds.World;

public abstract class MiniGameBaseSlotGameWorld extends World implements _SocketBase_BackUp.ClientSocketHandle {

	private Logger log;

	public int totalWin;
	public int bonus;
	public int bet;
	public int round;
	public String userStatus;
	private boolean islive;
	public int win;
	protected String miniGameName;
	public Array<String> matrixPacket;
	_Data packet;
	private String question;
	private int answer;
	private String strSendPacket;
	protected String strpacket;
	
	public MiniGameBaseSlotGameWorld(String miniGameName) {
		this.miniGameName = miniGameName;
		log = new Logger("MiniGameWorld", Config.LOG_LEVEL);
		// The world gets packets from this point on; miniGameName must already be set because
		// create leads to loadDataPacket, which branches on it.
		GOGGame.game.setClientSocketHandle(this);
		create();
	}

	/**
	 * Resets the counters and the matrix list, then loads the first packet, so subclasses that
	 * override this should keep the loadDataPacket step.
	 */
	protected void create() {
		userStatus = "On Playing";
		matrixPacket = new Array<String>();
		totalWin = 0;
		bonus = 0;
		round = 0;
		loadDataPacket();
	}
	
	protected void loadDataPacket(){
		// Expects a MiniGameSP stored in the session under "minigamePacket"; the cast throws
		// ClassCastException if another type is stored there.
		MiniGameSP minigamepacket = (MiniGameSP) Sessions.get("minigamePacket");
		strpacket = minigamepacket.getMatrix();
		
		// Only mini-game 3 updates the balance at load time; the others show a new balance only
		// when a later packet arrives through execPacketHandle.
		if(miniGameName.equals(MiniGameFactory.GAME_MINI_3)){
			SlotGameRenderer renderer = (SlotGameRenderer) GOGGame.game.getRenderer();
			SlotGameWorld.curBalance = minigamepacket.getTotalCoin();
			renderer.setTextLabelBalance(TextUtils.formatMoney(minigamepacket.getTotalCoin()));
		}
		
		log.info(strpacket);
		
		// Parse exceptions are printed and not rethrown, so construction still finishes when the
		// matrix string cannot be parsed.
		try {
			parsingData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Implementations read strpacket, which the caller sets just before each call.
	 */
	protected abstract void parsingData() throws Exception ;

	public void sendData(){
		
	}
	
	@Override
	public void execPacketHandle(_Data packet) {
		// Packets of any other type are ignored.
		if(packet instanceof MiniGameSP){
			MiniGameSP minigamepacket = (MiniGameSP) packet;
			strpacket = minigamepacket.getMatrix();
			log.info(strpacket);
			
			SlotGameRenderer renderer = (SlotGameRenderer) GOGGame.game.getRenderer();
			// curBalance is static, so the new total is seen by the slot world as well as by the
			// label set next.
			SlotGameWorld.curBalance = minigamepacket.getTotalCoin();
			renderer.setTextLabelBalance(TextUtils.formatMoney(minigamepacket.getTotalCoin()));
			
			try {
				parsingData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void rendererChanged(Renderer renderer) {
		
	}

	@Override
	public void doAfterConnected() {
	
	}

	@Override
	public void exit() {
		
	}

	public Array<String> getMatrixPacket() {
		return matrixPacket;
	}
	
	public String getQuestion() {
		return question;
	}
	
	public boolean isIslive() {
		return islive;
	}
	
	public void setAnswer(int answer) {
		this.answer = answer;
	}
	
	public int getAnswer() {
		return answer;
	}
	
	
	/**
	 * Adds to totalWin, the same field that getTotalBonus and setTotalBonus read and write.
	 */
	public void AmountTotalBonus(int Amount) {
		totalWin = totalWin + Amount;
	}
	public int getTotalBonus() {
		return totalWin;
	}
	
	public void setTotalBonus(int totalBonus) {
		this.totalWin = totalBonus;
	}

	public int getBonus() {
		return bonus;
	}
	public void setBonus(int bonus) {
		this.bonus = bonus;
	}
	public int getRound() {
		return round;
	}
	public void setRound(int round) {
		this.round = round;
	}
	
	public void setStrSendPacket(String strSendPacket) {
		this.strSendPacket = strSendPacket;
	}
	public String getStrSendPacket() {
		return strSendPacket;
	}
}
