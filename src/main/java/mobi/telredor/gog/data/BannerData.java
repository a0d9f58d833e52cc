/*
 * Holds one banner's text, times and image as a plain value object, filled through the full
 * constructor or the setters. The full constructor records the server's current time, derives the
 * offset between the local clock and that time, and attaches an empty RemoteSprite whose image is
 * loaded separately.
 */
package mobi.telredor.gog.data;

import com.badlogic.gdx.utils.TimeUtils;

public class BannerData {
	private String title;
	private String tag;
	private String content;
	private long timeStart;
	private long timeEnd;
	private long timeCreate;
	private String imageUrl;
	/**
	 * Server time given to the constructor, in seconds; it has no setter, so only the full
	 * constructor sets it.
	 */
	private long timeNow;
	/**
	 * Difference between the local clock and the server time, in seconds
	 */
	private long deltaZone;
	private String url;
	private RemoteSprite imageSprite;
	public BannerData() {
	}

	public BannerData(long timeNow, String title, String tag, String imageUrl,
			String content, long timeCreate, long timeStart, long timeEnd) {
		super();
		this.timeNow = timeNow;
		this.title = title;
		this.tag = tag;
		this.imageUrl = imageUrl;
		this.content = content;
		this.timeCreate = timeCreate;
		this.timeStart = timeStart;
		this.timeEnd = timeEnd;
		// TimeUtils.millis() is divided by 1000 so both sides are in seconds; for example a local
		// clock of 1,000,500 ms and a server time of 990 s gives 1000 - 990 = 10.
		this.deltaZone = TimeUtils.millis() / 1000 - timeNow;
		this.url = url;
		// The sprite starts without an image; callers reach it through getImageSprite to load one.
		this.imageSprite = new RemoteSprite();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTimeStart() {
		return timeStart;
	}

	public void setTimeStart(long timeStart) {
		this.timeStart = timeStart;
	}

	public long getTimeEnd() {
		return timeEnd;
	}

	public void setTimeEnd(long timeEnd) {
		this.timeEnd = timeEnd;
	}

	public long getTimeCreate() {
		return timeCreate;
	}

	public void setTimeCreate(long timeCreate) {
		this.timeCreate = timeCreate;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public RemoteSprite getImageSprite() {
		return imageSprite;
	}

	public long getTimeNow() {
		return timeNow;
	}

	public long getDeltaZone() {
		return deltaZone;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
