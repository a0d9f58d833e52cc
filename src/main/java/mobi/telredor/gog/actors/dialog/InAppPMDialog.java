/*
 * Shows a purchase panel that lists in-app items in a horizontally scrolling row. The constructor
 * reads size and font settings from a JSON config, then builds the background, a close button that
 * asks the main screen to hide the dialog, and the title, and ends hidden. loadData must be called
 * to fill the list: it switches atlas to the one PMDialog uses and builds one PurchaseItem per
 * entry. initContent then swaps in a fresh scroll pane. Clicking an item asks the native handler
 * to buy it, while the shared isBuy flag holds back further requests until a 1.5-second timer
 * clears it.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.StringBuilder;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.data.InAppItem;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.GUIUtils;
import mobi.telredor.gog.utils.Localization.Translator;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.utils.TextureHelper;

public class InAppPMDialog extends TransitionGroup {

	private static final StringBuilder INAPP_FOLDER = new StringBuilder("world/screens/")
			.append("inapp_purchase/");

	/**
	 * Resolves to world/screens/inapp_purchase/inapp_purchase.json, read once by the constructor.
	 */
	private static final String CONFIG_PATH = new StringBuilder(INAPP_FOLDER).append("inapp_purchase.json").toString();

	/**
	 * loadData replaces the dialog atlas with this one, so the box and item sprites come from it
	 * rather than from dialog.pack.
	 */
	public static final String ATLAS_PATH = PMDialog.ATLAS_PATH;

	private InAppConfig config;

	private TextureAtlas atlas;

	private TextureAtlas packMoneyAtlas;

	private Actor bg;

	private Array<PurchaseItem> itemActors;

	private ScrollPane content;

	public Array<InAppItem> dataAppItem;

	private String produceID;
	
	/**
	 * Set by the first click on any item and cleared by a timed action; while true, clicks start
	 * no purchase.
	 */
	private boolean isBuy = false;

	public InAppPMDialog() {
		Json json = new Json();
		config = json.fromJson(InAppConfig.class, FileUtils.getFileHandle(CONFIG_PATH));

		atlas = Assets.getAtlas("world/screens/dialog/dialog.pack");

		// The config's width and height size the background, so layout follows the JSON file.
		bg = new JsonActor(atlas.createPatch("bg"), config.width, config.height);
		addActor(bg);
		GUIUtils.centerScreen(bg);

		ButtonActor btnClose = new ButtonActor(atlas.createSprite("button_close"), true) {
			@Override
			protected void onTouchUp() {
				super.onTouchUp();

				GOGGame.game.getMainScreen().hideInAppPurchaseDialog();
			}
		};
		// The close button is centred 30 units inside the background's right edge and 30 above its
		// bottom edge.
		btnClose.setPosition(bg.getX() + bg.getWidth() - 30, bg.getY() + 30, Align.center);
		addActor(btnClose);

		produceID = "";

		initTitle();

		hide();
	}

	private void initTitle() {
		LabelStyle titleStyle = new LabelStyle(Assets.getFont("world/fonts/" + config.getTitleFontName()), Color.WHITE);
		JsonLabel title = new JsonLabel(null, Translator.PAYMENT_DIALOG_TITLE.toString(), titleStyle,
				config.getTitleFontScale());
		GUIUtils.centerTop(title, bg, 100);
		addActor(title);
	}

	private void initContent() {
		Sprite contentBg = TextureHelper.createSprite(atlas, "box");
		JsonActor bgActor = new JsonActor(contentBg);
		// The offset from the top is chosen so that the content box ends 50 units above the
		// background's lower edge.
		GUIUtils.centerTop(bgActor, bg, bg.getHeight() - bgActor.getHeight() - 50);
		addActor(bgActor);

		Table table = new Table();
		if (itemActors != null) {
			for (int i = 0; i < itemActors.size; i++) {
				// No row breaks are added, so all items sit in one row 50 units apart and the pane
				// scrolls sideways.
				table.add(itemActors.get(i)).pad(50);
			}
		}

		if (content != null) {
			// Removing the old pane keeps repeated loadData calls from stacking scroll panes.
			content.remove();
		}

		content = new ScrollPane(table);
		content.setSize(bgActor.getWidth() - 20, bgActor.getHeight());
		GUIUtils.center(content, bgActor);
		addActor(content);

		content.setFadeScrollBars(false);
	}

	public void loadData(Array<InAppItem> data) {
		dataAppItem = data;
		// The atlas is switched before initContent runs, so the content box below also comes from
		// this atlas.
		atlas = Assets.getAtlas(ATLAS_PATH);
		packMoneyAtlas = Assets.getAtlas("world/pack_money/pack_money");

		if (itemActors == null) {
			itemActors = new Array<>();
		} else {
			itemActors.clear();
		}

		Sprite box = TextureHelper.createSprite(atlas, "item_box");
		Sprite title = TextureHelper.createSprite(atlas, "title");
		// The price frame is the title sprite flipped vertically, so both frames share one region.
		Sprite priceFrame = new Sprite(title);
		priceFrame.flip(false, true);

		LabelStyle nameStyle = new LabelStyle(Assets.getFont("world/fonts/" + config.getNameFontName()), Color.WHITE);
		LabelStyle priceStyle = new LabelStyle(Assets.getFont("world/fonts/" + config.getPriceFontName()), Color.WHITE);
		LabelStyle valueStyle = new LabelStyle(Assets.getFont("world/fonts/" + config.getValueFontName()), Color.WHITE);

		for (int i = 0; i < data.size; i++) {
			final InAppItem item = data.get(i);
			ClickListener listener = new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Every click schedules its own 1.5-second timer; returning true removes it
					// once it has cleared isBuy. A click at 0 s buys and sets the flag, a click at
					// 1 s buys nothing, and the first timer frees the flag at 1.5 s.
					addAction(new Action() {
						float time = 1.5f;

						@Override
						public boolean act(float delta) {
							time -= delta;
							if (time < 0) {
								isBuy = false;
								return true;
							}
							return false;
						}
					});
					if (!isBuy) {
						GOGGame.game.getNativeHandler().purchaseProduct(item);
						isBuy = true;
					}
				}
			};
			// Icons are chosen by position (chip1 for the first entry, chip2 for the second), so
			// the data order must match the region names in the pack_money atlas.
			Sprite icon = TextureHelper.createSprite(packMoneyAtlas, "chip" + (i + 1));
			JsonLabel nameLabel = new JsonLabel(null, item.getName(), nameStyle, config.getNameFontScale());
			nameLabel.setWidth(title.getWidth());
			nameLabel.setAlignment(Align.center);
			JsonLabel priceLabel = new JsonLabel(null,
					"$" + TextUtils.formatMoney(Double.parseDouble(item.getMoney())), priceStyle,
					config.getPriceFontScale());
			priceLabel.setWidth(priceFrame.getWidth());
			priceLabel.setAlignment(Align.center);
			JsonLabel valueLabel = new JsonLabel(null,
					TextUtils.formatMoney(Double.parseDouble(item.getCoin())), valueStyle, config.getValueFontScale());
			valueLabel.setWidth(box.getWidth());
			valueLabel.setAlignment(Align.center);
			Sprite discount = null;
			// A non-empty discount value is used as a region name in the purchase atlas; without
			// one, the item shows no badge.
			if (!TextUtils.isNullOrEmpty(item.getDiscount())) {
				discount = TextureHelper.createSprite(atlas, item.getDiscount());
			}

			PurchaseItem itemActor = new PurchaseItem(box, title, priceFrame, icon, discount, nameLabel, priceLabel,
					valueLabel);
			itemActor.setSize(box.getWidth(), box.getHeight());
			itemActor.addListener(listener);
			itemActors.add(itemActor);
		}

		initContent();
	}

	/**
	 * Filled by libGDX Json, which matches JSON keys to these field names. Font names are file
	 * names under world/fonts/, and the scales are passed to each JsonLabel.
	 */
	public static class InAppConfig {
		private int width;
		private int height;
		private String titleFontName;
		private float titleFontScale;
		private String valueFontName;
		private String priceFontName;
		private float valueFontScale;
		private float priceFontScale;
		private String nameFontName;
		private float nameFontScale;

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public void setTitleFontName(String titleFontName) {
			this.titleFontName = titleFontName;
		}

		public String getTitleFontName() {
			return titleFontName;
		}

		public void setTitleFontScale(float titleFontScale) {
			this.titleFontScale = titleFontScale;
		}

		public float getTitleFontScale() {
			return titleFontScale;
		}

		public String getValueFontName() {
			return valueFontName;
		}

		public void setValueFontName(String valueFontName) {
			this.valueFontName = valueFontName;
		}

		public String getPriceFontName() {
			return priceFontName;
		}

		public void setPriceFontName(String priceFontName) {
			this.priceFontName = priceFontName;
		}

		public float getValueFontScale() {
			return valueFontScale;
		}

		public void setValueFontScale(float valueFontScale) {
			this.valueFontScale = valueFontScale;
		}

		public float getPriceFontScale() {
			return priceFontScale;
		}

		public void setPriceFontScale(float priceFontScale) {
			this.priceFontScale = priceFontScale;
		}

		public String getNameFontName() {
			return nameFontName;
		}

		public void setNameFontName(String nameFontName) {
			this.nameFontName = nameFontName;
		}

		public float getNameFontScale() {
			return nameFontScale;
		}

		public void setNameFontScale(float nameFontScale) {
			this.nameFontScale = nameFontScale;
		}

	}

	/**
	 * One tile in the purchase row: a box with a title frame centred on its lower edge, a flipped
	 * price frame on its upper edge, a centred icon and an optional discount badge. Children are
	 * added back to front.
	 */
	private class PurchaseItem extends Group {

		private Actor box;
		private Actor title;
		private Actor priceFrame;
		private JsonLabel titleLabel;
		private JsonLabel priceLabel;
		private JsonLabel valueLabel;
		private Actor icon;
		private Actor discount;

		public PurchaseItem(Sprite box, Sprite title, Sprite priceFrame, Sprite icon, Sprite discount,
				JsonLabel titleLabel, JsonLabel priceLabel, JsonLabel valueLabel) {

			this.box = new JsonActor(box);
			this.title = new JsonActor(title);
			this.priceFrame = new JsonActor(priceFrame);
			this.titleLabel = titleLabel;
			this.priceLabel = priceLabel;
			this.valueLabel = valueLabel;

			if (icon != null) {
				this.icon = new JsonActor(icon);
			}

			if (discount != null) {
				this.discount = new JsonActor(discount);
			}

			init();
		}

		private void init() {
			// The box is still at the origin here, so for a 300 by 400 box the title centres at
			// (150, 0), the price frame at (150, 400), and the value label sits at y 320.
			title.setPosition(box.getX() + box.getWidth() / 2, box.getY(), Align.center);
			priceFrame.setPosition(box.getX() + box.getWidth() / 2, box.getY() + box.getHeight(), Align.center);

			// Each label is given its frame's size and position so that its centre alignment
			// centres the text inside that frame.
			titleLabel.setSize(title.getWidth(), title.getHeight());
			titleLabel.setPosition(title.getX(), title.getY());
			priceLabel.setSize(priceFrame.getWidth(), priceFrame.getHeight());
			priceLabel.setPosition(priceFrame.getX(), priceFrame.getY());
			valueLabel.setPosition(0,	box.getHeight() * 4 / 5);

			addActor(box);
			addActor(title);
			addActor(priceFrame);
			addActor(titleLabel);
			addActor(priceLabel);
			addActor(valueLabel);
			if (icon != null) {
				icon.setPosition((box.getWidth() - icon.getWidth()) / 2, (box.getHeight() - icon.getHeight()) / 2);
				addActor(icon);
			}
			if (discount != null) {
				// The badge is centred on the midpoint of the price frame's right edge.
				discount.setPosition(priceFrame.getX() + priceFrame.getWidth(),
						priceFrame.getY() + priceFrame.getHeight() / 2, Align.center);
				addActor(discount);
			}
		}
	}
}
