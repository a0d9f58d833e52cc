/*
 * Handles file access and transfer for the game: locating files, downloading over HTTP with
 * progress and an optional MD5 check, extracting zip archives, and fetching avatar images. The
 * download overloads all funnel into the four-argument download, which streams the response to a
 * FileHandle and reports through IDownloadListener. Avatar download names its target with
 * getFileNameFromURLFacebook and, on a cache miss, schedules the download on the render thread.
 * unzip reports progress and result through IUnzipListener.
 */
package mobi.telredor.gog.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.ByteArray;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.data.RemoteSprite;

import org.apache.commons.codec.binary.Hex;

public class FileUtils {
	public static FileHandle getFileHandle(final String name) {
		FileHandle file = null;
		// Desktop reads only local storage; other platforms prefer a bundled internal file and
		// fall back to local storage, where downloads are written.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			file = Gdx.files.local(name);
		} else {
			file = Gdx.files.internal(name);
			if (!file.exists()) {
				file = Gdx.files.local(name);
			}
		}
		return file;
	}

	public static String changeExtension(final String filename, final String newExt) {
		return TextUtils.getFilenameWithoutExtension(filename).concat("." + newExt);
	}

	/************************* network methods ***********************/
	public static void download(String urlString, final IDownloadListener dl) {
		download(urlString, null, dl);
	}

	/**
	 * The target is the last URL path segment inside local storage; a null md5 skips the checksum
	 * comparison.
	 */
	public static void download(String urlString, String md5, final IDownloadListener dl) {
		download(urlString, md5, Gdx.files.local(FileUtils.getFileNameFromURL(urlString)), dl);
	}
	
	public static void downloadAvatar(String urlString, String md5, final IDownloadListener dl) {
		download(urlString, md5, Gdx.files.local(FileUtils.getFileNameFromURLFacebook(urlString)), dl);
	}

	public static void download(final String urlString, final String md5, final FileHandle output, final IDownloadListener dl) {
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		// Fifteen-second timeout, in milliseconds.
		request.setTimeOut(15000);
		request.setUrl(urlString);

		Net.HttpResponseListener listener = new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {	

				String lengthHeader = httpResponse.getHeader("Content-Length");
				// Without a Content-Length header the length is -1 and no progress is reported.
				long length = lengthHeader != null ? Long.parseLong(lengthHeader) : -1;
				InputStream is = httpResponse.getResultAsStream();
				System.out.println("download from: " + urlString);
				System.out.println("write to file: " + getFileNameFromURL(urlString));
				// false truncates any existing file, so a repeated download overwrites rather than
				// appends.
				OutputStream os = output.write(false);

				byte[] bytes = new byte[4096];
				long read = 0;
				int count = 0;
				try {
					MessageDigest md = java.security.MessageDigest.getInstance("MD5");
					md.reset();

					while ((count = is.read(bytes, 0, bytes.length)) != -1) {
						os.write(bytes, 0, count);
						md.update(bytes, 0, count);
						read += count;

						if (dl != null && length > 0) {
							// Fraction of bytes received, e.g. 1024 read of 4096 gives 0.25.
							float process = (float) ((double) read / length);
							dl.processing(process);
						}
					}

					// The stream is closed before completion is reported, so the listener sees a
					// fully written file.
					os.close();
					byte[] digest = md.digest();
					// encodeHex produces lowercase hex and equals is case-sensitive, so the
					// expected md5 must be lowercase.
					String downloadedFileMD5 = new String(Hex.encodeHex(digest));
					// On a mismatch the listener gets failed while the written file stays on disk.
					if (md5 != null && !md5.equals(downloadedFileMD5)) {
						if (dl != null) {
							dl.failed(new IllegalArgumentException("check MD5 failed"));
						}
					} else if (dl != null) {
						dl.completed(output);
					}

				} catch (IOException e) {
					dl.failed(e);
				} catch (NoSuchAlgorithmException e) {
					dl.failed(e);
				} finally {
					StreamUtils.closeQuietly(os);
					StreamUtils.closeQuietly(is);
				}

			}

			@Override
			public void failed(Throwable t) {
				dl.failed(t);
			}

			@Override
			public void cancelled() {
			}
		};

		// Returns at once; all results arrive through the listener.
		Gdx.net.sendHttpRequest(request, listener);
	}

	/**
	 * Blocking read, one byte at a time through a buffered stream. Any failure returns null:
	 * not-found is logged at debug level, other errors at error level.
	 */
	public static byte[] getByteArrayFromURL(String url) {
		try {
			URL myUrl = new URL(url);

			URLConnection ucon = myUrl.openConnection();

			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			ByteArray ba = new ByteArray(500);
			int current = 0;
			while ((current = bis.read()) != -1) {
				ba.add((byte) current);
			}

			return ba.toArray();
		} catch (FileNotFoundException fnfe) {
			Logger.getInstance().debug(fnfe.getMessage(), fnfe);
		} catch (Exception e) {
			Logger.getInstance().error(e.getMessage(), e);
		}
		return null;
	}



	public static String getPathWithoutFileNameFromUrl(String url) {
		return url.substring(0, url.lastIndexOf("/") + 1);
	}

	public static String getFileNameFromURL(String url) {
		// With no slash the whole string is returned, since lastIndexOf gives -1 and the start
		// becomes 0.
		return url.substring(url.lastIndexOf("/") + 1, url.length());
	}
	
	public static String getFileNameFromURLFacebook(String urlStr) {
		try {			
			URL url = new URL(urlStr);			
			String file = "avatars"+url.getFile();
			if(file.indexOf(".png")==-1 && file.indexOf(".jpg")==-1 && file.indexOf(".jpge")==-1){
				file+=".png";
			}
			return file;
		}

		catch (Exception e) {			
		}
		// A malformed URL ends here with null.
		return null;
	}

	/************************* zip methods ***********************/
	public static void unzip(File zipFile, String outputFolder, IUnzipListener listener) {
		byte[] buffer = new byte[1024];
		try {
			int count = 0;
			float prev = -1;
			long current = 0;

			// mkdir creates only the last level, so the output folder's parent must already exist.
			File assetsFolder = Gdx.files.local(outputFolder).file();
			if (!assetsFolder.exists()) {
				assetsFolder.mkdir();
			}
			String assetsPath = assetsFolder.getCanonicalPath();
			// The trailing separator stops a sibling such as "assets2" from passing the prefix
			// test for "assets".
			String assetsPrefix = assetsPath.endsWith(File.separator) ? assetsPath : assetsPath + File.separator;
			ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry ze = zis.getNextEntry();
			long totalSize = zipFile.length();

			while (ze != null) {
				String fileName = ze.getName();
				File newFile = new File(assetsFolder, fileName);
				String newPath = newFile.getCanonicalPath();
				// Any entry that resolves outside the output folder aborts the whole extraction,
				// which then reaches listener.failed through the IOException handler.
				if (!newPath.startsWith(assetsPrefix) && !newPath.equals(assetsPath)) {
					zis.close();
					throw new IOException("Zip entry is outside of the output folder: " + fileName);
				}
				// Parent folders are created before writing, so entries may arrive in any order.
				new File(newFile.getParent()).mkdirs();
				// Paths that already exist as directories are not written; an existing file is
				// deleted and rewritten.
				if (!newFile.isDirectory()) {
					if (newFile.exists()) {
						newFile.delete();
					}
					FileOutputStream fos = new FileOutputStream(newFile);
					int len;
					while ((len = zis.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
					}
					fos.flush();
					fos.close();
				}

				// Progress sums compressed entry sizes against the archive's length. When the
				// compressed size is unknown (-1), the extracted size is used instead, which can
				// exceed the total, hence the clamp to 1.
				if (ze.getCompressedSize() != -1) {
					current += ze.getCompressedSize();
				} else {
					current += newFile.length();
				}

				float progress = (float) ((double) current / totalSize);
				// Listeners are notified only when the fraction changes.
				if (prev != progress) {
					prev = progress;
					if (listener != null) {

						listener.processing(progress > 1 ? 1 : progress);
					}
				}

				// empty entries are not kept
				if (newFile.length() == 0l) {
					newFile.delete();
				} else {
					count++;
				}
				ze = zis.getNextEntry();
			}

			zis.closeEntry();
			zis.close();

			System.out.println("Unzip successful with total " + count + " file(s)");
			listener.completed(zipFile);

		} catch (IOException ex) {
			ex.printStackTrace();
			listener.failed(zipFile);
		}
	}

	/***************************** Avatar & Image methods ****************************************************/
	public static RemoteSprite startDownloadAvatar(RemoteSprite referenceAvatar, String imageUrl, final IDownloadListener listener, RemoteSprite.TypeRemote type) {

		// Returned at once. On a cache miss its file name is filled in later, when the download
		// completes.
		final RemoteSprite newAvatar = new RemoteSprite(null, null, type);

		final String fileName = getFileNameFromURLFacebook(imageUrl);				
		FileHandle file = getFileHandle(fileName);
		
		// On a cache hit the listener's completed runs synchronously, before this method returns.
		if (file != null && file.exists()) {
			newAvatar.setFileName(fileName);
			newAvatar.setUrl(imageUrl);
			if (listener != null) {
				listener.completed(file);
			}
		}else{
			final String finalUrl = fileName;				
			// The download is started from the render thread.
			Gdx.app.postRunnable(new Runnable() {							
				public void run() {
					FileUtils.downloadAvatar(imageUrl, null, new IDownloadListener() {		
						public void processing(float percent) {
								if (listener != null) {
									listener.processing(percent);
								}
						}
						
						public void failed(Throwable t) {
								if (listener != null) {
									listener.failed(t);
								}
						}
						
						public void completed(FileHandle file) {
								newAvatar.setFileName(file.path());
								newAvatar.setUrl(finalUrl);
								GOGGame.game.debug("Image download completed............");
								if (listener != null) {
									listener.completed(file);
								}
						}
					});				
				}
			});
		}
		return newAvatar;
	}

	/**
	 * Loads an existing local image into the actor's sprite on the render thread; a missing file
	 * does nothing and errors are only logged.
	 */
	public static void loadLocalFile(String fileName,final JsonActor image) {
	try {
			FileHandle file = getFileHandle(fileName);
			if (file != null && file.exists()) {

				final RemoteSprite newAvatar = new RemoteSprite();
					Gdx.app.postRunnable(new Runnable() {							
						public void run() {
							newAvatar.setFileName(file.path());
							newAvatar.loadSpriteFromFile();	
							if (newAvatar.getSprite() != null) {																						
								// The actor gets its own copy of the sprite rather than the
								// RemoteSprite's instance.
								Sprite sprite = new Sprite(newAvatar.getSprite());							
								image.setSprite(sprite);							
							}
						}
					});			
			}					
		}catch (Exception e) {
			GOGGame.game.debug(e.getMessage());
		}
	}
}
