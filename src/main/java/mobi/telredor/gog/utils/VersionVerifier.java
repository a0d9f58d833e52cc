/*
 * Fetches an encrypted version document for the configured game and picks the entry for the
 * running platform. It compares that entry's version name with the installed one, then checks
 * whether the update file is already downloaded intact. Instances double as the document's JSON
 * shape, with its ios and android entries filling those fields of a second instance. checkVersion
 * must run before checkNewVersionDownloaded, which reads the currentVersion that checkVersion
 * sets.
 */
package mobi.telredor.gog.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.security.SecurityUtil;

import org.apache.commons.codec.binary.Hex;

public class VersionVerifier {
	private GameVersion currentVersion;
	private GameVersion ios;
	private GameVersion android;
	
	public int checkVersion(){
		int ret = -1;
		try {
			// A null fetch result skips parsing and leaves the result at -1.
			byte[] versionBinData = FileUtils.getByteArrayFromURL(getVersionUrl());
			
			if(versionBinData!=null){
				
				String versionContent = SecurityUtil.decrypt(new String(versionBinData));
				Json json = new Json();
				VersionVerifier remoteVer = json.fromJson(VersionVerifier.class, versionContent);
				
				// Other platforms match no case, so currentVersion keeps its earlier value, null
				// on a fresh instance, and compareVersion then returns 1.
				switch (Gdx.app.getType()) {
				case Android:
					currentVersion = remoteVer.getAndroid();
					break;
				case iOS:
					currentVersion = remoteVer.getIos();
					break;
				}
				ret = compareVersion();
			}
							
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	public int compareVersion() throws Exception{
		//1: moi hon
		//0: cu hon
		//-1 ko co thong tin
		int ret = 1;
		if(currentVersion!=null){
			String curVerName = GOGGame.game.getNativeHandler().getVersionName();
			String newVerName = currentVersion.getVersionName();
			
			try {
				// Only the first two dot-separated parts are read as integers. Installed 1.4
				// against remote 1.5 gives 0, 2.0 against 1.9 gives 1, and 1.4.2 against 1.4.9
				// gives 1. A non-numeric part, or a missing second part when the first parts
				// match, throws and yields -1.
				String[] curVerNameArr = curVerName.split("\\.");
				String[] newVerNameArr = newVerName.split("\\.");
				if(Integer.valueOf(curVerNameArr[0])== Integer.valueOf(newVerNameArr[0])){
					if(Integer.valueOf(curVerNameArr[1])<Integer.valueOf(newVerNameArr[1])){
						ret = 0;
					}
				}else if(Integer.valueOf(curVerNameArr[0])<Integer.valueOf(newVerNameArr[0])){
					ret = 0;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				ret = -1;
			}
			
		}
		return ret;
	}
	
	public FileHandle checkNewVersionDownloaded(){
		FileHandle file = null;
		if(currentVersion != null){
			String url = currentVersion.getUrl();
			String fileName = FileUtils.getFileNameFromURL(url);
			// The file is looked up in external storage under the last name in the download URL.
			file = Gdx.files.external(fileName);
			if(file.exists()){
				InputStream is = null;
				try {
					is = new FileInputStream(file.file());
					BufferedInputStream bis = new BufferedInputStream(is);
					byte[] byteChunk = new byte[4096];
					
					int n;
					MessageDigest md = MessageDigest.getInstance("MD5");
			        // The file is read in 4096-byte chunks into an MD5 digest, and only a
			        // case-insensitive match with the expected md5 returns the handle; a mismatch
			        // or read error gives null.
			        while ( (n=bis.read(byteChunk)) > 0 ) {
			           md.update(byteChunk, 0, n);
			        }
			        byte[] digest = md.digest();
			        String fileMD5 = new String(Hex.encodeHex(digest));
			        is.close();
			        bis.close();
			        if(currentVersion.getMd5().equalsIgnoreCase(fileMD5)){
			            return file;
			        }else
			        	file = null;
				} catch (Exception e) {
					e.printStackTrace();
					file = null;
				}
				   			
			} else file = null; // not downloaded yet: the update prompt opens the download
		}
		return file;
	}
	
	public  String getVersionUrl(){
		String url = null;
		// Game types other than Card and Slot leave the address null.
		switch (Config.DEFAULT_GAME) {
		case Card:
			url = Assets.CHECK_GOG_VERSION_URL;
			break;
		case Slot:
			url = Assets.CHECK_SLOT_VERSION_URL;
			break;
		default:
			break;
		}
		return url;
	}
	
	
	public GameVersion getAndroid() {
		return android;
	}
	public void setAndroid(GameVersion android) {
		this.android = android;
	}
	public GameVersion getIos() {
		return ios;
	}
	public void setIos(GameVersion ios) {
		this.ios = ios;
	}
	public GameVersion getCurrentVersion() {
		return currentVersion;
	}
	
}
