/*
 * Builds and drives a scene2d tournament overlay from JSON layouts and texture atlases. It has a
 * main side panel with rank rows, a countdown bar and timer, top-10 and prize scroll panels that
 * slide in beside it, a vertical text strip, and a paged info popup with indicator dots. Init must
 * run after construction, since it reads fonts from the main screen; it builds the strip, then the
 * main and side panels, then the info popup, so each later part draws over the earlier ones. Each
 * updateData packet fills the prebuilt rows through flip animations, and on the first packet it
 * opens the panel and starts a per-second countdown that closes it at zero. Panels are shown or
 * hidden by comparing a group's x with stored hidden offsets and queuing MoveToActions, and
 * setting isreload makes act rebuild everything once assets finish loading.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.BlackScreenActor;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.ProgressBarActor;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonProgress;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.commonpacket.Tournament_TOURNAMENT;
import mobi.telredor.gog.data.RemoteSprite;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.IDownloadListener;
import mobi.telredor.gog.utils.TextUtils;

/**
 * The dialog itself sits at -startX, so children that must line up with the world origin (the
 * dimmers and group_info) are placed at +startX to cancel it.
 */
public class TournamentDialog extends Group {

	// style
	private LabelStyle style_Arial, style_Aachen;

	/**
	 * Frame sprite taken from the top-10 summary avatar entry and reset to 0,0; every top-10 row
	 * clones it for both its frame and its starting avatar.
	 */
	private Sprite avatar_frame;

	private Group group_main;
	private BlackScreenActor bs;

	/**
	 * Background boxes of the own-rank rows, one per row, gathered from the avatar_box_active and
	 * avatar_box_nor entries in JSON order.
	 */
	private ArrayList<JsonActor> box_ranks;
	private ArrayList<JsonActor> box_avatars_frame_main;
	private JsonActor box_avatars_frame_top10_main;

	private ArrayList<JsonActor> box_frams_top10;

	/**
	 * Avatar slots for the main rows and the top-10 summary share this list in JSON order;
	 * updateData writes the player's own avatar into entries 3 and 4.
	 */
	private ArrayList<JsonActor> box_avatars_main;
	private ArrayList<JsonActor> box_avatars_top10;

	/**
	 * Main panel toggles: index 0 is shown while the panel is hidden and index 1 while it is open.
	 */
	private ArrayList<ButtonActor> arrows;
	private ProgressBarActor bar;

	private ArrayList<Label> label_rankTop10;
	private ArrayList<Label> label_IDs;
	private ArrayList<Label> label_PTS;
	private Label label_pts_main_top10;

	/**
	 * One group per own-rank row, holding box, avatar, frame, name, points, place text and medal;
	 * entry 3 is the player's own row, and the flip animation scales the whole group.
	 */
	private ArrayList<Group> group_boxs;
	private ArrayList<JsonActor> actor_ranks;

	private Label label_main_rank_top10;

	private ShapeRenderer renderer_bg;

	private Group group_top10;
	private BlackScreenActor bs2;

	private ArrayList<Label> label_ID_NAME;
	private ArrayList<Label> label_IDs_top10;
	private ArrayList<Label> label_PTs_top10;

	private Label label_timer;

	private Label label_prize;
	private Label label_players;

	private Group group_prize;
	private ScrollPane panel_prize;
	private Label label_main_rank_prize;

	/**
	 * Rank text per prize row; the top-three rows get a detached placeholder so index k always
	 * matches prize row k.
	 */
	private ArrayList<Label> label_rank_prize;
	private ArrayList<Label> label_chip_prize;
	private ArrayList<JsonActor> actor_chip_prize;

	/**
	 * Set when the first updateData starts the countdown and cleared when it ends or Init runs, so
	 * a packet arriving mid-countdown does not start a second one.
	 */
	private boolean isStartTournament;
	/**
	 * Cache of downloaded avatar sprites, each actor named after its downloaded file path;
	 * updateAvatar matches on that name and clear() disposes their textures.
	 */
	private ArrayList<JsonActor> listAvatar;
	private Sprite bar3Sprite;
	private Sprite bar4Sprite;
	private Label label_main_chip_prize;
	private Sprite chip;

	private ArrayList<Label> my_rank;
	private ArrayList<JsonSprite> sprite_Ranks;

	/**
	 * Remaining fraction of play time, recomputed every frame by the countdown action and fed to
	 * the progress bar.
	 */
	private float percentCount;
	/**
	 * Countdown and total play time in seconds from the latest packet; the countdown action copies
	 * currentTime once at its start, and later packets reach it only through its negative check.
	 */
	private long currentTime = 0, totalTime;

	/**
	 * Centre of the prize label, and a point 100 right of the players label's left edge, captured
	 * at build time so updateData can re-centre both after resizing them.
	 */
	private Vector2 position_label_prize;
	private Vector2 position_label_players;

	/**
	 * Hidden offsets: the side panels use the popup's right edge plus 800, and the main panel uses
	 * its background width times 2.5 minus 10; groups move to the negative of these to hide.
	 */
	private Vector2 positionHide_group_top10;
	private Vector2 positionHide_group_main;
	private Vector2 positionHide_group_prize;
	/**
	 * Target offset chosen by the side-panel toggle: the hidden offset when closing, or -startX
	 * when opening.
	 */
	private float positionX_groupTop10andPrize;

	private Group group_info;
	private BlackScreenActor bsDetail;
	private JsonActor check;
	private ScrollPane panel_info;
	private Group controlInfo;
	/**
	 * Rest positions of the info indicator dots inside controlInfo, used both to place the check
	 * marker and to turn a dot into a scroll percentage.
	 */
	private ArrayList<Vector2> positionCheck;

	/**
	 * Set from outside to request a rebuild; act clears it once Assets.update() returns true.
	 */
	public boolean isreload;
	private Group group_bg;
	private Label label_detail;
	private ScrollPane panel_top10;

	/**
	 * Last horizontal scroll percent seen by the info pane, so its act re-syncs the check marker
	 * only when the percent changes.
	 */
	float oldscrollX;

	/**
	 * Only allocates the groups and lists; nothing is built or attached until Init runs.
	 */
	public TournamentDialog(ShapeRenderer render) {
		renderer_bg = render;
		group_main = new Group();

		group_top10 = new Group();

		group_prize = new Group();
		group_info = new Group();

		group_bg = new Group();

		box_ranks = new ArrayList<JsonActor>();
		box_avatars_frame_main = new ArrayList<JsonActor>();

		box_avatars_top10 = new ArrayList<JsonActor>();
		box_frams_top10 = new ArrayList<JsonActor>();

		box_avatars_main = new ArrayList<JsonActor>();
		arrows = new ArrayList<ButtonActor>();

		group_boxs = new ArrayList<Group>();
		label_rankTop10 = new ArrayList<Label>();
		label_IDs = new ArrayList<Label>();
		label_PTS = new ArrayList<Label>();
		actor_ranks = new ArrayList<JsonActor>();
		label_ID_NAME = new ArrayList<Label>();
		label_IDs_top10 = new ArrayList<Label>();
		label_PTs_top10 = new ArrayList<Label>();
		label_rank_prize = new ArrayList<Label>();
		label_chip_prize = new ArrayList<Label>();
		actor_chip_prize = new ArrayList<JsonActor>();
		listAvatar = new ArrayList<JsonActor>();
		my_rank = new ArrayList<Label>();
		sprite_Ranks = new ArrayList<JsonSprite>();

		setX(GOGGame.startX * -1);

		// The side panels start hidden; the toggle makes them visible only when they rest at their
		// hidden offset.
		group_top10.setVisible(false);
		group_prize.setVisible(false);

	}

	/**
	 * Rebuilds the whole dialog and is called again by act after resetForReload; resetting
	 * isStartTournament here lets the next packet start a fresh countdown.
	 */
	public void Init() {
		isStartTournament = false;

		// Styles are created first because InitDetail, InitMain and InitInfo all build labels from
		// them.
		style_Arial = new LabelStyle(GOGGame.game.getMainScreen().getArialFont(), Color.WHITE);
		style_Aachen = new LabelStyle(GOGGame.game.getMainScreen().getAachenFont(), Color.WHITE);

		InitDetail();

		// InitMain adds group_main and the side panels before InitInfo adds bs2 and group_info, so
		// the info popup draws above them.
		InitMain();

		InitInfo();

	}

	private void InitDetail() {
		group_bg.setPosition(0, 0);

		// The strip's dimmer starts zero wide; the show and hide animations grow it to 130 or
		// shrink it to 0 by resetting its bounds each frame.
		bsDetail = new BlackScreenActor(renderer_bg, new Color(0, 0, 0, 0.7f));
		bsDetail.setBounds(0, 0, 0, 1430);
		// An empty ClickListener so taps on the dimmer are handled and do nothing; bs and bs2 use
		// the same pattern.
		bsDetail.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			}
		});
		group_bg.addActor(bsDetail);

		// Each letter sits on its own line, scaled 2 and centred in a 40 by 1430 box, which gives
		// vertical text.
		label_detail = new Label("T\nO\nU\nR\nN\nA\nM\nE\nN\nT", style_Arial);
		label_detail.setWrap(true);
		label_detail.setSize(40, 1430);
		label_detail.setPosition(40, 0);
		label_detail.setFontScale(2);
		label_detail.setAlignment(Align.center, Align.center);
		label_detail.setOrigin(Align.center);

		group_bg.addActor(label_detail);

		// group_bg lives inside group_main, so the strip slides with the main panel.
		group_main.addActor(group_bg);
	}

	private void InitInfo() {
		// Offset by startX like the dimmers, cancelling the dialog's own -startX.
		group_info.setPosition(GOGGame.startX, 0);

		JsonContainer container = Assets.getJson("world/tournament/tournamentinfo.json");

		Vector2 sizePanel = new Vector2();

		ArrayList<Group> contents = new ArrayList<Group>();

		Array<JsonSprite> dataArr = container.getBounds();

		Sprite sprite_bgcheck = null;
		Sprite sprite_check = null;
		TextureAtlas region = Assets.getAtlas("world/tournament/tournamentinfo.pack");

		for (JsonSprite data : dataArr) {
			// The "config" bounds entry sets the popup size, scaled 2.5, and through its count,
			// how many pages the popup has.
			if (data.getName().equals("config")) {
				sizePanel.set(data.getWidth() * 2.5f, data.getHeight() * 2.5f);

				// An empty actor of panel size, centred on screen; it draws nothing but covers the
				// panel area inside group_info.
				Actor actor = new Actor();
				actor.setBounds(GOGGame.getMidPointX() - data.getWidth() * 2.5f / 2,
						GOGGame.getMidPointY() - data.getHeight() * 2.5f / 2, data.getWidth() * 2.5f,
						data.getHeight() * 2.5f);

				group_info.addActor(actor);

				// One group per page; entries are routed to pages later by the number in their
				// file name.
				for (int i = 0; i < data.getCount(); i++) {
					contents.add(new Group());
				}
			}
		}

		for (JsonSprite data : container.getBackgrounds()) {
			JsonActor actor = new JsonActor(data);
			actor.setScale(2.5f);
			if (data.getAlign() != null && data.getAlign().equals("center"))
				actor.setOrigin(Align.center);

			// Empty names are skipped, the two slide sprites become the indicator dot images, and
			// every other entry becomes page content.
			switch (data.getName()) {
			case "":
				break;
			case "slide_active":
				sprite_check = data.getSprite();
				break;
			case "slide_unactive":
				sprite_bgcheck = data.getSprite();
				break;
			default:
				// Page content is shifted right by the magnitude of startX.
				actor.setPosition(actor.getX() + Math.abs(GOGGame.startX), actor.getY());
				SyncGroupInfoActor(contents, data, actor);
			}

		}

		for (JsonSprite data : container.getLabels()) {
			JsonLabel label;
			// A coloured entry gets its own style built on the Aachen font; in both branches the
			// text is then set to the entry's name.
			if (data.getColor() != null)
				label = new JsonLabel(data, "", new LabelStyle(GOGGame.game.getMainScreen().getAachenFont(),
						Color.valueOf(data.getColor())));
			else
				label = new JsonLabel(data, data.getName(), style_Aachen);

			label.setText(data.getName());
			label.setPosition(label.getX() + Math.abs(GOGGame.startX), label.getY());

			// A zero scale means none was given, unlike InitMain, which skips a scale of 1.
			if (data.getScaleX() != 0)
				label.setFontScale(data.getScaleX());
			if (data.getIsWrap())
				label.setWrap(true);

			SyncGroupInfoLabel(contents, data, label);
		}

		Table table_info = new Table();
		table_info.left();

		// Pages with no children are left out of the table, and since row() is never called the
		// pages sit side by side for horizontal scrolling, each 10 smaller than the panel.
		for (Group group : contents) {
			if (group.getChildren().size > 0) {
				Table table_content = new Table();
				table_content.left();
				group.setSize(sizePanel.x - 10, sizePanel.y - 10);
				table_content.add(group);
				table_info.add(table_content);
			}
		}

		ScrollPaneStyle paneStyle_info = new ScrollPaneStyle();

		TextureRegion bgAR_info = region.findRegion("board");

		// The atlas region is shared across rebuilds, so flipping only when it is not yet flipped
		// keeps a second InitInfo from flipping it back.
		if (!bgAR_info.isFlipY()) {
			bgAR_info.flip(false, true);
		}
		paneStyle_info.background = new TextureRegionDrawable(bgAR_info);
		// Overrides act so that drag scrolling also moves the check marker to the dot matching the
		// new position.
		panel_info = new ScrollPane(table_info, paneStyle_info) {

			@Override
			public void act(float delta) {
				super.act(delta);

				float checkX = oldscrollX;

				float newX = panel_info.getScrollPercentX();

				// Any exception during the sync is swallowed, leaving the marker where it was.
				try {
					if (checkX != newX) {

						oldscrollX = panel_info.getScrollPercentX();

						// Percents are compared by their first three characters. For example,
						// 0.5123 becomes "0.5"; with three dots at 0, w+30 and 2(w+30), the dot
						// ratios are "0.0", "0.5" and "1.0", so the middle dot matches.
						String strX1 = ("" + oldscrollX).substring(0, 3);

						for (int i = 0; i < positionCheck.size(); i++) {

							String strX2 = ("" + positionCheck.get(i).x / positionCheck.get(positionCheck.size() - 1).x)
									.substring(0, 3);

							if (strX1.equals(strX2)) {
								System.out.println("move");
								MoveToAction moveto = new MoveToAction();
								moveto.setDuration(0.2f);
								moveto.setPosition(positionCheck.get(i).x, positionCheck.get(i).y);
								check.addAction(moveto);
							}
						}
					} else {
						return;
					}
				} catch (Exception e) {
				}

			}

		};
		panel_info.setSize(sizePanel.x, sizePanel.y);
		panel_info.setPosition(GOGGame.getMidPointX() - sizePanel.x / 2, GOGGame.getMidPointY() - sizePanel.y / 2);
		panel_info.setFadeScrollBars(false);
		group_info.addActor(panel_info);

		// layout() runs first so the pane knows its scroll range before setScrollPercentX(0) puts
		// the first page in view.
		panel_info.layout();
		panel_info.setScrollPercentX(0);

		controlInfo = new Group();

		float padding = 0, sizeCheck = 0;
		positionCheck = new ArrayList<Vector2>();

		// One dot per page group, including empty ones; padding is 0 for the first dot and 30
		// after, so x runs 0, w+30, 2(w+30).
		for (int i = 0; i < contents.size(); i++) {
			JsonActor actor = new JsonActor(sprite_bgcheck);
			actor.setSize(actor.getWidth() * 2.5f, actor.getHeight() * 2.5f);
			actor.setPosition((actor.getWidth() + padding) * i, 0);
			actor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (check != null) {
						// Turns a dot into a scroll percent via text: x over the last dot's x is
						// padded with "00" and cut to four characters, so 0.5 becomes "0.500" and
						// then "0.50". The marker then slides to the dot in 0.2 s.
						String strX = ("" + actor.getX() / positionCheck.get(positionCheck.size() - 1).x + "00")
								.substring(0, 4);
						panel_info.setScrollPercentX(Float.parseFloat((strX)));

						MoveToAction moveto = new MoveToAction();
						moveto.setDuration(0.2f);
						moveto.setPosition(actor.getX(), actor.getY());
						check.addAction(moveto);
					}

				}
			});
			// Recorded per dot, so the list holds each dot's final x.
			positionCheck.add(new Vector2(actor.getX(), actor.getY()));
			controlInfo.addActor(actor);
			sizeCheck = actor.getWidth();
			padding = 30;
		}
		// Width is n dots plus 30 between each: with three 50-wide dots it is 150 + 90 - 30 = 210.
		controlInfo.setSize(sizeCheck * contents.size() + padding * (contents.size()) - padding, sizeCheck);
		// Centred horizontally and placed at the panel's top edge minus 130, plus half a dot
		// height.
		controlInfo.setPosition(GOGGame.getMidPointX() - controlInfo.getWidth() / 2,
				GOGGame.getMidPointY() + sizePanel.y / 2 - 130f + controlInfo.getHeight() / 2);

		// The check marker starts on the first dot and is added after the dots, so it draws over
		// them.
		check = new JsonActor(sprite_check);
		check.setSize(check.getWidth() * 2.5f, check.getHeight() * 2.5f);
		check.setPosition(controlInfo.getChildren().first().getX(), controlInfo.getChildren().first().getY());

		controlInfo.addActor(check);

		for (JsonSprite data : container.getControls()) {
			if (data.getName().equals("close")) {
				ButtonActor actor = new ButtonActor(data);
				actor.setSize(actor.getWidth() * 2.5f, actor.getHeight() * 2.5f);

				// Centred on the panel's bottom-right corner.
				actor.setPosition(GOGGame.getMidPointX() + sizePanel.x / 2 - actor.getWidth() / 2,
						GOGGame.getMidPointY() - sizePanel.y / 2 - actor.getHeight() / 2);
				actor.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {

						GOGGame.game.playTouchCancelSound();

						ScaleToAction scale1, scale2;

						scale1 = new ScaleToAction();
						scale1.setDuration(0);
						scale1.setScale(1, 1);

						scale2 = new ScaleToAction();
						scale2.setDuration(0.2f);
						scale2.setScale(0, 0);
						scale2.setInterpolation(Interpolation.swingIn);

						// Runs once the shrink finishes and returns true so the sequence ends;
						// group_info keeps scale 0, which ShowOrHide_InfoGroup resets to 0 and
						// then 1 when reopening.
						Action action = new Action() {
							@Override
							public boolean act(float delta) {
								group_info.setVisible(false);
								bs2.setVisible(false);
								return true;
							}
						};
						SequenceAction sa = new SequenceAction(scale1, scale2, action);
						// Scaling around the screen centre makes the popup shrink into the middle.
						group_info.setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
						group_info.addAction(sa);
					}
				});

				group_info.addActor(actor);
			} else if (data.getName().equals("ribbon")) {
				JsonActor actor = new JsonActor(data);
				actor.setSize(actor.getWidth() * 2.5f, actor.getHeight() * 2.5f);
				// Aligned with the panel's left edge and its top.
				actor.setPosition(panel_info.getX(), panel_info.getY() + panel_info.getHeight() - actor.getHeight());
				group_info.addActor(actor);
			}
		}

		group_info.addActor(controlInfo);

		// Full-world dimmer behind the info popup, shown and hidden together with group_info.
		bs2 = new BlackScreenActor(renderer_bg, new Color(0, 0, 0, 0.7f));
		bs2.setBounds(GOGGame.startX * -1, 0, GOGGame.worldWidth, GOGGame.worldHeight);
		bs2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			}
		});
		bs2.setX(GOGGame.startX);
		bs2.setVisible(false);
		addActor(bs2);

		addActor(group_info);
		group_info.setVisible(false);
	}

	/**
	 * Routes a label to a page by the number after the last "group_" in its file name, counted
	 * from 1, so "group_2" gives index 1. Entries without a file name are dropped, and a
	 * non-numeric suffix or a page past the config count throws.
	 */
	private void SyncGroupInfoLabel(ArrayList<Group> contents, JsonSprite data, JsonLabel actor) {
		if (data.getFileName() != null) {
			String[] names = data.getFileName().split("group_");
			int index = Integer.parseInt(names[names.length - 1]) - 1;
			contents.get(index).addActor(actor);
		}
	}

	/**
	 * Same page routing as for labels, applied to image actors.
	 */
	private void SyncGroupInfoActor(ArrayList<Group> contents, JsonSprite data, JsonActor actor) {
		if (data.getFileName() != null) {
			String[] names = data.getFileName().split("group_");
			int index = Integer.parseInt(names[names.length - 1]) - 1;
			contents.get(index).addActor(actor);
		}
	}

	/**
	 * Routes each layout entry by name into a panel, a list or a template sprite, then builds the
	 * own-rank rows and the top-10 and prize scroll panes, and finally snaps everything to its
	 * hidden position. The lists must be empty on entry, because rows are paired by index.
	 */
	public void InitMain() {

		// background
		bs = new BlackScreenActor(renderer_bg, new Color(0, 0, 0, 0.7f));
		// Full-world dimmer behind the side panels; the side-panel toggle shows it only when
		// asked.
		bs.setBounds(GOGGame.startX * -1, 0, GOGGame.worldWidth, GOGGame.worldHeight);
		bs.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			}
		});
		bs.setX(GOGGame.startX);
		addActor(bs);
		bs.setVisible(false);

		JsonContainer container = Assets.getJson("world/tournament/tournament.json");

		for (JsonSprite data : container.getBackgrounds()) {

			// Both a button and a plain actor are made for each entry, and the name decides which
			// one, if either, is kept.
			ButtonActor btActor = new ButtonActor(data);

			// The plain actor is scaled, while the button's size is multiplied by 2.5.
			JsonActor actor = new JsonActor(data);
			actor.setScale(2.5f);
			btActor.setSize(btActor.getWidth() * 2.5f, btActor.getHeight() * 2.5f);

			switch (data.getName()) {
			case "tournament_bg":
				// Hiding moves the main panel left by the background's scaled width less 10.
				positionHide_group_main = new Vector2(data.getWidth() * 2.5f - 10, 0);
				group_main.addActor(actor);
				break;
			case "arrowL":
				btActor.setOrigin(Align.center);
				btActor.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GOGGame.game.playTouchOkSound();
						ShowOrHide_MainGroup();
					}
				});
				// The left arrow starts hidden; both arrows run the same toggle.
				btActor.setVisible(false);
				arrows.add(btActor);
				break;
			case "arrowR":
				btActor.setOrigin(Align.center);
				btActor.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GOGGame.game.playTouchOkSound();
						ShowOrHide_MainGroup();
					}
				});
				arrows.add(btActor);
				break;
			case "avatarL": {
				JsonActor avatar = new JsonActor();
				avatar.setPosition(data.getX(), data.getY());
				avatar.setSize(data.getWidth(), data.getHeight());
				// The bounds override the position and size just set, so the slot is the entry's
				// size times 2.5.
				avatar.setBounds(data.getX(), data.getY(), data.getWidth() * 2.5f, data.getHeight() * 2.5f);
				// "null" marks an avatar slot that has not been loaded yet
				avatar.setName("null");
				// Scaled to 0.95 and drawn under the frame, which is added after it.
				avatar.setScale(0.95f);
				box_avatars_main.add(avatar);

				switch (data.getFileName()) {
				case "group_top10_main":
					// The top-10 summary frame is kept, and its sprite, reset to 0,0, becomes the
					// frame template for every top-10 row.
					box_avatars_frame_top10_main = actor;
					SyncActor(data, avatar, actor);
					avatar_frame = actor.getSprite();
					avatar_frame.setPosition(0, 0);
					break;
				case "group_main":
					box_avatars_frame_main.add(actor);
					SyncActor(data, avatar, actor);
					break;
				default:
					break;
				}
				break;
			}
			case "content1":
				SyncActor(data, actor);
				break;
			case "content2":
				SyncActor(data, actor);
				break;
			case "content3":
				SyncActor(data, actor);
				break;
			case "content4":
				SyncActor(data, actor);
				break;
			case "chips":
				chip = data.getSprite();
				chip.setPosition(0, 0);
				chip.setSize(chip.getWidth() * 2.5f, chip.getHeight() * 2.5f);

				SyncActor(data, actor);
				break;
			case "popup":
				// Both side panels hide past the popup's right edge plus 800.
				positionHide_group_top10 = new Vector2(actor.getX() + actor.getWidth() + 800, 0);
				positionHide_group_prize = new Vector2(actor.getX() + actor.getWidth() + 800, 0);
				SyncActor(data, actor);
				break;
			case "arrow_get":
				SyncActor(data, actor);
				break;
			case "avatar_box_active":
				// Both kinds of box share one list in JSON order and are attached only when the
				// rows are built.
				box_ranks.add(actor);
				break;
			case "avatar_box_nor":
				box_ranks.add(actor);
				break;
			case "rank1":
				// Medals in group_main become the per-row medal slots and the templates for the
				// top-10 and prize medals; the others are placed directly.
				if (data.getFileName().equals("group_main"))
					actor_ranks.add(actor);
				else
					SyncActor(data, actor);
				break;
			case "rank2":
				if (data.getFileName().equals("group_main"))
					actor_ranks.add(actor);
				else
					SyncActor(data, actor);
				break;
			case "rank3":
				if (data.getFileName().equals("group_main"))
					actor_ranks.add(actor);
				else
					SyncActor(data, actor);
				break;
			case "rankbutton":
				btActor.setOrigin(Align.center);
				btActor.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GOGGame.game.playTouchOpenSound();
						// Opens the side panels with the dimmer and also toggles the main panel.
						ShowOrHide_Top10andPrizeGroup(true, true);
					}
				});
				group_main.addActor(btActor);
				break;
			case "infor":
				btActor.setOrigin(Align.center);
				btActor.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GOGGame.game.playTouchOkSound();
						ShowOrHide_InfoGroup();
					}
				});
				group_main.addActor(btActor);
				break;
			case "bar3":
				actor.getSprite().setPosition(0, 0);
				bar3Sprite = actor.getSprite();
				break;
			case "bar4":
				actor.getSprite().setPosition(0, 0);
				bar4Sprite = actor.getSprite();
				break;
			case "close":
				btActor.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GOGGame.game.playTouchCancelSound();
						// Closes the side panels and hides the dimmer, again toggling the main
						// panel.
						ShowOrHide_Top10andPrizeGroup(true, false);
					}
				});
				SyncActor(data, btActor);
				break;
			case "bar_effect":
				break;
			default:
				group_main.addActor(actor);
				break;
			}
		}

		for (JsonProgress data : container.getProgressBars()) {
			if (data.getName().equals("time_level")) {
				bar = new ProgressBarActor(data);

				bar.setSize(bar.getWidth() * 2.5f, bar.getHeight() * 2.5f);
				// The bar starts full until the countdown drives it.
				bar.updateProcess(1);
				group_main.addActor(bar);
			}
		}

		for (JsonSprite data : container.getLabels()) {
			Label label;
			if (data.getColor() != null)
				label = new Label(data.getName(),
						new LabelStyle(GOGGame.game.getMainScreen().getAachenFont(), Color.valueOf(data.getColor())));
			else
				label = new Label(data.getName(), style_Aachen);

			// A scale of 1 is the default and is skipped.
			if (data.getScaleX() != 1)
				label.setFontScale(data.getScaleX());

			label.setPosition(data.getX(), data.getY());
			switch (data.getName()) {
			case "label_rank_top10":
				label_main_rank_top10 = label;
				SyncActorLabel(data, label);
				break;

			case "label_main_rank_prize":
				label_main_rank_prize = label;
				SyncActorLabel(data, label);
				break;

			case "label_pts_main_top10":
				label_pts_main_top10 = label;
				SyncActorLabel(data, label);
				break;

			case "label_main_chip_prize":
				label_main_chip_prize = label;
				SyncActorLabel(data, label);
				break;

			// ID, rank and PTS labels wait in lists and are attached when the rows are built.
			case "ID":
				label_IDs.add(label);
				break;
			case "rank":
				my_rank.add(label);
				break;
			case "PTS":
				label_PTS.add(label);
				break;

			case "ID NAME":
				label_ID_NAME.add(label);
				break;

			case "prize_id":
				label_prize = label;
				// The centre is recorded before the label is attached, for re-centring in
				// updateData.
				position_label_prize = new Vector2(label_prize.getX(Align.center), label_prize.getY(Align.center));
				SyncActorLabel(data, label);
				break;
			case "timer_id":
				label_timer = label;
				SyncActorLabel(data, label);
				break;
			case "player_count":
				label_players = label;
				position_label_players = new Vector2(label_players.getX() + 100, label_players.getY(Align.center));
				SyncActorLabel(data, label);
				break;
			default:
				SyncActorLabel(data, label);
				break;
			}
		}

		// Medal sprites for places 1, 2 and 3 in JSON order; updateData indexes them 0 to 2.
		for (JsonSprite data : container.getControls()) {
			switch (data.getName()) {
			case "rank1":
				sprite_Ranks.add(data);
				break;
			case "rank2":
				sprite_Ranks.add(data);
				break;
			case "rank3":
				sprite_Ranks.add(data);
				break;
			}
		}

		// Box + label + avatar sync group
		for (int i = 0; i < box_avatars_frame_main.size(); i++) {
			// Row i pairs the i-th entry of every list, so JSON order decides which elements share
			// a row, and each list needs at least as many entries as there are main frames. Adding
			// an actor here takes it out of group_main, where SyncActor may have put it.
			Group group = new Group();
			group.addActor(box_ranks.get(i));
			group.addActor(box_avatars_main.get(i));
			group.addActor(box_avatars_frame_main.get(i));
			group.addActor(label_IDs.get(i));
			group.addActor(label_PTS.get(i));
			group.addActor(my_rank.get(i));
			group.addActor(actor_ranks.get(i));
			group_boxs.add(group);
			group_main.addActor(group);
			// The medal and place text stay hidden until updateData knows the place.
			actor_ranks.get(i).setVisible(false);
			my_rank.get(i).setVisible(false);
		}

		// Added in this order so group_main draws above both side panels.
		addActor(group_prize);
		addActor(group_top10);
		addActor(group_main);

		// top + prize

		for (JsonSprite data : container.getBounds()) {

			JsonActor panel = new JsonActor();

			// An empty placeholder of the board's scaled size is put in the board's group.
			panel.setBounds(data.getX(), data.getY(), data.getWidth() * 2.5f, data.getHeight() * 2.5f);

			SyncActor(data, panel);

			ScrollPaneStyle paneStyle_top10;

			TextureAtlas region = Assets.getAtlas("world/tournament/tournament.pack");

			// Cell size for rank markers, from the first medal scaled 2.5; this needs at least one
			// medal in group_main.
			Vector2 sizeRank = new Vector2(2.5f * actor_ranks.get(0).getWidth(), actor_ranks.get(0).getHeight() * 2.5f);

			switch (data.getName()) {
			case "broad_top10":
				Table table_top10 = new Table();
				ArrayList<Table> items_top10 = new ArrayList<Table>();

				TextureRegion bgBar_top10;
				JsonActor rank_top10;
				for (int i = 0; i < data.getCount(); i++) {
					Table content_top10 = new Table();
					content_top10.left();

					// Rows alternate between the bar3 and bar4 backgrounds, each at least 1000
					// wide.
					if (i % 2 != 0)
						bgBar_top10 = region.findRegion("bar3");
					else
						bgBar_top10 = region.findRegion("bar4");

					content_top10.background(new TextureRegionDrawable(bgBar_top10));
					content_top10.getBackground().setMinWidth(1000);

					Vector2 positionRank = new Vector2(0, 0);
					rank_top10 = null;

					// The first three rows get medal copies and the rest get their rank number.
					// From rank 10 on, the padding is x/2-10 left and x/2-20 right instead of x/2
					// on each side.
					switch (i) {
					case 0:
						rank_top10 = new JsonActor(actor_ranks.get(0).getSprite());
						break;
					case 1:
						rank_top10 = new JsonActor(actor_ranks.get(1).getSprite());
						break;
					case 2:
						rank_top10 = new JsonActor(actor_ranks.get(2).getSprite());
						break;
					default:
						Label labelRank = new Label("" + (i + 1), style_Aachen);
						labelRank.setSize(sizeRank.x, sizeRank.y);
						if (i >= 9)
							content_top10.add(labelRank).pad(sizeRank.y / 2, sizeRank.x / 2 - 10, sizeRank.y / 2,
									sizeRank.x / 2 - 20);
						else
							content_top10.add(labelRank).pad(sizeRank.y / 2, sizeRank.x / 2, sizeRank.y / 2,
									sizeRank.x / 2);

						break;
					}

					if (rank_top10 != null) {
						rank_top10.getSprite().setPosition(0, 0);
						// The medal is made square, using its width for both sides.
						rank_top10.setSize(rank_top10.getWidth() * 2.5f, rank_top10.getWidth() * 2.5f);
						content_top10.add(rank_top10);
					}

					positionRank.set(0, 0);

					// AVATAR
					Group group_avatar = new Group();

					// Avatar and frame both start as the frame sprite; updateData replaces the
					// avatar's sprite, and the frame is drawn over it.
					JsonActor frame = new JsonActor(avatar_frame);
					JsonActor avatar = new JsonActor(avatar_frame);
					box_avatars_top10.add(avatar);
					box_frams_top10.add(frame);
					group_avatar.setSize(avatar_frame.getWidth(), avatar_frame.getHeight());
					group_avatar.addActor(avatar);
					group_avatar.addActor(frame);
					content_top10.add(group_avatar).pad(positionRank.y, positionRank.x, 0, 10);

					positionRank.set(10, 10);

					Group group_labelName = new Group();
					// A placeholder label squashed to almost zero height shares the name group,
					// which is fixed at 370 by 30 so the columns line up whatever the name length.
					Label label_name_padding = new Label("Minh Quoc Thai", style_Aachen);
					label_name_padding.setFontScale(1, 0.0001f);
					group_labelName.addActor(label_name_padding);

					Label label_name = new Label(" ", style_Aachen);
					group_labelName.addActor(label_name);
					group_labelName.setSize(370, 30);
					group_labelName.setOriginY(label_name.getY());
					label_IDs_top10.add(label_name);
					content_top10.add(group_labelName).pad(positionRank.y, positionRank.x, 0, 0);

					positionRank.set(80, 10);

					Group group_labelPTS = new Group();
					Label label_pts = new Label(" ", style_Aachen);
					label_PTs_top10.add(label_pts);
					group_labelPTS.addActor(label_pts);

					group_labelPTS.setSize(130, 30);
					group_labelPTS.setOriginY(label_name.getY());
					content_top10.add(group_labelPTS).pad(positionRank.y, positionRank.x, 0, positionRank.x - 10);

					items_top10.add(content_top10);
				}

				// Rows are added last rank first, so rank one ends up in the table's last row;
				// after layout(), scroll percent Y of 1 puts that end in view.
				for (int i = items_top10.size() - 1; i >= 0; i--) {
					table_top10.add(items_top10.get(i));
					table_top10.row();
				}

				paneStyle_top10 = new ScrollPaneStyle();

				TextureRegion bgAR_top10 = region.findRegion("close");
				// The "close" region cut to 0 by 0 gives the pane an empty background.
				bgAR_top10.setRegionWidth(0);
				bgAR_top10.setRegionHeight(0);
				paneStyle_top10.background = new TextureRegionDrawable(bgAR_top10);
				panel_top10 = new ScrollPane(table_top10, paneStyle_top10);
				panel_top10.setSize(data.getWidth() * 2.5f, data.getHeight() * 2.5f);
				panel_top10.setPosition(data.getX(), data.getY());
				panel_top10.setFadeScrollBars(false);
				group_top10.addActor(panel_top10);
				panel_top10.setSmoothScrolling(false);

				// Vertical scrolling only, without smoothing, so scroll positions apply at once.
				panel_top10.setScrollingDisabled(true, false);
				panel_top10.layout();
				panel_top10.setScrollPercentY(1);

				break;
			case "broad_prize":
				Table table_prize = new Table();
				ArrayList<Table> items_prize = new ArrayList<Table>();

				TextureRegion bgBar_prize;

				for (int i = 0; i < data.getCount(); i++) {
					Table content_prize = new Table();
					content_prize.left();

					if (i % 2 != 0)
						bgBar_prize = region.findRegion("bar3");
					else
						bgBar_prize = region.findRegion("bar4");

					content_prize.background(new TextureRegionDrawable(bgBar_prize));

					content_prize.getBackground().setMinWidth(1000);

					JsonActor rank_prize = null;

					Vector2 positionRank = new Vector2(0, 0);
					positionRank.set(200, 0);

					switch (i) {
					case 0:
						rank_prize = new JsonActor(actor_ranks.get(0).getSprite());
						break;
					case 1:
						rank_prize = new JsonActor(actor_ranks.get(1).getSprite());
						break;
					case 2:
						rank_prize = new JsonActor(actor_ranks.get(2).getSprite());
						break;
					default:

						// Ranks past three get an empty, centred label that updateData fills with
						// the place text.
						Label labelRank = new Label("", style_Aachen);

						Group group_labelRank = new Group();
						group_labelRank.addActor(labelRank);
						group_labelRank.setSize(sizeRank.x, sizeRank.y);
						labelRank.setPosition(group_labelRank.getX(Align.center), group_labelRank.getY(Align.center),
								Align.center);
						labelRank.setAlignment(Align.center);

						content_prize.add(group_labelRank).pad(positionRank.y, positionRank.x, 0, positionRank.x);

						label_rank_prize.add(labelRank);
						break;
					}

					if (rank_prize != null) {
						rank_prize.getSprite().setPosition(0, 0);

						// Prize medals are square, 2.5 times their width less 30.
						rank_prize.setSize(rank_prize.getWidth() * 2.5f - 30, rank_prize.getWidth() * 2.5f - 30);

						Group group_actorRank = new Group();
						group_actorRank.addActor(rank_prize);
						group_actorRank.setSize(sizeRank.x, sizeRank.y);

						content_prize.add(group_actorRank).pad(positionRank.y, positionRank.x, 0, positionRank.x);

						// A detached label keeps label_rank_prize at one entry per row; updateData
						// writes to it, but it is never shown.
						label_rank_prize.add(new Label("", style_Aachen));
					}

					positionRank.set(180, 5);

					JsonActor actorchip;
					Group group_chip = new Group();

					actorchip = new JsonActor(chip);
					// The chip copy has a fixed size of 62 by 75, in a group of the same size.
					actorchip.setSize(62, 75);
					group_chip.setSize(62, 75);
					group_chip.addActor(actorchip);

					actor_chip_prize.add(actorchip);
					content_prize.add(group_chip).pad(positionRank.y, positionRank.x, 0, 10);

					positionRank.set(10, 0);

					Group group_labelChip;
					group_labelChip = new Group();

					Label label_pts = new Label(" ", style_Aachen);
					// Nudged down 5 inside its 130 by 25 group.
					label_pts.setY(-5);
					label_chip_prize.add(label_pts);
					group_labelChip.addActor(label_pts);
					group_labelChip.setSize(130, 25);

					content_prize.add(group_labelChip).pad(positionRank.y, positionRank.x, 0, positionRank.x);

					items_prize.add(content_prize);

				}

				for (int i = items_prize.size() - 1; i >= 0; i--) {
					table_prize.add(items_prize.get(i));
					table_prize.row();
				}

				ScrollPaneStyle paneStyle_prize = new ScrollPaneStyle();

				TextureRegion bgAR_prize = region.findRegion("close");
				bgAR_prize.setRegionWidth(0);
				bgAR_prize.setRegionHeight(0);
				paneStyle_prize.background = new TextureRegionDrawable(bgAR_prize);

				panel_prize = new ScrollPane(table_prize, paneStyle_prize);

				panel_prize.setSize(data.getWidth() * 2.5f, data.getHeight() * 2.5f);
				panel_prize.setPosition(data.getX(), data.getY());
				panel_prize.setFadeScrollBars(false);
				group_prize.addActor(panel_prize);

				panel_prize.setSmoothScrolling(false);
				panel_prize.setScrollingDisabled(true, false);

				panel_prize.layout();
				panel_prize.setScrollPercentY(1);
				break;
			}
		}

		// The arrows are added last so they draw over the rest of group_main.
		for (ButtonActor actor : arrows)
			group_main.addActor(actor);

		// The side panels and the main panel start off screen; the main panel is visible but sits
		// past its hidden offset until the first packet.
		Deactive_Top10andPrize();
		Deactive_MainGroup();
		group_main.setVisible(true);

	}

	/**
	 * Opens the info popup only when it is hidden: shows bs2, then scales group_info from 0 to 1
	 * over 0.2 s around the screen centre with a swing-out.
	 */
	protected void ShowOrHide_InfoGroup() {
		if (!group_info.isVisible()) {
			bs2.setVisible(true);

			ScaleToAction scale1, scale2;

			scale1 = new ScaleToAction();
			scale1.setDuration(0);
			scale1.setScale(0, 0);
			scale2 = new ScaleToAction();
			scale2.setDuration(0.2f);
			scale2.setScale(1, 1);
			scale2.setInterpolation(Interpolation.swingOut);

			SequenceAction sa = new SequenceAction(scale1, scale2);
			group_info.setVisible(true);
			group_info.setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
			group_info.addAction(sa);
		}

	}

	// -----------UPDATE TOURNAMENT DATA---------------------------------------
	public void updateData(final Tournament_TOURNAMENT packet) {
		// Any exception in the update is swallowed, so a failure leaves the remaining steps for
		// this packet undone.
		try {
			currentTime = packet.getCountdown();

			totalTime = packet.getTimePlay();

			// The countdown action overwrites this every frame once it runs.
			percentCount = packet.getCountdown() / packet.getTimePlay();

			label_prize.setText(TextUtils.formatMoney_to1000(packet.getPrize()));
			// Width grows 28 per character and the label is re-centred on the stored point, so a
			// 5-character prize gets width 140.
			label_prize.setWidth(label_prize.getText().length() * 28);
			label_prize.setPosition(position_label_prize.x, position_label_prize.y, Align.center);

			label_players.setText("" + packet.getPlayers());
			label_players.setWidth(label_players.getText().length() * 20);
			label_players.setPosition(position_label_players.x, position_label_players.y, Align.center);

			// Entries before the last fill rows by their index; the last is the player's own and
			// goes to row 3.
			for (int i = 0; i < packet.getListMyRank().size(); i++) {

				// Each row flips: Y scale goes to -1 over 0.2 s and back to 1 over 0.2 s, and then
				// the text update runs, so the new values appear after the flip.
				ScaleToAction scale = new ScaleToAction();
				scale.setScale(1, -1);
				scale.setDuration(0.2f);
				scale.setInterpolation(Interpolation.circleOut);

				ScaleToAction scale1 = new ScaleToAction();
				scale1.setScale(1, 1);
				scale1.setDuration(0.2f);

				final int myRankIndex = i;

				Action action = new Action() {
					int index_rank;

					@Override
					public boolean act(float delta) {

						// The own row also feeds the top-10 and prize summary labels. Names over
						// 15 characters are cut with TextUtils.getFirstCharacter to 13 and
						// followed by "...".
						if (myRankIndex == packet.getListMyRank().size() - 1) {
							index_rank = 3;
							if ((packet.getListMyRank().get(myRankIndex).UserName).length() > 15) {
								label_IDs.get(label_IDs.size() - 1).setText(
										TextUtils.getFirstCharacter(packet.getListMyRank().get(myRankIndex).UserName,
												13) + "...");
							} else
								label_IDs.get(label_IDs.size() - 1)
										.setText(packet.getListMyRank().get(myRankIndex).UserName);

							label_PTS.get(label_PTS.size() - 1)
									.setText(TextUtils.formatMoney_to1000(packet.getListMyRank().get(myRankIndex).PTS));
							label_pts_main_top10
									.setText("" + packet.getListMyRank().get(myRankIndex).PTS);
							label_main_rank_top10.setText("" + (int) packet.getListMyRank().get(myRankIndex).Place);
							label_main_rank_prize.setText("" + packet.getListMyRank().get(myRankIndex).Place);
							label_main_chip_prize
									.setText(TextUtils.formatMoney_to1000(packet.getListMyRank().get(myRankIndex).Prize));

							// A slot 3 named "null" means the own avatar is not loaded yet; after
							// loading into slots 3 and 4, slot 3 is renamed to the URL so later
							// packets skip the download.
							if (box_avatars_main.get(3).getName().equals("null")) {
								updateAvatar(packet.getListMyRank().get(myRankIndex).Avatar, box_avatars_main.get(3));
								updateAvatar(packet.getListMyRank().get(myRankIndex).Avatar, box_avatars_main.get(4));
								box_avatars_main.get(3).setName(packet.getListMyRank().get(myRankIndex).Avatar);
							}
						} else {
							index_rank = myRankIndex;
							if ((packet.getListMyRank().get(myRankIndex).UserName).length() > 15) {
								label_IDs.get(myRankIndex).setText(TextUtils
										.getFirstCharacter(packet.getListMyRank().get(myRankIndex).UserName, 13)
										+ "...");

							} else
								label_IDs.get(myRankIndex).setText(packet.getListMyRank().get(myRankIndex).UserName);
							label_PTS.get(myRankIndex)
									.setText(TextUtils.formatMoney_to1000(packet.getListMyRank().get(myRankIndex).PTS));
							updateAvatar(packet.getListMyRank().get(myRankIndex).Avatar,
									box_avatars_main.get(myRankIndex));

						}

						// Places 1 to 3 show the matching medal and hide the text; any other place
						// shows "#" and the number, so place 7 gives "#7", with the medal hidden.
						switch ((int) packet.getListMyRank().get(myRankIndex).Place) {
						case 1:
							actor_ranks.get(index_rank).setSprite(sprite_Ranks.get(0).getSprite());
							actor_ranks.get(index_rank).setVisible(true);
							my_rank.get(index_rank).setVisible(false);
							break;
						case 2:
							actor_ranks.get(index_rank).setSprite(sprite_Ranks.get(1).getSprite());
							actor_ranks.get(index_rank).setVisible(true);
							my_rank.get(index_rank).setVisible(false);
							break;
						case 3:
							actor_ranks.get(index_rank).setSprite(sprite_Ranks.get(2).getSprite());
							actor_ranks.get(index_rank).setVisible(true);
							my_rank.get(index_rank).setVisible(false);
							break;
						default:
							my_rank.get(index_rank).setText("#" + (int) packet.getListMyRank().get(myRankIndex).Place);
							my_rank.get(index_rank).setVisible(true);

							if (actor_ranks.get(index_rank) != null)
								actor_ranks.get(index_rank).setVisible(false);
							break;
						}

						return true;
					}
				};

				SequenceAction sa;

				if (myRankIndex == packet.getListMyRank().size() - 1) {
					JsonActor box = (JsonActor) group_boxs.get(3).getChildren().get(0);
					// The origin is the centre of the row's first child, the box, using its X
					// scale for both sides, so the flip pivots on the box.
					group_boxs.get(3).setOrigin(box.getX() + box.getWidth() * box.getScaleX() / 2,
							box.getY() + box.getHeight() * box.getScaleX() / 2);

					// The own row waits size times 0.3 s and the others wait (3 - i) times 0.3 s.
					// With four entries, rows 0, 1 and 2 start at 0.9, 0.6 and 0.3 s, and the own
					// row starts at 1.2 s.
					sa = new SequenceAction(new DelayAction((packet.getListMyRank().size() * 0.3f)), scale, scale1,
							action);

					group_boxs.get(3).addAction(sa);

				} else {

					JsonActor box = (JsonActor) group_boxs.get(myRankIndex).getChildren().get(0);
					group_boxs.get(myRankIndex).setOrigin(box.getX() + box.getWidth() * box.getScaleX() / 2,
							box.getY() + box.getHeight() * box.getScaleX() / 2);
					sa = new SequenceAction(new DelayAction((3 - i) * 0.3f), scale, scale1, action);

					group_boxs.get(myRankIndex).addAction(sa);
				}

			}

			// Fills one top-10 row per entry except the list's last, setting name, points and
			// avatar and showing the row's avatar and frame.
			for (int j = 0; j < packet.getListTopRank().size() - 1; j++) {

				if ((packet.getListTopRank().get(j).UserName).length() > 15) {
					label_IDs_top10.get(j).setText(
							TextUtils.getFirstCharacter(packet.getListTopRank().get(j).UserName, 13) + "...");
				} else
					label_IDs_top10.get(j).setText(packet.getListTopRank().get(j).UserName);
				label_PTs_top10.get(j).setText("" + packet.getListTopRank().get(j).PTS);
				updateAvatar(packet.getListTopRank().get(j).Avatar, box_avatars_top10.get(j));

				box_avatars_top10.get(j).setVisible(true);
				box_frams_top10.get(j).setVisible(true);

			}
			// hide unused top10 slots
			for (int n = 0; n < box_frams_top10.size(); n++) {
				// The avatar and frame of every row from size - 1 on are hidden: with six entries,
				// rows 5 onward.
				if (n >= packet.getListTopRank().size() - 1) {
					box_frams_top10.get(n).setVisible(false);
					box_avatars_top10.get(n).setVisible(false);
				}
			}

			// Prize rows take place text and chip amount by index and show their chip.
			for (int k = 0; k < packet.getListAllPrize().size(); k++) {

				label_rank_prize.get(k).setText((packet.getListAllPrize().get(k).Place));
				label_chip_prize.get(k).setText((TextUtils.formatMoney_to1000(packet.getListAllPrize().get(k).Prize)));
				actor_chip_prize.get(k).setVisible(true);
			}

			// Chips past the prize list are hidden: with 4 prizes, chips 4 onward.
			for (int n = 0; n < actor_chip_prize.size(); n++) {
				if (n > packet.getListAllPrize().size() - 1)
					actor_chip_prize.get(n).setVisible(false);
			}

			// First packet only: opens the main panel and starts the countdown action.
			if (!isStartTournament) {
				isStartTournament = true;
				ShowOrHide_MainGroup();

				addAction(new Action() {

					float timeCount = currentTime;
					long startTime = TimeUtils.millis();
					// Whole seconds since startTime; timeCount drops by one each time this number
					// changes.
					long elapsedTime = (TimeUtils.timeSinceMillis(startTime) / 1000);
					long oldelapsed = elapsedTime;

					@Override
					public boolean act(float delta) {
						elapsedTime = (TimeUtils.timeSinceMillis(startTime) / 1000);

						if (elapsedTime != oldelapsed) {
							timeCount--;
							oldelapsed = elapsedTime;
						}

						// The bar shows remaining time over total time.
						percentCount = timeCount / totalTime;
						bar.updateProcess(percentCount);

						// Formats seconds as hh:mm:ss, so 3725 gives 01:02:05.
						label_timer.setText(String.format("%02d:%02d:%02d", (int) timeCount / 3600,
								(int) timeCount % 3600 / 60, (int) timeCount % 60));

						// Stops on a negative count or a negative currentTime from a later packet.
						// Clearing the flag lets the next packet start a new countdown, and
						// returning true removes the action.
						if (timeCount < 0 || currentTime < 0) {
							isStartTournament = false;

							Close_MainGroup();

							label_timer.setText(String.format("%02d:%02d:%02d", 0, 0, 0));
							return true;
						} else {
							return false;
						}
					}
				});
			}

		} catch (Exception e) {
		}

	}

	// ---------SHOW/HIDE----------------------------------------
	protected void ShowOrHide_Top10andPrizeGroup(boolean isShowMain, boolean deactivePrize) {
		// Toggles both side panels together. If top-10 rests exactly at its hidden offset, they
		// are made visible and slide to startX; otherwise they slide to the hidden offset and are
		// hidden 0.5 s later. deactivePrize sets the dimmer's visibility, and isShowMain also
		// toggles the main panel.
		Action actionDeactive;
		MoveToAction moveto;

		positionX_groupTop10andPrize = positionHide_group_top10.x;

		// Exact comparison, so a panel still sliding counts as open and a toggle mid-move hides
		// it.
		if (group_top10.getX() == -positionHide_group_top10.x) {

			group_top10.setVisible(true);
			group_prize.setVisible(true);

			positionX_groupTop10andPrize = -GOGGame.startX;
		}

		// --deactive dialog--
		else {
			// Visibility is switched off after 0.5 s, past the end of the 0.2 s slide, through an
			// action queued on group_main.
			actionDeactive = new Action() {
				float time = 0.5f;

				@Override
				public boolean act(float delta) {
					time -= delta;

					if (time < 0) {
						group_top10.setVisible(false);
						group_prize.setVisible(false);

						return true;
					}

					return false;
				}
			};
			group_main.addAction(actionDeactive);
		}

		// move top10 group

		moveto = new MoveToAction();
		// Both panels get the same target and a 0.2 s circleOut slide.
		moveto.setPosition(-positionX_groupTop10andPrize, 0);
		moveto.setDuration(0.2f);
		moveto.setInterpolation(Interpolation.circleOut);

		group_top10.addAction(moveto);

		// move prize group

		moveto = new MoveToAction();
		moveto.setPosition(-positionX_groupTop10andPrize, 0);
		moveto.setDuration(0.2f);
		moveto.setInterpolation(Interpolation.circleOut);

		group_prize.addAction(moveto);

		if (deactivePrize)
			bs.setVisible(true);
		else
			bs.setVisible(false);

		if (isShowMain)
			ShowOrHide_MainGroup();
	}

	/**
	 * Used at build time: when top-10 is not at its hidden offset, both panels jump there through
	 * zero-duration moves and are hidden after 0.5 s.
	 */
	private void Deactive_Top10andPrize() {
		if (group_top10.getX() != -positionHide_group_top10.x) {

			Action actionDeactive;
			MoveToAction moveto;

			positionX_groupTop10andPrize = positionHide_group_top10.x;

			if (group_top10.getX() == -positionHide_group_top10.x) {

				group_top10.setVisible(true);
				group_prize.setVisible(true);

				positionX_groupTop10andPrize = -GOGGame.startX;
			}

			// --deactive dialog--
			else {
				actionDeactive = new Action() {
					float time = 0.5f;

					@Override
					public boolean act(float delta) {
						time -= delta;

						if (time < 0) {
							group_top10.setVisible(false);
							group_prize.setVisible(false);

							return true;
						}

						return false;
					}
				};
				group_main.addAction(actionDeactive);
			}

			// moveto group top 10 to hide
			moveto = new MoveToAction();
			moveto.setPosition(-positionX_groupTop10andPrize, 0);
			moveto.setDuration(0.0f);

			group_top10.addAction(moveto);

			// moveto prize group to hide
			moveto = new MoveToAction();
			moveto.setPosition(-positionX_groupTop10andPrize, 0);
			moveto.setDuration(0.0f);

			group_prize.addAction(moveto);

		}
	}

	/**
	 * Snaps the main panel at once: an open panel goes 200 past its hidden offset with arrow 0
	 * shown, and a panel at either hidden spot returns to 0 with arrow 1 shown.
	 */
	private void Deactive_MainGroup() {

		MoveToAction moveto;

		moveto = new MoveToAction();
		float positionX = positionHide_group_main.x + 200;

		// Both -hide and -hide-200 count as hidden.
		if (!(group_main.getX() == -positionHide_group_main.x)
				&& !(group_main.getX() == -positionHide_group_main.x - 200)) {
			arrows.get(0).setVisible(true);
			arrows.get(1).setVisible(false);
		} else {
			positionX = 0;
			arrows.get(0).setVisible(false);
			arrows.get(1).setVisible(true);
		}

		moveto.setPosition(-positionX, 0);
		moveto.setDuration(0.0f);

		group_main.addAction(moveto);
	}

	/**
	 * Closes at tournament end. It retracts the side panels when top-10 is right of -1500, shrinks
	 * the strip's dimmer, and slides the main panel to 300 past its hidden offset over 0.3 s.
	 */
	protected void Close_MainGroup() {

		if (group_top10.getX() > -1500) {
			ShowOrHide_Top10andPrizeGroup(false, false);
		}

		MoveToAction moveto;

		// The strip is reset to 0 and its text slides back to 0 over 0.5 s.
		group_bg.setX(0);
		moveto = new MoveToAction();
		moveto.setPosition(0, 0);
		moveto.setDuration(0.5f);
		label_detail.addAction(moveto);

		group_bg.addAction(new Action() {
			float time = 0.5f;
			// plus is fixed from the frame time when the action is created: at 1/60 s it is 0.02,
			// so the width stays near 120 until the 0.5 s timer snaps it to 0.
			float plus = Gdx.graphics.getDeltaTime() * 1 * 1.2f, width = 120;

			@Override
			public boolean act(float delta) {
				time -= delta;
				width -= plus;
				bsDetail.setBounds(0, 0, width, 1430);
				if (time < 0) {
					bsDetail.setBounds(0, 0, 0, 1430);
					return true;
				}
				return false;

			}
		});

		moveto = new MoveToAction();
		// This offset is neither spot that ShowOrHide_MainGroup treats as hidden, so its next call
		// slides the panel to its hidden offset, with arrow 0 showing.
		float positionX = positionHide_group_main.x + 300;
		moveto.setPosition(-positionX, 0);
		moveto.setDuration(0.3f);

		group_main.addAction(moveto);
	}

	/**
	 * Toggles the main panel over 0.1 s. An open or moving panel hides to -hide with circleIn,
	 * while one at -hide or -hide-200 opens to 0 with circleOut. The arrows swap, and the strip's
	 * dimmer grows when hiding and shrinks when opening.
	 */
	private void ShowOrHide_MainGroup() {

		MoveToAction moveto;
		// group main
		moveto = new MoveToAction();
		float positionX = positionHide_group_main.x;
		if (!(group_main.getX() == -positionHide_group_main.x)
				&& !(group_main.getX() == -positionHide_group_main.x - 200)) {
			arrows.get(0).setVisible(true);
			arrows.get(1).setVisible(false);
			moveto.setInterpolation(Interpolation.circleIn);

			MoveToAction moveto_group_bg = new MoveToAction();
			// group_bg sits at 0,0 inside group_main, so arrow 0's x applies directly; the text
			// ends 40 to its right.
			moveto_group_bg.setPosition(arrows.get(0).getX() + 40, 0);
			moveto_group_bg.setDuration(0.5f);
			label_detail.addAction(moveto_group_bg);

			group_bg.addAction(new Action() {
				// The step per frame is fixed at creation: at 1/60 s it is 8, so the width passes
				// 130 on the 17th frame and is clamped to 130.
				float plus = Gdx.graphics.getDeltaTime() * 40 * 12f, width = 0;

				@Override
				public boolean act(float delta) {
					width += plus;
					bsDetail.setBounds(0, 0, width, 1430);
					if (width > 130) {
						bsDetail.setBounds(0, 0, 130, 1430);
						return true;
					}
					return false;

				}
			});
		} else {
			positionX = 0;

			arrows.get(0).setVisible(false);
			arrows.get(1).setVisible(true);
			moveto.setInterpolation(Interpolation.circleOut);

			group_bg.setX(0);
			MoveToAction moveto_group_bg = new MoveToAction();
			// The text slides off to -300 while the dimmer shrinks from 120 by the same step,
			// reaching 0 in 15 frames at 1/60 s.
			moveto_group_bg.setPosition(-300, 0);
			moveto_group_bg.setDuration(0.5f);
			label_detail.addAction(moveto_group_bg);

			group_bg.addAction(new Action() {
				float plus = Gdx.graphics.getDeltaTime() * 40 * 12f, width = 120;

				@Override
				public boolean act(float delta) {
					width -= plus;
					bsDetail.setBounds(0, 0, width, 1430);
					if (width <= 0) {
						bsDetail.setBounds(0, 0, 0, 1430);
						return true;
					}
					return false;
				}
			});

		}
		moveto.setPosition(-positionX, 0);
		moveto.setDuration(0.1f);

		group_main.addAction(moveto);
	}

	// ==sync actor base on group file name ======================================================

	private void SyncActor(JsonSprite data, JsonActor actor) {
		// Places an actor in the panel named by its file name; unknown names leave it unattached,
		// and a null name throws, as a switch on a null String does.
		switch (data.getFileName()) {
		case "group_main":
			group_main.addActor(actor);
			break;
		case "group_top10":
			group_top10.addActor(actor);
			break;
		case "group_prize":
			group_prize.addActor(actor);
			break;
		default:
			break;
		}
	}

	/**
	 * Adds both actors, the first drawing under the second; "group_top10_main" also goes to
	 * group_top10.
	 */
	private void SyncActor(JsonSprite data, JsonActor actor, JsonActor actor2) {
		switch (data.getFileName()) {
		case "group_main":
			group_main.addActor(actor);
			group_main.addActor(actor2);
			break;
		case "group_top10":
			group_top10.addActor(actor);
			group_top10.addActor(actor2);
			break;
		case "group_prize":
			group_prize.addActor(actor);
			group_prize.addActor(actor2);
			break;
		case "group_top10_main":
			group_top10.addActor(actor);
			group_top10.addActor(actor2);
			break;
		default:
			break;
		}
	}

	/**
	 * Same file-name routing, applied to labels.
	 */
	private void SyncActorLabel(JsonSprite data, Label label) {
		switch (data.getFileName()) {
		case "group_main":
			group_main.addActor(label);
			break;
		case "group_top10":
			group_top10.addActor(label);
			break;
		case "group_prize":
			group_prize.addActor(label);
			break;
		default:
			break;
		}
	}

	@Override
	public void act(float delta) {
		// A reload waits until the asset manager finishes loading, then empties the old contents
		// and rebuilds every group by calling Init again.
		if (isreload) {
		// Polled every frame until it returns true.
		if (Assets.update())
		{
			isreload = false;
			// Children, actions and cached textures are cleared before Init rebuilds, so the lists
			// start empty for index pairing.
			resetForReload();
			Init();
		}
		}
		// Runs after any rebuild, so the new actors act this frame.
		super.act(delta);
	}

	private void resetForReload() {
		// The overridden clear() disposes the cached avatar textures and Group.clear() drops this
		// dialog's actions, ending any running countdown; the cache list is emptied only after
		// disposal.
		clear();
		listAvatar.clear();
		group_main.clear();
		group_top10.clear();
		group_prize.clear();
		group_info.clear();
		group_bg.clear();
		box_ranks.clear();
		box_avatars_frame_main.clear();
		box_frams_top10.clear();
		box_avatars_main.clear();
		box_avatars_top10.clear();
		arrows.clear();
		label_IDs.clear();
		label_PTS.clear();
		group_boxs.clear();
		actor_ranks.clear();
		label_ID_NAME.clear();
		label_IDs_top10.clear();
		label_PTs_top10.clear();
		label_rank_prize.clear();
		label_chip_prize.clear();
		actor_chip_prize.clear();
		my_rank.clear();
		sprite_Ranks.clear();
	}

	/**
	 * Compares by texture identity, since a slot shares the cached sprite it was given; slots
	 * without a sprite are skipped.
	 */
	private boolean isAvatarShown(Sprite sprite) {
		for (JsonActor slot : box_avatars_main)
			if (slot.getSprite() != null && slot.getSprite().getTexture() == sprite.getTexture())
				return true;
		for (JsonActor slot : box_avatars_top10)
			if (slot.getSprite() != null && slot.getSprite().getTexture() == sprite.getTexture())
				return true;
		return false;
	}

	// -UPDATE AVATAR TEXTURE------------------------

	private void updateAvatar(final String urlAvatar, final JsonActor avatars) {
		// Past 50 cached avatars, every cached texture not shown by an avatar slot is disposed
		// and removed from the cache; textures still shown stay cached.
		if (listAvatar.size() > 50) {
			// Iterates backwards so removals do not shift entries still to be visited; a sweep
			// runs once the cache holds 51 entries.
			for (int i = listAvatar.size() - 1; i >= 0; i--) {
				if (!isAvatarShown(listAvatar.get(i).getSprite()))
					listAvatar.remove(i).getSprite().getTexture().dispose();
			}
		}

		// Cached entries are named by downloaded file path, so a hit needs this name to equal that
		// path.
		String fileName = FileUtils.getFileNameFromURLFacebook(urlAvatar);
		boolean isLoaded = false;
		for (JsonActor aAvatar : listAvatar) {
			if (aAvatar.getName().equals(fileName)) {
				isLoaded = true;
				// A cache hit shares the cached sprite with the slot.
				avatars.setSprite(aAvatar.getSprite());

				break;
			}
		}
		if (!isLoaded) {
			// download
			final RemoteSprite newAvatar = new RemoteSprite();
			// On a miss the download runs with a listener; a failure only prints, leaving the
			// slot's sprite as it was.
			FileUtils.startDownloadAvatar(newAvatar, urlAvatar, new IDownloadListener() {
				@Override
				public void processing(float percent) {

				}

				@Override
				public void failed(Throwable t) {
					t.printStackTrace();
				}

				@Override
				public void completed(final FileHandle file) {
					// Loading is deferred to an action on this dialog that fires 0.2 s later,
					// during act.
					addAction(new Action() {
						float time = 0.2f;

						@Override
						public boolean act(float delta) {
							time -= delta;
							if (time < 0) {
								newAvatar.setFileName(file.path());
								newAvatar.setUrl(urlAvatar);
								newAvatar.loadSpriteFromFile();

								if (newAvatar.getSprite() != null) {
									// The loaded sprite is copied into a new Sprite, cached under
									// the file path and assigned to the slot; a null sprite leaves
									// both slot and cache unchanged.
									JsonActor aAvatar = new JsonActor(new Sprite(newAvatar.getSprite()));
									aAvatar.setName(file.path());
									listAvatar.add(aAvatar);
									avatars.setSprite(aAvatar.getSprite());
								}

								return true;
							}
							return false;
						}
					});

				}
			}, RemoteSprite.TypeRemote.fb);

		}
	}

	/**
	 * Disposes every cached avatar texture before the normal clear removes children, actions and
	 * listeners; the list itself is not emptied here.
	 */
	@Override
	public void clear() {
		if (listAvatar.size() > 0) {
			for (JsonActor jsonActor : listAvatar) {
				jsonActor.getSprite().getTexture().dispose();
			}
		}
		super.clear();
	}

}
