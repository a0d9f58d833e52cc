/*
 * Loads an image into a libGDX Sprite from a cached local file, downloading it first when no
 * cached copy exists. downloadFromUrl derives the local file name from the URL. A cache hit loads
 * at once, while a finished download records the file name and URL and then loads half a second
 * later on the render thread. loadSpriteFromFile needs fileName to be set, decodes that file, cuts
 * fb images to a circle through pixmapMask and replaces sprite.
 */
package mobi.telredor.gog.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.IDownloadListener;

public class RemoteSprite {
	/**
	 * fb images are cut to a circle when loaded; normal images are used unchanged.
	 */
	public static enum TypeRemote {
		fb, normal
	}
	private String url;
	private Sprite sprite;
	private String fileName;
	private TypeRemote type;

	/**
	 * A null type falls back to normal, so type is never null after either constructor.
	 */
	public RemoteSprite(String url, Sprite sprite, TypeRemote type) {
		this.url = url;
		this.sprite = sprite;
		this.type = TypeRemote.normal;
		if (type != null) {
			this.type = type;
		}
	}

	public RemoteSprite() {
		this.type = TypeRemote.normal;
	}

	/**
	 * Check cache
	 * 
	 * @param urlStr
	 */
	public void downloadFromUrl(String urlStr) {

		String localFileName = FileUtils.getFileNameFromURL(urlStr);
		FileHandle fhand = FileUtils.getFileHandle(localFileName);
		if (fhand != null && fhand.exists()) {
			setFileName(localFileName);
			setUrl(urlStr);
			loadSpriteFromFile();
		} else {
			final String finalUrl = new StringBuilder(String.valueOf(urlStr)).toString();
			System.out.println("Start download image from: " + urlStr
					+ "............");
			FileUtils.download(urlStr, new IDownloadListener() {

				@Override
				public void processing(float status) {
				}

				@Override
				public void completed(FileHandle fileHandle) {
					setFileName(fileHandle.name());
					setUrl(finalUrl);
					System.out.println("Image download completed............");

					// postRunnable moves the work onto the render thread; if no renderer exists at
					// that moment, the image is never loaded.
					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (GOGGame.game.getRenderer() != null) {
								GOGGame.game.getRenderer().getMyStage()
										.addAction(new Action() {
											// Counts down the frame deltas. Once more than 0.5 s
											// has passed, it loads the sprite and returns true to
											// end the action; before that, false keeps the action
											// running.
											float time = 0.5f;

											@Override
											public boolean act(float delta) {
												time -= delta;
												if (time < 0) {
													loadSpriteFromFile();
													return true;
												}
												return false;
											}
										});
							}
						}
					});

				}

				@Override
				public void failed(Throwable t) {
					System.out.println("image download failed");

				}
			});
		}
	}

	public void loadSpriteFromFile() {
		// Any exception during loading leaves sprite as it was.
		try {
			FileHandle fhand = FileUtils.getFileHandle(fileName);
			Pixmap source = new Pixmap(fhand);
			int width = source.getWidth();
			int height = source.getHeight();
			Pixmap output = new Pixmap(width, height, Pixmap.Format.RGBA8888);
			// The mask is a white circle centred in the image with radius width / 2, so only
			// pixels inside it keep their alpha; for a 100x60 image the circle spans the full
			// width and is cut off at top and bottom.
			if (type.equals(TypeRemote.fb)) {
				Pixmap mask = new Pixmap(width, height, Pixmap.Format.RGBA8888);
				mask.setColor(Color.WHITE);
				mask.fillCircle(width / 2, height / 2, width / 2);
				pixmapMask(source, mask, output, false);
				mask.dispose();
				source.dispose();
			} else {
				output.dispose();
				output = source;
			}
			TextureRegion tr = new TextureRegion(new Texture(output, false), 0,
					0, width, height);
			// The pixmap is freed once the Texture holds its pixels, and the sprite is flipped
			// vertically before it replaces the previous one.
			output.dispose();
			Sprite sprite = new Sprite(tr);
			sprite.flip(false, true);
			this.sprite = sprite;

		} catch (Exception e) {
		}
	}

	/**
	 * Put a mask over a pixmap.
	 * 
	 * @param source
	 *            - The bitmap to be masked; is not affected by this method
	 * @param mask
	 *            - The mask; is not affected by this method
	 * @param output
	 *            - The bitmap which will receive the result; may be the same
	 *            instance as source or mask
	 * @param invertMask
	 *            - True to invert the mask
	 */
	public void pixmapMask(Pixmap source, Pixmap mask, Pixmap output,
			boolean invertMask) {
		// Assumes that source, mask and output are all the same size

		int w = source.getWidth();
		int h = source.getHeight();
		Color color = new Color();
		Color maskColor = new Color();

		Pixmap.Blending currentBlending = output.getBlending();
		output.setBlending(Pixmap.Blending.None);

		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				Color.rgba8888ToColor(color, source.getPixel(x, y));
				Color.rgba8888ToColor(maskColor, mask.getPixel(x, y));

				maskColor.a = (invertMask) ? 1.0f - maskColor.a : maskColor.a;

				// Source alpha is multiplied by mask alpha, or by 1 minus it when inverted; for
				// example source alpha 0.8 with mask alpha 0.5 gives 0.4, and mask alpha 1
				// inverted gives 0, fully clear.
				color.a = color.a * maskColor.a;

				output.setColor(color);
				output.drawPixel(x, y);
			}
		}

		// Restores the output's previous blending mode.
		output.setBlending(currentBlending);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
