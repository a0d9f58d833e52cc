/*
 * Runs a per-frame state machine that checks queued asset manifests, downloads and unzips any
 * packs not yet recorded, then loads assets while reporting smoothed progress. render skips the
 * first frame and then calls checkAssetsAndLogin every frame, which dispatches on downloadStatus.
 * checkDownloadAssets handles the first queued manifest and starts asynchronous downloads, whose
 * listener callbacks later set downloadStatus back to CHECK_ASSETS or to UPDATE_FAILED. When the
 * queue is empty the status becomes UPDATE_SUCCEED, which switches to LOADING, where subclasses
 * receive updateProgress and onLoadCompleted.
 */
package mobi.telredor.gog.renderers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.ErrorCode;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.AssetsConfig;
import mobi.telredor.gog.assets.AssetsUpdater;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.IDownloadListener;
import mobi.telredor.gog.utils.IUnzipListener;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.utils.Logger;

public abstract class LoadingRenderer extends Renderer {
	/**
	 * Step values count up from 0 to 6; the dispatch switch acts only on CHECK_ASSETS,
	 * UPDATE_SUCCEED and LOADING, so a frame in any other step does nothing there.
	 */
	protected static final int	CHECK_ASSETS				= 0;
	protected static final int	DOWNLOAD_ASSETS			= CHECK_ASSETS + 1;
	protected static final int	UPDATE_SUCCEED			= DOWNLOAD_ASSETS + 1;
	protected static final int	LOADING					= UPDATE_SUCCEED + 1;
	protected static final int	UPDATE_FAILED				= LOADING + 1;
	protected static final int	STANDBY					= UPDATE_FAILED + 1;
	protected static final int	LOGIN						= STANDBY + 1;

	protected int					firstStep;
	
	protected String				currentDownloadAssets;
	/**
	 * Saved by checkDownloadAssets before it enters DOWNLOAD_ASSETS, and restored when a manifest
	 * needs no download or when resume runs with waitInternet set.
	 */
	protected int					previousStep;
	protected int					downloadStatus;
	private boolean				isDownloadAllSucceed;

	private boolean				updateChanged;

	private AssetsUpdater		updater;

	/**
	 * Manifest URLs mapped to a done flag; insertion order decides which manifest is checked
	 * first, and addAssets always stores false.
	 */
	private LinkedHashMap<String, Boolean>	assetPaths;
	protected float 						percent;
	protected boolean						isDrawOnce;
	protected boolean 					waitInternet;
	/**
	 * This class only sets it to false, so onLoadCompleted is called on every LOADING frame once
	 * Assets.update returns true unless something else sets it.
	 */
	protected boolean 					isLoadCompleteHandled;

	public LoadingRenderer() {

	}

	@Override
	protected void create() {
		assetPaths = new LinkedHashMap<String, Boolean>();

		isLoadCompleteHandled = false;
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
		}
		firstStep = CHECK_ASSETS;
		downloadStatus = firstStep;
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// The first call only sets isDrawOnce, so asset checking starts on the second frame.
		if (isDrawOnce) {
			// load assets
			checkAssetsAndLogin();
		} else {
			isDrawOnce = true;
		}

	}

	protected void checkAssetsAndLogin() {
		switch (downloadStatus) {
			case CHECK_ASSETS:
				checkDownloadAssets();
				break;

			case UPDATE_SUCCEED:
				onUpdateSucceed();
				break;

			case LOADING:
				if (Assets.update()) {
					if (!isLoadCompleteHandled) {
						onLoadCompleted();						
					}
				}
				// Moves percent a tenth of the way toward the real progress each frame; at 0.2
				// with progress 0.6 it becomes 0.2 + 0.4 * 0.1 = 0.24.
				percent = Interpolation.linear.apply(percent, Assets.getProgress(), 0.1f);
				updateProgress();
				break;
		}
	}

	protected abstract void updateProgress();

	protected void onUpdateSucceed() {
		downloadStatus = LOADING;
		loadAssets();
	}

	private void checkDownloadAssets() {
		previousStep = downloadStatus;
		// Leaving CHECK_ASSETS at once keeps later frames from re-entering this method while
		// downloads run.
		downloadStatus = DOWNLOAD_ASSETS;
		final Json json = new Json();
		final GOGGame game = GOGGame.game;
		updater = game.getAssetsUpdater();
		FileHandle assetFile = FileUtils.getFileHandle("AssetsUpdated.json");
		// The updater comes from the game, else from the saved AssetsUpdated.json, else an empty
		// list, and is stored on the game so later calls reuse it.
		if (updater == null) {
			if (assetFile.exists()) {
				updater = json.fromJson(AssetsUpdater.class, assetFile);
				game.setAssetsUpdater(updater);
			} else {
				game.setAssetsUpdater(new AssetsUpdater(new Array<AssetsConfig>()));
				updater = game.getAssetsUpdater();
			}
		}

		isDownloadAllSucceed = true;
		Set<Map.Entry<String, Boolean>> entrySet = assetPaths.entrySet();
		Iterator<Map.Entry<String, Boolean>> it = entrySet.iterator();
		// only the first pending asset is handled per call
		if (it.hasNext()) {
			Map.Entry<String, Boolean> asset = it.next();
			
			System.out.println(asset.getKey() + ": " + asset.getValue());
			if (!asset.getValue()) {
				isDownloadAllSucceed = false;

				currentDownloadAssets = asset.getKey();
				byte[] checkAssetsData = FileUtils.getByteArrayFromURL(currentDownloadAssets);
				if (checkAssetsData == null) {
					// Falls back to the same URL with the first Assets.SCREEN_RATIO_TYPE match
					// removed; if that also fails, the early return leaves the status at
					// DOWNLOAD_ASSETS, so no step runs again on its own.
					checkAssetsData = FileUtils.getByteArrayFromURL(currentDownloadAssets.replaceFirst(Assets.SCREEN_RATIO_TYPE, ""));
					if (checkAssetsData == null) {
						game.showAlert(Localization.Translator.CANT_CHECK_ASSETS, ErrorCode.ASSETS_BINARY_NULL);
						return;
					}
				}

				// Each pack URL is rebuilt as the manifest's folder plus the pack's own file name.
				final String currentPath = FileUtils.getPathWithoutFileNameFromUrl(currentDownloadAssets);
				String assetsContent = SecurityUtil.decrypt(new String(checkAssetsData));
				Array<AssetsConfig> assets = json.fromJson(AssetsUpdater.class, assetsContent).getAssets();
				boolean downloadStarted = false;

				for (int i = 0; i < assets.size; i++) {
					final AssetsConfig config = assets.get(i);
					// An asset already recorded by the updater is skipped.
					if (updater.contains(config)) {
						continue;
					}

					// The pack's screen type text must contain the current Config.SCREEN_TYPE
					// text.
					if (!config.getScreenType().contains(Config.SCREEN_TYPE.toString())) {
						continue;
					}

					game.showProgressDialog(Localization.Translator.DOWNLOADING_ASSETS, false);
					final String url = currentPath + FileUtils.getFileNameFromURL(config.getUrl());
					config.setUrl(url);

					downloadStarted = true;
					// Each qualifying pack starts its own download inside this loop.
					downloadAndExtract(json, config);
				}
				// When nothing was downloaded, the manifest entry is dropped and the previous status
				// restored, which leads to the next entry being checked on a later frame.
				if (!downloadStarted) {
					assetPaths.remove(currentDownloadAssets);
					downloadStatus = previousStep;
				}
			} else {
				assetPaths.remove(asset);
			}

			System.out.println("after while: isDownloadAllSucceed=" + isDownloadAllSucceed);
			// True here only when the first entry's flag was already true.
			if (isDownloadAllSucceed) {
				downloadStatus = UPDATE_SUCCEED;
				if (updateChanged) {
					updater.save();
				}
			}
		} else {
			// An empty queue counts as success; the updater is saved only if a pack was extracted
			// earlier.
			System.err.println("no download -> success");
			downloadStatus = UPDATE_SUCCEED;
			if (updateChanged) {
				updater.save();
			}
		}
	}

	private void downloadAndExtract(final Json json, final AssetsConfig config) {
		System.out.println("download and extract");
		FileUtils.download(config.getUrl(), new IDownloadListener() {

			@Override
			public void processing(float progress) {
				// postRunnable moves the progress update onto the render thread.
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						game.updateProgress(progress);
					}
				});
			}

			public void completed(final FileHandle file) {
				// show unzip progress and do the unzip
				game.showProgressDialog(Localization.Translator.UNZIPPING, false);

				FileUtils.unzip(file.file(), "", new IUnzipListener() {

					@Override
					public void processing(float progress) {
						game.updateProgress(progress);
					}

					@Override
					public void failed(File file) {
						// UPDATE_FAILED has no case in the dispatch switch, so checking stops
						// after the alert.
						downloadStatus = UPDATE_FAILED;
						file.delete();
						assetPaths.remove(currentDownloadAssets);
						Logger.getInstance().error("unzip failed: " + config.getUrl());
						game.hideProgressDialog(false);
						game.showAlert(Localization.Translator.DOWNLOAD_ERROR, ErrorCode.ASSETS_DOWNLOAD_FAILED);
					}

					@Override
					public void completed(File file) {
						// Back to CHECK_ASSETS so the next frame checks the next manifest; the
						// recorded config makes later checks skip this pack.
						downloadStatus = CHECK_ASSETS;
						file.delete();
						assetPaths.remove(currentDownloadAssets);
						updateChanged = true;
						updater.add(config);
						game.hideProgressDialog(false);
					}
				});
			};

			@Override
			public void failed(Throwable t) {
				game.hideProgressDialog(false);
				Logger.getInstance().error("Download Resource Failed", t);
				// A failed download leaves the status at DOWNLOAD_ASSETS until the user picks
				// retry or quit.
				showRedownloadConfirm();
			}
		});
	}

	private void showRedownloadConfirm() {
		game.getMainScreen().confirm(Localization.Translator.DOWNLOAD_ERROR.toString(), Localization.Translator.RETRY.toString(), Localization.Translator.QUIT.toString(),
				new ClickListener() {

					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						game.getMainScreen().hideOptionDialog();
						// The manifest is still queued, so retry checks the same manifest on the
						// next frame.
						downloadStatus = CHECK_ASSETS;
					}

				}, new ClickListener() {

					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						game.exitGame();
					}
				});
	}

	protected void addAssets(String path) {
		// Adding a path already queued keeps its original position and resets its flag to false.
		assetPaths.put(getAssetsUrl(path), false);
	}

	protected String getAssetsUrl(String path) {
		return Assets.getAssetsUrl(path);
	}

	@Override
	public void resume() {
		// Returns to the step saved before DOWNLOAD_ASSETS, then clears the flag so later resumes
		// do nothing.
		if (waitInternet) {
			downloadStatus = previousStep;
		}
		waitInternet = false;
	}

	@Override
	public void pause() {
		
	}

	protected void loadAssets() {
		// Called from onUpdateSucceed after the status is already LOADING, so polling starts on
		// the next frame with the guard cleared.
		isLoadCompleteHandled = false;
	}
	
	protected abstract void onLoadCompleted();
}
