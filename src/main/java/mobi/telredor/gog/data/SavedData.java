/*
 * Persists login and settings values as pretty-printed JSON in the file named by PATH, reached
 * through FileUtils. getInstance creates the shared instance on first use and replaces it with the
 * object read from the file when that file exists. The save overloads update their fields and then
 * call save(), which refreshes music and sound from the running game and rewrites the whole file.
 */
package mobi.telredor.gog.data;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.utils.FileUtils;

public class SavedData {
	public static final String PATH = "saved";
	private static SavedData instance;
	private String userId;
	private String gdna;
	private boolean autoLogin;
	private float music, sound;
	private byte accountType;
	private boolean activeNoti;

	public SavedData() {
		autoLogin = true;
		activeNoti = true;
	}

	public SavedData load() {
		Json json = new Json();
		FileHandle fhand = FileUtils.getFileHandle(PATH);
		// Without a saved file, this object is returned with the constructor defaults: autoLogin
		// and activeNoti are both true.
		if(fhand.exists()){
			return json.fromJson(this.getClass(), fhand);
		}
		return this;
	}

	public static SavedData getInstance() {
		if (instance == null) {
			instance = new SavedData();
			// load returns a different object when the file exists, so its result must be
			// reassigned to instance.
			instance = instance.load();
		}
		return instance;
	}

	public void save(byte accType, String pUserId) {
		accountType = accType;
		userId = pUserId;
		save();
	}

	public void save(byte accType) {
		accountType = accType;
		save();
	}

	public void save(String gdna) {
		this.gdna = gdna;
		save();
	}
	public void save(boolean isActiveNoti) {
		activeNoti = isActiveNoti;
		save();
	}

	public void save() {
		music = GOGGame.game.getVolumeMusic();
		sound = GOGGame.game.getVolumeSound();
		Json json = new Json();
		// Passing false to writeString overwrites rather than appends, so each save stores the
		// full current state.
		FileUtils.getFileHandle(PATH).writeString(json.prettyPrint(this), false);
	}

	public byte getAccountType() {
		return this.accountType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGdna() {
		return this.gdna;
	}

	public void setGdna(String gdna) {
		this.gdna = gdna;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public SavedData setAutoLogin(boolean autologin) {
		this.autoLogin = autologin;
		return this;
	}

	public float getMusic() {
		return music;
	}

	public void setMusic(float music) {
		this.music = music;
	}

	public float getSound() {
		return sound;
	}

	public void setSound(float sound) {
		this.sound = sound;
	}

	public void setActiveNoti(boolean activeNoti) {
		this.activeNoti = activeNoti;
	}

	public boolean isActiveNoti() {
		return activeNoti;
	}

}
