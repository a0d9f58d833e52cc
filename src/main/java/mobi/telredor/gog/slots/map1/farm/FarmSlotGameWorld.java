package mobi.telredor.gog.slots.map1.farm;

import mobi.telredor.gog.slots.SlotGameWorld;

/**
 * Farm keeps a target counter sent by the server in symbolSpecialWin as "cur@max"; the label
 * named "other" shows it.
 */
public class FarmSlotGameWorld extends SlotGameWorld {

	private int curTarget, maxTarget;

	public FarmSlotGameWorld(String name) {
		super(name);
	}

	@Override
	protected void parseInitData() {
		super.parseInitData();
		parseTarget();
	}

	@Override
	protected void parseSpinData() {
		super.parseSpinData();
		parseTarget();
	}

	private void parseTarget() {
		String[] target = packet.getSymbolSpecialWin().split("@");
		curTarget = Integer.parseInt(target[0]);
		maxTarget = Integer.parseInt(target[1]);
	}

	@Override
	public String getLineComparePath() {
		return "slots/slot_data/line_3x5.json";
	}

	public int getCurTarget() {
		return curTarget;
	}

	public int getMaxTarget() {
		return maxTarget;
	}
}
