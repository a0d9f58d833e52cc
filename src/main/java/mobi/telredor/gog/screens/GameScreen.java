/*
 * A libGDX screen that draws the current game renderer and, on top of it, a stage of modal
 * dialogs, and that runs the store and payment flow. Each frame, render draws the Renderer first
 * and then acts and draws dialogStage, so dialogs always cover the game. Input goes through a
 * multiplexer built from dialogStage plus processors that callers add. While any dialog shows,
 * focusDialog hands input to dialogStage alone, and unfocusDialog gives it back once every dialog
 * is hidden. Call show before initBasicFonts, and call initPMDialog and initInAppPMDialog before
 * the payment methods use those dialogs.
 */
package mobi.telredor.gog.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.esotericsoftware.spine.SkeletonRenderer;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.BlackScreenActor;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.actors.dialog.GCDialog;
import mobi.telredor.gog.actors.dialog.InAppPMDialog;
import mobi.telredor.gog.actors.dialog.OptionDialog;
import mobi.telredor.gog.actors.dialog.PMDialog;
import mobi.telredor.gog.actors.dialog.ProgressDialog;
import mobi.telredor.gog.actors.dialog.WebViewDialog;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.commonpacket.PaymentSP;
import mobi.telredor.gog.data.InAppItem;
import mobi.telredor.gog.data.InAppItemData;
import mobi.telredor.gog.renderers.Renderer;
import mobi.telredor.gog.utils.GUIUtils;
import mobi.telredor.gog.utils.Localization.Translator;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.UrlUtils;
import mobi.telredor.gog.worlds.World;

public class GameScreen extends ScreenAdapter {
	private ShapeRenderer shapeRenderer;
	private SkeletonRenderer skeletonRenderer;

	private BitmapFont aachenFont;
	private BitmapFont arialFont;

	private Renderer renderer;
	private World world;

	//dialog
	private Stage dialogStage;

	private OptionDialog optionDialog;
	private GCDialog GCDialog;
	private ProgressDialog progressDialog;
	private PMDialog PMDialog;

	private InAppPMDialog inAppPMDialog;
	private WebViewDialog webViewDialog;

	protected boolean showProgressDialog = false;
	/**
	 * An 80% opaque black, shared by the progress dialog and every cover built by
	 * createBlackScreenCover.
	 */
	protected Color transparentScreenColor = new Color(0f, 0f, 0f, 0.8f);
	protected float aachenXXLargeFontScale = 1.7f;
	protected float aachenXLargeFontScale = 1.5f;
	protected float aachenLargeFontScale = 1.2f;
	protected float aachenFontScale = 1.0f;
	protected float aachenSmallFontScale = 0.9f;
	protected float aachenXSmallFontScale = 0.7f;

	//Group
	protected Group groupProgressDialog;
	protected Group groupProgressBar;

	//Array
	protected Array<TransitionGroup> allDialog;

	/**
	 * Fits the fixed game size into the window with letterboxing. It is created in show, backs
	 * dialogStage and is resized in resize.
	 */
	private FitViewport gameViewport;

	/**
	 * A value of 1 means the server has enabled the store. It is set by getInfoBBS and chooses the
	 * branch in loadStore and showBBSDialog.
	 */
	public int statusBBS = 0;
	/**
	 * Item names looked for in a PaymentSP packet; each key fills the public path field of the
	 * same name.
	 */
	private static final String IT = "ITEMS";
	private static final String SI = "BBSI";
	private static final String REG = "BBREG";
	private static final String LOG = "BBLOG";
	private static final String FOG = "BBFOG";
	/**
	 * The literal text "null", not a null reference, so the path fields hold a non-null string
	 * until a packet overwrites them.
	 */
	private static final String NULL = "null";
	private static final String ITEMDEFAULT = "In-App@inapp";
	public String ITEMS = ITEMDEFAULT;
	public String BBSI = NULL;
	public String BBREG = NULL;
	public String BBLOG = NULL;
	public String BBFOG = NULL;

	// define Input Multiplex
	private InputMultiplexer inputMultiplexer = new InputMultiplexer();
	/**
	 * An empty string means unset. A non-empty MoneyType adds query parameters in loadBB, and a
	 * non-empty ExchangeID makes showInAppPMDialog buy directly.
	 */
	public String MoneyType;
	public String ExchangeID;

	/**
	 * The multiplexer is installed at once but stays empty until show adds dialogStage.
	 */
	public GameScreen() {
		Gdx.input.setInputProcessor(inputMultiplexer);
		MoneyType = "";
		ExchangeID = "";
	}

	/**
	 * Copies the status, and only when it is 1 copies each item's path into the field whose key
	 * matches its name. Unknown names are ignored, and if a name repeats, the last item wins. With
	 * any other status, earlier paths are kept. For example, status 1 with one item named "BBREG"
	 * sets only BBREG.
	 */
	public void getInfoBBS(PaymentSP packet){
		statusBBS = packet.getStatus();
		if(statusBBS == 1){
			for(PaymentSP.PMItem item : packet.getArrData()){
				// item.name must not be null, because a switch on a null String throws
				// NullPointerException.
				switch (item.name){
					case SI:
						BBSI = item.path;
						break;
					case REG:
						BBREG = item.path;
						break;
					case LOG:
						BBLOG = item.path;
						break;
					case IT:
						ITEMS = item.path;
						break;
					case FOG:
						BBFOG = item.path;
						break;
				}
			}
		}
	}

	@Override
	public void show() {
		gameViewport = new FitViewport(GOGGame.gameWidth, GOGGame.gameHeight, GOGGame.camera);

		Batch batch = new SpriteBatch();
		batch.setProjectionMatrix(GOGGame.camera.combined);
		// The dialog stage goes first in the multiplexer, so dialogs get each event before
		// processors added later.
		dialogStage = new Stage(gameViewport, batch);
		inputMultiplexer.addProcessor(dialogStage);

		// Must exist before initBasicFonts, because ProgressDialog and the black covers are built
		// with it.
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(GOGGame.camera.combined);

		skeletonRenderer = new SkeletonRenderer();
		skeletonRenderer.setPremultipliedAlpha(true);
	}

	/**
	 * Needs show to have run first, since every dialog is added to dialogStage. Actors added later
	 * draw on top, so the order here makes the progress dialog draw above the web view, GC and
	 * option dialogs.
	 */
	public void initBasicFonts() {
		aachenFont = Assets.getFont("world/fonts/aachen.fnt");
		arialFont = Assets.getFont("world/fonts/arial.fnt");
		allDialog = new Array<TransitionGroup>();
		initOptionDialog();
		initGCDialog();
		initWebViewDialog();
		initProgressDialog();
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(shapeRenderer, transparentScreenColor);
		dialogStage.addActor(progressDialog);
		allDialog.add(progressDialog);
	}

	private void initWebViewDialog() {
		webViewDialog = new WebViewDialog(createBlackScreenCover());
		dialogStage.addActor(webViewDialog);
		allDialog.add(webViewDialog);
	}

	private void initOptionDialog() {
		optionDialog = new OptionDialog();
		dialogStage.addActor(optionDialog);
		allDialog.add(optionDialog);
	}

	private void initGCDialog() {
		GCDialog = new GCDialog();
		dialogStage.addActor(GCDialog);
		allDialog.add(GCDialog);
	}

	/**
	 * PMDialog stays null until this runs, and showPaymentDialog, loadStore and hidePaymentDialog
	 * depend on it.
	 */
	public void initPMDialog(){
		PMDialog = new PMDialog();
		dialogStage.addActor(PMDialog);
		allDialog.add(PMDialog);
	}

	/**
	 * Must run before the shop response arrives, because the posted runnable in loadInAppPMItems
	 * loads data into this dialog.
	 */
	public void initInAppPMDialog(){
		inAppPMDialog = new InAppPMDialog();
		dialogStage.addActor(inAppPMDialog);
		allDialog.add(inAppPMDialog);
	}

	@Override
	public void render(float delta) {
		// An exception in any frame is logged and swallowed, so the render loop keeps going. The
		// renderer may be null while no game view is set.
		try {
			if (renderer != null) {
				renderer.render(delta);
			}
			// Update before draw so all data is ready.
			dialogStage.act();
			dialogStage.draw();
		} catch (Exception ex) {
			Logger.getInstance().error("GameScreen render: " + ex.getMessage(), ex);
		}
	}

	public void updateProgress(float progress) {
		progressDialog.updateProgress(progress);
	}

	public void showConfirmExit() {
		GameScreen.this.confirm(Translator.CONFIRM_EXIT.toString(), new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GOGGame.game.exitGame();
			}
		});
	}

	public void showGCDialog() {
		GUIUtils.addShowScreenAnimation(GCDialog);
		focusDialog();
	}

	public void showProgressDialog(boolean indeterminate, Translator label) {
		showProgressDialog(label.toString(), indeterminate);
	}

	/**
	 * toFront lifts the progress dialog above dialogs added after initBasicFonts, such as PMDialog
	 * and inAppPMDialog.
	 */
	public void showProgressDialog(String label, boolean indeterminate) {
		focusDialog();
		if (indeterminate) {
			progressDialog.showIndeterminate(label);
		} else {
			progressDialog.showDeterminate(label);
		}

		progressDialog.toFront();
	}

	public void clearGC() {
		GCDialog.clearText();
	}

	public void hideGCDialog() {
		GUIUtils.addHideScreenAnimation(GCDialog);
	}

	/**
	 * Input returns to the multiplexer only if neither the progress nor the option dialog is
	 * visible, and unfocusDialog then checks every dialog in allDialog.
	 */
	public void hideProgressDialog() {
		progressDialog.hide();
		if (!progressDialog.isVisible() && !optionDialog.isVisible()) {
			unfocusDialog();
		}
	}

	/**
	 * hideIndeterminate can leave the dialog visible, so visibility is checked again before focus
	 * is released.
	 */
	public void hideIndeterminateDialog() {
		if (progressDialog.isVisible()) {
			progressDialog.hideIndeterminate();
			if (!progressDialog.isVisible() && !optionDialog.isVisible()) {
				unfocusDialog();
			}
		}
	}

	public void alert(String message, ClickListener onclick) {
		optionDialog.show(OptionDialog.DialogType.ALERT, message, onclick);
		focusDialog();
	}

	/**
	 * A null listener leaves the click handling to OptionDialog.
	 */
	public void confirm(String message) {
		confirm(message, null);
	}

	public void confirm(String message, ClickListener listener) {
		optionDialog.show(OptionDialog.DialogType.CONFIRM, message, listener);
		focusDialog();
	}

	public void confirm(String message, String posText, String negText, ClickListener ok, ClickListener no) {
		optionDialog.show(OptionDialog.DialogType.CONFIRM, message, posText, negText, ok, no);
		focusDialog();
	}

	public void confirm(String message, ClickListener ok, ClickListener no) {
		optionDialog.show(OptionDialog.DialogType.CONFIRM, message, ok, no);
		focusDialog();
	}

	/**
	 * Hides the dialog only when its current text contains the given text, so a different message
	 * that has replaced it stays open.
	 */
	public void hideOptionDialog(String text) {
		if (optionDialog.getText().contains(text)) {
			hideOptionDialog();
		}
	}

	/**
	 * Only plays the hide animation; input focus is not changed here.
	 */
	public void hideOptionDialog() {
		GUIUtils.addHideScreenAnimation(optionDialog);
	}

	//-----------------------------------		PAYMENT PM	-----------------------------------//
	public void showPaymentDialog(){
		// Shows a wait spinner, and loadStore then decides whether the PM chooser or the in-app
		// shop appears.
		GOGGame.game.isEventPayment = false;
		showProgressDialog(true, Translator.PLEASE_WAIT);
		loadStore();
	}

	public void hidePaymentDialog() {
		PMDialog.hide();
		unfocusDialog();
	}

	public void showInAppPMDialog(){
		// A pending ExchangeID skips the shop and sends a purchase to the native handler.
		// Otherwise the shop list is fetched over HTTP, and the spinner stays up until the reply
		// comes.
		if(!"".equals(ExchangeID)){
			InAppItem inAppItem = new InAppItem();
			inAppItem.setExchangeCode(ExchangeID);
			GOGGame.game.getNativeHandler().purchaseProduct(inAppItem);
		}
		else {
			showProgressDialog(true, Translator.PLEASE_WAIT);
			loadInAppPMItems();
		}
	}

	public void hideInAppPurchaseDialog() {
		GUIUtils.addHideScreenAnimation(inAppPMDialog);
		unfocusDialog();
	}

	public void showBBSDialog(){
		hideProgressDialog();
		// A status of 1 opens the store web view; any other status shows a maintenance alert.
		if(statusBBS == 1){
			loadBB();
		}
		else{
			alert(Translator.FUNCTION_MAINTENANCE.toString(), null);
		}
		focusDialog();
		//track bbs
		try{
			// renderer may be null here; any exception from tracking is only logged and does not
			// stop the store from opening.
			GOGGame.game.trackPayment("Payment",
					renderer.getClass().getSimpleName(),
					"Open Store", null);
		}catch(Exception ex) {
			Logger.getInstance().debug("Track BBS", ex);
		}
	}

	public void showWebViewBackground() {
		webViewDialog.show();
		// On its first act this action sets the scale to 0 and finishes, so the ScaleToAction then
		// grows the dialog from 0 to 1 over 0.5 s, overshooting a little with swingOut, around the
		// screen's midpoint.
		Action actionIn = new Action() {
			@Override
			public boolean act(float delta) {
				webViewDialog.setScale(0);
				return true;
			}
		};
		final ScaleToAction actionOut = new ScaleToAction();
		actionOut.setScale(1.0f);
		actionOut.setDuration(0.5f);
		actionOut.setInterpolation(Interpolation.swingOut);
		SequenceAction sequenceAction = new SequenceAction(actionIn, actionOut);
		webViewDialog.setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
		webViewDialog.addAction(sequenceAction);
		focusDialog();
	}

	public void hideWebViewBackground() {
		webViewDialog.hide();
		hideProgressDialog();
		unfocusDialog();
	}

	public boolean isWebViewBackgroundVisible() {
		return webViewDialog.isShow();
	}

	public void focusDialog() {
		// Replaces the whole input processor, so processors in the multiplexer get no events until
		// unfocusDialog restores it.
		Gdx.input.setInputProcessor(dialogStage);
		Logger.getInstance().info("focusDialog");
	}

	public void unfocusDialog() {
		// If any dialog in allDialog still shows, focus stays on dialogStage. The multiplexer
		// comes back only when none shows. Before initBasicFonts, allDialog is null and nothing
		// happens.
		if(allDialog != null) {
			for (int i = 0; i < allDialog.size; i++) {
				if (allDialog.get(i).isShow()) {
					focusDialog();
					return;
				}
			}
			Logger.getInstance().info("unfocus");
			Gdx.input.setInputProcessor(inputMultiplexer);
		}
	}

	/**
	 * Covers the whole game area from the origin, in game units.
	 */
	public final BlackScreenActor createBlackScreenCover() {
		return new BlackScreenActor(shapeRenderer, transparentScreenColor,
				0, 0, GOGGame.gameWidth, GOGGame.gameHeight);
	}

	public final BlackScreenActor createBlackScreenCover(float width, float height) {
		return new BlackScreenActor(shapeRenderer, transparentScreenColor,
				0, 0, width, height);
	}


	@Override
	public void resize(int screenWidth, int screenHeight) {
		// Each viewport is updated with its camera centred and then applied, so the world, UI and
		// dialog layers stay aligned after a resize.
		GOGGame.viewport.update(screenWidth, screenHeight, true);
		GOGGame.viewport.apply();
		GOGGame.worldViewport.update(screenWidth, screenHeight, true);
		GOGGame.worldViewport.apply();
		gameViewport.update(screenWidth, screenHeight, true);
		gameViewport.apply();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// Only the renderer is released; the stage, batch and shape renderer are not disposed
		// here.
		if (renderer != null) {
			renderer.dispose();
		}
	}

	public Renderer getRenderer() {
		return renderer;
	}

	public void setRenderer(Renderer renderer) {
		// The old renderer is disposed in a runnable that runs on the render thread before the
		// next frame, not in the middle of the current one. The world is then told about the new
		// renderer.
		final Renderer temp = this.renderer;
		this.renderer = renderer;
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (temp != null) {
					temp.dispose();
				}
			}
		});
		if (world != null) {
			world.rendererChanged(renderer);
		}
	}

	/**
	 * Swaps the renderer without disposing the old one, so the caller keeps ownership of it.
	 */
	public void setRendererNotDispose(Renderer renderer) {
		this.renderer = renderer;
		if (world != null) {
			world.rendererChanged(renderer);
		}
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public ShapeRenderer getShapeRenderer() {
		return shapeRenderer;
	}

	public Stage getDialogStage() {
		return dialogStage;
	}

	public BitmapFont getAachenFont() {
		return aachenFont;
	}

	public BitmapFont getArialFont() {
		return arialFont;
	}

	public void setAachenFont(BitmapFont aachenFont) {
		this.aachenFont = aachenFont;
	}

	/**
	 * Null is ignored. New processors go after the existing ones, so they see only the events that
	 * earlier processors do not handle.
	 */
	public void addInputProcessor(InputProcessor inputProcessor) {
		if (inputProcessor != null) {
			inputMultiplexer.addProcessor(inputProcessor);
		}
	}

	/**
	 * Rebuilds the multiplexer with dialogStage always first. A null varargs array leaves only
	 * dialogStage.
	 */
	public void setInputProcessor(InputProcessor... inputProcessor) {
		inputMultiplexer.clear();
		inputMultiplexer.addProcessor(dialogStage);
		if(inputProcessor != null) {
			for (InputProcessor processor : inputProcessor) {
				inputMultiplexer.addProcessor(processor);
			}
		}
	}

	public void removeInputProcessor(InputMultiplexer processor) {
		inputMultiplexer.removeProcessor(processor);
	}

	private void loadStore(){
		if(statusBBS == 1){
			// When the PM table holds exactly one child, the chooser is skipped and the main
			// screen goes straight to the in-app shop, with the spinner still shown. Otherwise the
			// chooser animates in and the spinner is hidden.
			if(PMDialog.table.getChildren().size == 1){
				GameScreen screen = GOGGame.game.getMainScreen();
				screen.hidePaymentDialog();
				screen.showInAppPMDialog();
				return;
			}
			GUIUtils.addShowScreenAnimation(PMDialog);
			hideProgressDialog();
		}
		else{
			showInAppPMDialog();
		}
	}

	//In App PM Event
	private void loadInAppPMItems() {
		// A GET request with a 15-second timeout; the reply is handled by the listener below.
		String url = UrlUtils.prepareSlotIapShopUrl();
		HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
		Logger.getInstance().info("InAppShop url: " + url);
		Net.HttpRequest httpRequest = requestBuilder.newRequest().method(Net.HttpMethods.GET).url(url).build();
		httpRequest.setTimeOut(15000);
		final Net.HttpResponseListener listener = new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// libGDX calls this off the render thread, so the JSON is parsed here and the
				// dialog updates are posted to the render thread. Fields not in InAppItemData are
				// ignored.
				String response = httpResponse.getResultAsString();
				Logger.getInstance().info("Shop Data: " + response);
				Json json = new Json();
				json.setIgnoreUnknownFields(true);
				InAppItemData data = json.fromJson(InAppItemData.class, response);
				final Array<InAppItem> items = data.getData();
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						inAppPMDialog.loadData(items);
						hideProgressDialog();
						GUIUtils.addShowScreenAnimation(inAppPMDialog);
						focusDialog();
					}
				});
			}

			@Override
			public void failed(Throwable t) {
				alert(Translator.CONNECTION_TIMEOUT.toString(), null);
				Logger.getInstance().debug("Cant not connect shop", t);
				hideProgressDialog();
			}

			@Override
			public void cancelled() {
				hideProgressDialog();
			}
		};
		Gdx.net.sendHttpRequest(httpRequest, listener);
	}

	private void loadBB(){
		// A non-empty MoneyType adds eventId and exchangeId query parameters to the URL from
		// prepareBBU.
		if(!"".equals(MoneyType)){
			GOGGame.game.showWebView(UrlUtils.prepareBBU() + "&eventId=" + MoneyType + "&exchangeId=" + MoneyType, true);
		}
		else {
			GOGGame.game.showWebView(UrlUtils.prepareBBU(), true);
		}
	}
}
