package mobi.telredor.gog.utils;

/**
 * The newest published version of one platform, from the version file.
 */
public class GameVersion {
	/**
	 * Nothing here assigns these fields, so they are only filled from outside this class and are
	 * read through the getters.
	 */
	private String versionName;
	private String url;
	private String md5;

	public String getVersionName() {
		return versionName;
	}

	public String getUrl() {
		return url;
	}

	public String getMd5() {
		return md5;
	}
}
