package mobi.telredor.gog.assets;

/**
 * One invite reward from the server; every field is a String.
 */
public class RewardElement {
	/**
	 * Public and also exposed through getters. Numeric values arrive as text and the caller must
	 * parse them.
	 */
	public String title;
	public String value;
	public String image;
	public String status;
	public String rewardId;

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public String getImage() {
		return image;
	}

	public String getStatus() {
		return status;
	}

	public String getRewardId() {
		return rewardId;
	}
}
