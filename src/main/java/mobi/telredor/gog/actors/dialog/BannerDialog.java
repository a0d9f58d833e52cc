/*
 * Shows a paged dialog of promotional banners, each with a downloaded image, a title, scrollable
 * text, a page counter and a countdown clock. The constructor stores the list, and init() then
 * builds the actor tree from the "world/screens/banner/banner" layout, sorting each layout entry
 * by name into the dialog itself, a floating title group or a clock group. refresh() copies the
 * current banner's image, title, page text and content into those widgets and is rerun by back()
 * and next(). act() recomputes the countdown text, day tag and progress bar on every frame.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.concurrent.TimeUnit;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.BlackScreenActor;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.ProgressBarActor;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.data.BannerData;
import mobi.telredor.gog.utils.GUIUtils;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.utils.TextUtils;

public class BannerDialog extends TransitionGroup {

	private ShapeRenderer renderer;

	private JsonActor bg, image;
	private ProgressBarActor timeBar;
	private JsonLabel clock, tag, page, title;

	private Label contentLabel;
	private Group clockGroup;

	private ButtonActor nextBtn, backBtn;

	/**
	 * pageIndex is the zero-based banner on screen and stays within 0 to pageTotal - 1; pageTotal
	 * is fixed to banners.size when the dialog is built.
	 */
	private int pageIndex, pageTotal;
	private Array<BannerData> banners;

	private Label.LabelStyle style;
	private BitmapFont font;
	private ScrollPane scrollPane_content;

	/**
	 * The banner list must hold at least one entry, because init() ends with refresh(), which
	 * reads index 0.
	 */
	public BannerDialog(ShapeRenderer renderer, Array<BannerData> banners) {
		this.renderer = renderer;
		this.banners = banners;
		this.pageTotal = banners.size;

		setSize(GOGGame.gameWidth, GOGGame.gameHeight);
		addActor(GOGGame.game.getScreen().createBlackScreenCover());

		init();
		hide();
	}

	private void init() {
		font = Assets.getFont("world/fonts/aachen.fnt");
		style = new Label.LabelStyle(font, Color.WHITE);

		Group floatGroup = new Group();

		clockGroup = new Group();
		Vector2 sizeBGScoller = new Vector2();
		// Every banner's image download starts here, up front; act() later picks up any sprite
		// that arrives after refresh() has run.
		for (BannerData banner : banners) {
			banner.getImageSprite().downloadFromUrl(banner.getImageUrl());
		}

		JsonContainer container = Assets.getJson("world/screens/banner/banner");

		Array<JsonSprite> bgs = container.getBackgrounds();
		for (int i = 0; i < bgs.size; i++) {
			JsonSprite data = bgs.get(i);
			JsonActor actor = new JsonActor(data);

			// Layout entries with unlisted names are added directly to the dialog. "panel" is only
			// kept here and is added later by the content_panel case.
			switch (data.getName()) {
			case "panel": {
				bg = actor;
				break;
			}
			case "title_box": {
				floatGroup.addActor(actor);
				break;
			}
			case "clock_box": {
				clockGroup.addActor(actor);
				break;
			}
			case "tag_icon": {
				floatGroup.addActor(actor);
				break;
			}
			default:
				addActor(actor);
			}
		}

		// Only the first progress bar in the layout is used, as the countdown bar.
		timeBar = new ProgressBarActor(container.getProgressBars().first());
		clockGroup.addActor(timeBar);

		Array<JsonSprite> controls = container.getControls();
		for (int i = 0; i < controls.size; i++) {
			JsonSprite data = controls.get(i);

			switch (data.getName()) {
			case "close": {
				floatGroup.addActor(new ButtonActor(data) {
					@Override
					protected boolean onTouchDown() {
						GUIUtils.addHideScreenAnimation(BannerDialog.this);
						return true;
					}
				});
				break;
			}
			case "clock": {
				clockGroup.addActor(new JsonActor(data));
				break;
			}
			case "next": {
				// With one banner, neither arrow is created, which is why refresh() null-checks
				// both buttons.
				if (banners.size > 1) {
					nextBtn = new ButtonActor(data, true) {
						@Override
						protected boolean onTouchDown() {
							next();
							return true;
						}
					};
					addActor(nextBtn);
				}
				break;
			}
			case "back": {
				if (banners.size > 1) {
					backBtn = new ButtonActor(data, true) {
						@Override
						protected boolean onTouchDown() {
							back();
							return true;
						}
					};
					addActor(backBtn);
				}
				break;
			}
			default:
				addActor(new JsonActor(data));
			}
		}

		Array<JsonSprite> labels = container.getLabels();
		for (int i = 0; i < labels.size; i++) {
			JsonSprite data = labels.get(i);

			// Label entries with any other name are skipped, since this switch has no default
			// case.
			switch (data.getName()) {
			case "title_text": {
				Label.LabelStyle titleStyle = new Label.LabelStyle(font, Color.ORANGE);
				title = new JsonLabel(data, titleStyle, 1.5f);
				floatGroup.addActor(title);
				break;
			}
			case "page_text": {
				page = new JsonLabel(data, style);
				addActor(page);
				break;
			}
			case "clock_text": {
				clock = new JsonLabel(data, style);
				clockGroup.addActor(clock);
				break;
			}
			case "tag_text": {
				tag = new JsonLabel(data, style, 1.5f);
				floatGroup.addActor(tag);
				break;
			}
			}
		}

		Array<JsonSprite> areas = container.getBounds();
		for (int i = 0; i < areas.size; i++) {
			JsonSprite data = areas.get(i);

			switch (data.getName()) {
			case "image_area": {
				image = new JsonActor(data);
				addActor(image);
				break;
			}

			case "content_panel": {
				// The translucent black overlay is added before the panel background, so the panel
				// draws on top of it. The panel size is saved to trim the width of the click area.
				BlackScreenActor bs = new BlackScreenActor(renderer, new Color(0, 0, 0, 0.3f));
				bs.setBounds(data.getX(), data.getY(), data.getWidth(), data.getHeight());
				addActor(bs);
				addActor(bg);
				sizeBGScoller.set(data.getWidth(), data.getHeight());
				break;
			}

			case "content_area": {
				// This shrinks the area by 10 on each side; for example, a 400x300 area at (50,60)
				// becomes 380x280 at (60,70).
				int pad = 10;
				data.setX(data.getX() + pad);
				data.setY(data.getY() + pad);
				data.setWidth(data.getWidth() - 20);
				data.setHeight(data.getHeight() - 20);
				contentLabel = new JsonLabel(data, "", style);
				contentLabel.setAlignment(Align.topLeft);
				contentLabel.setWrap(true);
				scrollPane_content = new ScrollPane(contentLabel);
				scrollPane_content.setFadeScrollBars(false);

				scrollPane_content.setBounds(data.getX(), data.getY(), data.getWidth(), data.getHeight());
				addActor(scrollPane_content);
				break;
			}
			}
		}

		// These groups are added after everything above, so they draw over the panel, the image
		// and the text.
		addActor(floatGroup);
		addActor(clockGroup);
		// clickable area over the banner image, left of the content panel
		Actor touch = new Actor();
		// The area is raised by 30 and made narrower by the content panel's width, so clicks on
		// the panel reach the scroll pane instead.
		touch.setBounds(image.getX(),image.getY()+30,image.getWidth()-sizeBGScoller.x,image.getHeight());
		touch.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				try {
					// Opens the current banner's URL, or a fixed fallback page when the URL is
					// null or empty; any exception is only logged through debug().
					if (!TextUtils.isNullOrEmpty(banners.get(pageIndex).getUrl())) {
						Gdx.net.openURI(banners.get(pageIndex).getUrl());
					}
					else
					{
						Gdx.net.openURI("https://www.facebook.com/ExamplePage/");
					}
				} catch (Exception e) {
					GOGGame.game.debug(e.getMessage());
				}
			}
		});
		// It is added last so it draws and hit-tests above the image beneath it.
		addActor(touch);
		refresh();
	}

	private void refresh() {
		if (backBtn != null && nextBtn != null) {
			backBtn.setVisible(pageIndex > 0);
			nextBtn.setVisible(pageIndex < pageTotal - 1);
		}

		BannerData current = banners.get(pageIndex);
		image.setSprite(current.getImageSprite().getSprite());

		String pageText = new StringBuilder().append(pageIndex + 1).append("/").append(pageTotal).toString();

		title.setText(current.getTitle());
		page.setText(pageText);

		// Content holds the two-character text backslash-n, which is turned into real line breaks
		// here.
		String content = current.getContent().replace("\\n", "\n");
		contentLabel.setText(content);
		// layout() runs first so the scroll limits match the new text before the scroll position
		// is set.
		scrollPane_content.layout();
		scrollPane_content.setScrollPercentY(100f);
	}

	private void back() {
		if (pageIndex > 0) {
			pageIndex--;
		}
		refresh();
	}

	private void next() {
		if (pageIndex < pageTotal - 1) {
			pageIndex++;
		}
		refresh();
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		BannerData current = banners.get(pageIndex);

		// The image sprite stays null until the download for that banner finishes, so it is
		// retried on every frame.
		if (image.getSprite() == null) {
			image.setSprite(current.getImageSprite().getSprite());
		}

		long start = current.getTimeStart();
		long end = current.getTimeEnd();
		// Times are in whole seconds; deltaZone is subtracted from the device clock before
		// comparing it with the banner's start and end.
		long now = (TimeUtils.millis() / 1000) - current.getDeltaZone();

		long totalTime = end - start;
		long days = TimeUnit.SECONDS.toDays(totalTime);
		tag.setText("" + days);

		// Before the start time, the full span counts as remaining.
		long remain = now < start ? totalTime : (end - now);

		float progress;
		if (remain < 0) {
			clock.setText("00:00:00");
			progress = 0;
		} else {

			// Example: a 5-hour span gives days 0; with 9000 s left, hours is 2, minutes is 150,
			// and the text is 02:30:00 with progress 0.5.
			if (days <= 0) {
				long hours = TimeUnit.SECONDS.toHours(remain);
				long minutes = TimeUnit.SECONDS.toMinutes(remain);
				long seconds = remain;

				String timeText = String.format("%02d:%02d:%02d", hours, minutes - TimeUnit.HOURS.toMinutes(hours),
						seconds - TimeUnit.MINUTES.toSeconds(minutes));
				clock.setText(timeText);
			} else {
				// For spans of a day or more, the clock shows the span's total day count, the same
				// number as the tag.
				clock.setText(new StringBuilder()
						.append(days).append(" ").append(Localization.Translator.DAYS).toString());
			}
			progress = (float) remain / (float) totalTime;
		}
		timeBar.updateProcessImmediately(progress);
	}
}
