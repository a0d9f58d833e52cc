/*
 * Queues every asset for one mini-game chosen by folder name: shared sounds under
 * slots/minigames/sounds, and per-game sounds, music, atlases, spine effect atlases and JSON under
 * slots/minigames/<name>/. load only queues the work; update forwards to Assets.update, and the
 * caller polls that result. The font resolver is the encrypted local resolver and the music
 * resolver is a plain local one, and both are set before any load call.
 */
package mobi.telredor.gog.slots.minigame;

import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.assets.resolvers.EncryptedLocalFileHandleResolver;
import mobi.telredor.gog.utils.FileUtils;

public class MiniGameLoader {
	private String name;
	
	public MiniGameLoader(String gameName) {
		this.name = gameName;
	}
	
	public void load(){
		String resFolder = "slots/minigames/" + name + "/";
		// The resolvers are set first so that the font and music loads below go through them.
		Assets.setLoaderFont(new EncryptedLocalFileHandleResolver());
		Assets.setLoaderMusic(new LocalFileHandleResolver());
		
		Assets.loadSound("slots/minigames/sounds/win.mp3");
		Assets.loadSound("slots/minigames/sounds/fail.mp3");
		Assets.loadSound("slots/minigames/sounds/flip.mp3");
		Assets.loadSound("slots/minigames/sounds/touch.mp3");
		Assets.loadFolder(resFolder + "sounds/", "slots/minigames/sounds/", Sound.class);
		Assets.loadFolder(resFolder + "musics/", "slots/minigames/musics", Music.class);
		
	
		Assets.loadFont("world/fonts/chat.fnt");
		Assets.loadFolder(resFolder, TextureAtlas.class, ".pack");
		Assets.loadFolder(resFolder + "spine_effects/", TextureAtlas.class, ".pack"); // thêm file pack nằm trong sub spine_effect
		String infoPath = resFolder + "info.json";
		// info.json is left out of the bulk JSON load because it is loaded on its own through
		// loadJsonInfo, and only when the file exists.
		Array<String> excludes = new Array<String>();
		excludes.add("info.json");
		Assets.loadFolder(resFolder, JsonContainer.class, ".json", excludes);
		
		if (FileUtils.getFileHandle(infoPath).exists())
			Assets.loadJsonInfo(infoPath);
	}
	
	public boolean update(){
		return Assets.update();
	}
}
