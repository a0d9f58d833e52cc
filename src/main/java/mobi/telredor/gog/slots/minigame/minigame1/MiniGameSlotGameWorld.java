/*
 * Turns each packet into the pick board and round state that the renderer shows, and pushes every
 * parsed packet to the attached renderer. parsingData expects "cells@win@totalWin@round" with
 * comma-separated cells, e.g. "1,0,0,1,0@20@40@2" gives resul, wrong, wrong, resul, wrong, win 20,
 * total 40 and round 2.
 */
package mobi.telredor.gog.slots.minigame.minigame1;

import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.slots.minigame.MiniGameBaseSlotGameWorld;

public class MiniGameSlotGameWorld extends MiniGameBaseSlotGameWorld {
	
	/*Bonus multipliers*/
	public int[] bonus_arr = new int[]{10, 20, 40, 80};
	
	protected Array<String> oldMatrixPacket = new Array<String>();
	private MiniGameSlotGameRenderer renderer;
	
	public boolean isDataNew = true;
	private int maxRound;

	public MiniGameSlotGameWorld(String miniGameName) {
		super(miniGameName);
		bonus = 0;
		maxRound = 3;
	}
	@Override
	protected void parsingData() throws Exception {
		// Cleared before parsing, so a packet that fails on a number leaves an empty matrix while
		// the exception propagates.
		matrixPacket.clear();//init matrix data		
		String[] packetArr = strpacket.split("@");
		
		String[] matrixArr = packetArr[0].split(",");
		
		win = Integer.parseInt(packetArr[1]);
		totalWin = Integer.parseInt(packetArr[2]);
		round = Integer.parseInt(packetArr[3]);

		// bet takes win only while it is zero or negative, so later packets leave it unchanged.
		if (bet <= 0) {
			// luu user selected lan dau
			bet = win;
		}
		
		for(String s : matrixArr){
			if(s.equals("1")){
				matrixPacket.add("resul");
			}else{
				matrixPacket.add("wrong");
			}
		}
		
		// Set before the renderer call so that InitItemsUpdate sees new data; it rebuilds only if
		// the renderer is ready.
		isDataNew = true;
		if(renderer!=null){
			renderer.InitItemsUpdate(false);
			renderer.drawFontBonusPlus(win+"");
			renderer.updateBonus();
		}
	}
	public int getMaxRound() {
		return maxRound;
	}
	
	//<--------------------------RENDERER------------------------>
	public void setOldMatrixPacket(Array<String> oldMatrixPacket) {
		this.oldMatrixPacket = oldMatrixPacket;
	}
	public Array<String> getOldMatrixPacket() {
		return oldMatrixPacket;
	}
	public void setRenderer(MiniGameSlotGameRenderer renderer) {
		this.renderer = renderer;
	}
	
}
