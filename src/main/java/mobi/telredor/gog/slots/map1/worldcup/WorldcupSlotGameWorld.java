/*
 * Holds the World Cup slot's ball-track and cup-count state for the renderer, parsed from the
 * packet's special-win string. The string's fields are split on "@" and hold current tile, total
 * tiles, cup count and an optional other-win amount. Each spin shifts the current tile and cup
 * into the previous fields before reading new values, so the renderer can compare them.
 */
package mobi.telredor.gog.slots.map1.worldcup;

import mobi.telredor.gog.slots.SlotGameWorld;

public class WorldcupSlotGameWorld extends SlotGameWorld {

    public int curTile, ttlTile;
    public int curCup, preCup;
    public int preTile;

    public WorldcupSlotGameWorld(String slotname) {
        super(slotname);
     }

    @Override
    protected void parseInitData() {
        super.parseInitData();
        // At startup only the cup count (third field) is read; the tile fields are filled by the
        // renderer's own parsing.
        this.curCup = Integer.parseInt(packet.getSymbolSpecialWin().split("@")[2]);
    }

    @Override
    protected void parseSpinData() {
        super.parseSpinData();
		logger.debug("worldcup special win: " + packet.getSymbolSpecialWin());
        final String[] specialWinData = packet.getSymbolSpecialWin().split("@");
        this.preCup = curCup;
        this.preTile = curTile;
        this.curTile = Integer.parseInt(specialWinData[0]);
        this.ttlTile = Integer.parseInt(specialWinData[1]);
        this.curCup = Integer.parseInt(specialWinData[2]);
        if(specialWinData.length > 3) {
			this.winOther = Long.parseLong(specialWinData[3]);
			if (this.winOther > 0) {
				// A positive other win clears the previous tile, so the renderer's spin places the
				// ball relative to tile 0.
				this.preTile = 0;
			}
		}
		logger.debug("cup: " + this.preCup + " - " + this.curCup);
    }

	@Override
	public boolean checkBigWin() {
		// Leaves the other-win amount out, so only regular wins can reach the big-win threshold of
		// bigWinCondition times the total bet.
		return this.win - this.winOther >= bigWinCondition * totalBet;
	}

	@Override
	public String getLineComparePath() {
		return "slots/slot_data/line_3x5.json";
	}

	public int getCurTile() {
        return this.curTile;
    }

    public int getTotalTile() {
        return this.ttlTile;
    }

    public int getCurCup() {
        return this.curCup;
    }

    public int getPreTile() {
        return this.preTile;
    }

    public int getPreCup() {
        return this.preCup;
    }
}
