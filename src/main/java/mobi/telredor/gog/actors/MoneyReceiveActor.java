/*
 * Provides a JSON-built actor that can remove itself from the stage once its actions finish. It
 * also stores a money amount and a first-actor flag for other code to read.
 */
package mobi.telredor.gog.actors;

import mobi.telredor.gog.assets.JsonSprite;

public class MoneyReceiveActor extends JsonActor {
	
	private boolean removeAfterDoneAction, isFirstActor;
	
	private long moneyValueAdded;
	
	public static final String TEXTURE_CHIP_RECEIVE = "chip_receive";
	public static final String TEXTURE_GOLD_RECEIVE = "gold_receive";
	
	public MoneyReceiveActor(JsonSprite data) {
		super(data);
	}

	public void act(float delta) {
		super.act(delta);
		// The check runs after super.act so actions that end this frame count as done; if the flag
		// is set while no actions are queued, the actor is removed on its next act.
		if(removeAfterDoneAction && getActions().size == 0)
			remove();
	}

	public boolean isRemoveAfterDoneAction() {
		return removeAfterDoneAction;
	}

	public void setRemoveAfterDoneAction(boolean removeAfterDoneAction) {
		this.removeAfterDoneAction = removeAfterDoneAction;
	}

	public long getMoneyValueAdded() {
		return moneyValueAdded;
	}

	public void setMoneyValueAdded(long moneyValueAdded) {
		this.moneyValueAdded = moneyValueAdded;
	}

	public boolean isFirstActor() {
		return isFirstActor;
	}

	public void setFirstActor(boolean isFirstActor) {
		this.isFirstActor = isFirstActor;
	}
}
