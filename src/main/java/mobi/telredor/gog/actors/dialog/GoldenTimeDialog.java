/*
 * A scene2d group that runs a timed purchase event in four layers: a small countdown badge
 * (groupLogo), an event board (groupEvent), a shop panel with four tabs (groupShop) and a
 * confirmation box (GroupConfirm). The full constructor builds every actor from layout JSON
 * through init and hides all of them. setData then fills the texts and starts a countdown action
 * that updates both timer labels and both progress bars once a second, hiding the badge when time
 * runs out. Clicks move between the layers: badge to board, board to shop or confirmation,
 * confirmation to a web view or a native purchase.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;
import com.esotericsoftware.spine.SkeletonRenderer;

import java.util.ArrayList;
import java.util.List;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.SpineAnimationActor;
import mobi.telredor.gog.actors.SpineAnimationGroup;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.GoldenTimeElement;
import mobi.telredor.gog.assets.JsonInfo;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.assets.containers.JsonInfoContainer;
import mobi.telredor.gog.data.InAppItem;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.UrlUtils;

public class GoldenTimeDialog extends TransitionGroup
{

	/**
	 * Actor names used as a two-state marker; clearSelections reads and rewrites these names
	 * instead of keeping a separate flag.
	 */
	private final static String CHECKED = "checked";
	private final static String UNCHECKED = "unchecked";
	/**
	 * Assigned as names to the tab hit areas in init and matched by changeButton's switch, so both
	 * places must use the same constants.
	 */
	private final static String TAB_STORE = "tab_store";
	private final static String TAB_PREPAID = "tab_prepaid";
	private final static String TAB_SMS = "tab_sms";
	private final static String TAB_ATM = "tab_atm";
	private final static String BEST = "best";
	private final static String POPULAR = "popular";

	private final static String PLUS_VALUES = "+";
	private final static String EQUAL_VALUES = "=";

	/**
	 * Badge position; the constructor replaces it with its own copy, so later changes to the
	 * caller's vector have no effect.
	 */
	private Vector2 originPosition = new Vector2();
	/**
	 * Screen midpoint used by settingGroupObject to centre the event, shop and confirmation
	 * boards.
	 */
	private Vector2 CenterPosition = new Vector2();

	/**
	 * Coin threshold below which checkBalaneUser opens the event board by itself, and only for a
	 * main event.
	 */
	private long deadBalance = 20000;
	/**
	 * Set to true only when the countdown ends. After that, badge clicks are ignored and closing
	 * the board plays no cancel sound.
	 */
	private boolean isStopTimeCount = false;
	private boolean isMainEvent = false;
	private String cardtype, exchangeid;

	// For Main Panel
	protected Logger logger = new Logger("Golded time shopping",
			Config.LOG_LEVEL);
	private Group groupLogo = new Group();
	private Group groupEvent = new Group();
	private Group groupShop = new Group();
	private Group GroupConfirm = new Group();

	private final static float fontScale_Detail = 2f;
	private final static float fontScale_Detail_Shop_S = 1.8f;
	private final static float fontScale_Detail_Shop_M = 2f;
	private final static float fontScale_Detail_Confirm = 2f;
	private final static float fontScale_DetallSmall_Shop = 1.1f;
	private final static float fontScale_timer = 1.5f;
	private final static float fontScale_timerLogo = 0.8f;

	/**
	 * Both styles load their fonts when the field is initialised, so Assets and the main screen
	 * must be ready before any instance is created.
	 */
	private Label.LabelStyle labelStyleTohoma = new Label.LabelStyle(
			Assets.getFont("world/fonts/tahoma.fnt"), Color.WHITE);
	private Label.LabelStyle labelStyleArial = new Label.LabelStyle(
			GOGGame.game.getMainScreen().getArialFont(), Color.WHITE);

	public String eventid;

	private TransitionGroup screenCover;
	private Label labelTitleOnLogo;
	private JsonLabel labelChip;
	private JsonLabel labelMoneys;
	private JsonLabel labelUnit;
	private JsonLabel labelTitle;
	private JsonLabel labelVP;

	private JsonActor processLogo;
	private JsonActor processEvent;
	private JsonLabel labelTimer_logo;
	private JsonLabel labelTimer_Event;

	private JsonActor tabStore;
	private JsonActor tabPrepaid;
	private JsonActor tabSMS;
	private JsonActor tabATM;

	private JsonActor btActive;
	private JsonActor btUnactive0;
	private JsonActor btUnactive1;
	private JsonActor btUnactive2;
	private JsonActor btUnactive3;

	private ScrollPane scrollerPanel;
	private VerticalGroup verticalGroup_Atm;
	private VerticalGroup verticalGroup_Prepaid;
	private VerticalGroup verticalGroup_Sms;
	private VerticalGroup verticalGroup_Store;

	private JsonSprite tab_unActive;
	private JsonSprite tab_Active;

	private JsonSprite arrow_get;
	private JsonSprite checked;
	private JsonSprite unchecked;
	private JsonSprite tag_popular;
	private JsonSprite tag_best;

	private JsonInfo item_moneys;
	private JsonInfo item_status;
	private JsonInfo item_totalchip;
	private JsonInfo item_bg;
	private JsonInfo item_plus;
	private JsonInfo item_unit;
	private JsonInfo item_bonus;
	private JsonInfo item_chips;
	private JsonInfo item_equal;
	private JsonInfo item_calling;
	private JsonInfo item_checker;
	private JsonInfo item_bonus_values;

	private JsonSprite pro_box1;
	private JsonSprite pro_box2;

	/**
	 * Only hides the event group and does not call init, so the labels and actors that updateUI
	 * needs stay null on this path.
	 */
	public GoldenTimeDialog()
	{
		groupEvent.setVisible(false);
	}

	/**
	 * The cover is added first and the groups after it, so the cover draws beneath them and each
	 * later group draws above the earlier ones (confirmation over shop over board). The cover can
	 * be null; every use checks for that.
	 */
	public GoldenTimeDialog(Vector2 originPosition, float width, float height,
			TransitionGroup screenCover, boolean isMainEvent)
	{
		this();
		this.screenCover = screenCover;
		if (screenCover != null)
		{
			addActor(screenCover);
			this.screenCover.setVisible(false);
		}

		addActor(groupLogo);
		addActor(groupEvent);
		addActor(groupShop);
		addActor(GroupConfirm);

		this.originPosition = new Vector2(originPosition.x, originPosition.y);
		this.CenterPosition = new Vector2(GOGGame.getMidPointX(),
				GOGGame.getMidPointY());

		groupLogo
				.setPosition(this.originPosition.x, this.originPosition.y);

		/**
		 * Handle click to see event
		 */
		groupLogo.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				if (!isStopTimeCount)
				{
					clickShowEventDialog();
				}

			}
		});

		// init must run after the groups are attached and positioned, because it fills them and
		// sizes the boards around CenterPosition.
		init();

		/**
		 * Everything stays hidden until data is set
		 */
		groupLogo.setVisible(false);
		groupEvent.setVisible(false);
		groupShop.setVisible(false);
		GroupConfirm.setVisible(false);
		// Main event

		if (isMainEvent)
		{
			this.isMainEvent = true;
		}

	}

	/**
	 * Opens the event dialog for a main event when the user's coins are low
	 */
	private void checkBalaneUser()
	{
		// Example: 15000 coins is below 20000, so on a main event the board opens at once;
		// otherwise the cover is hidden instead.
		long myBalance = GOGGame.game.getUserInfo().getCoin();
		if (myBalance < deadBalance && isMainEvent)
		{
			clickShowEventDialog();
		}
		else if (screenCover != null)
		{
			screenCover.setVisible(false);
		}
	}

	/**
	 * Publishes this event's id on the game object and raises the event-payment flag; it runs each
	 * time the board opens.
	 */
	private void settingOnEventPaymen()
	{
		GOGGame.game.isEventPayment = true;
		GOGGame.game.eventID = eventid;
	}

	/**
	 * Turns a JSON array into elements with eight string fields each. A null input gives null, and
	 * an empty array gives an empty list. JsonValue.getString throws if an entry lacks any of the
	 * fields.
	 */
	private List<GoldenTimeElement> setupData(JsonValue data)
	{
		if (data != null)
		{
			List<GoldenTimeElement> l = new ArrayList<GoldenTimeElement>();
			for (JsonValue jsonValue : data.iterator())
			{
				GoldenTimeElement item = new GoldenTimeElement();
				item.isget = jsonValue.getString("isget");
				item.checker = jsonValue.getString("checker");
				item.chip = jsonValue.getString("chip");
				item.bonus = jsonValue.getString("bonus");
				item.totalchip = jsonValue.getString("totalchip");
				item.unit = jsonValue.getString("unit");
				item.moneys = jsonValue.getString("moneys");
				item.status = jsonValue.getString("status");

				l.add(item);
			}
			return l;

		}
		return null;
	}

	/**
	 * time must be "current/total" in seconds, and two seconds are added to each part: "3600/7200"
	 * gives currentTime 3602 and totalTime 7202. Input without a slash or with non-numeric parts
	 * throws before anything else is stored.
	 */
	public void setData(String title, String cardtype, String time,
			String chip, String unit, String moneys, String vp,
			String eventid, String exchangeid)
	{

		this.title = title;

		String[] strTime = time.split("/");

		currentTime = Float.parseFloat(strTime[0]) + 2;
		totalTime = Float.parseFloat(strTime[1]) + 2;

		this.chip = chip;
		this.unit = unit;
		this.moneys = moneys;
		this.vp = vp;
		this.cardtype = cardtype;

		this.eventid = eventid;
		this.exchangeid = exchangeid;

		groupLogo.setVisible(true);
		updateUI();

	}

	/**
	 * Filled by setData. title is also reused by clickConfirm as the in-app item name.
	 */
	private float currentTime;
	private float totalTime;
	private String title;
	private String chip;
	private String unit;
	private String moneys;
	private String vp;

	/**
	 * The balance check runs before the countdown is attached, so on a main event with low coins
	 * the board can already be open when the timer starts.
	 */
	private void updateUI()
	{
		labelTitleOnLogo.setText(title);
		labelTitleOnLogo.setAlignment(Align.center);
		labelTitle.setText(title);
		labelChip.setText(chip);
		labelUnit.setText(unit);
		labelMoneys.setText(moneys);
		labelVP.setText(vp);
		checkBalaneUser();

		// Measures whole seconds of wall-clock time since the action was created and decrements
		// timeCount each time that value changes. The count therefore follows real time rather
		// than frame deltas.
		addAction(new Action()
		{

			float timeCount = currentTime;
			int timeCountToInt;
			float widthScale;

			int hours, minutes, seconds;

			long startTime = TimeUtils.millis();
			// Computed immediately after startTime, so this starts at 0 and the first decrement
			// happens once one full second has passed.
			long elapsedTime = TimeUtils.timeSinceMillis(startTime) / 1000;
			long oldelapsed = elapsedTime;

			@Override
			public boolean act(float delta)
			{

				elapsedTime = TimeUtils.timeSinceMillis(startTime) / 1000;

				if (elapsedTime != oldelapsed)
				{
					oldelapsed = elapsedTime;
					timeCount--;
				}

				// Keeps running while the count is zero or more and nothing has stopped it; a
				// negative count or the stop flag falls into the else branch.
				if (!(timeCount < 0) && !isStopTimeCount)
				{

					timeCountToInt = (int) timeCount;

					// Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, displayed as
					// "01:02:05" on both timers.
					hours = timeCountToInt / 3600;
					minutes = (timeCountToInt % 3600) / 60;
					seconds = timeCountToInt % 60;

					labelTimer_logo.setText(String.format("%02d:%02d:%02d",
							hours, minutes, seconds));
					labelTimer_Event.setText(String.format("%02d:%02d:%02d",
							hours, minutes, seconds));

					// Fraction of time left, used as the horizontal scale of both bars: 3601 of
					// 7202 gives 0.5, so each bar is drawn at half width.
					widthScale = (timeCount / totalTime);
					processLogo.setScaleX(widthScale);
					processEvent.setScaleX(widthScale);

				}
				else
				{
					// Hides the badge, sets the shared stop flag and returns true, so the stage
					// removes this action and the labels keep their last values.
					groupLogo.setVisible(false);
					isStopTimeCount = true;
					return true;
				}

				return false;
			}
		});

	}

	/**
	 * Switches every actor named CHECKED back to the unchecked sprite and renames it. Actors with
	 * any other name are left alone. It relies on init having loaded the unchecked template.
	 */
	private void clearSelections(ArrayList<JsonActor> checkerList)
	{
		for (JsonActor checker : checkerList)
		{
			if (checker.getName().equals(CHECKED))
			{
				checker.setSprite(unchecked.getSprite());
				checker.setName(UNCHECKED);
			}
		}
	}

	/**
	 * Reads two layout files and one row-info file. Each entry is routed by its name into one of
	 * the four groups, kept in a field for later updates, or stored only as a template for
	 * building rows.
	 */
	private void init()
	{
		JsonContainer container = Assets
				.getJson("world/gold_hour/gold_hour.json");

		// Event layout backgrounds; names without their own case go to the event board.
		Array<JsonSprite> backround = container.getBackgrounds();

		for (JsonSprite data : backround)
		{
			JsonActor defaultActor = new JsonActor(data);

			String key = defaultActor.getName();
			switch (key)
			{
				// Event-board progress bar, whose scaleX the countdown sets.
				case "lock_bar":
					processEvent = new JsonActor(data);
					groupEvent.addActor(processEvent);
					break;

				// Sizes and centres the event group to match the board image, so the later actors
				// are placed relative to the board.
				case "event-board":
					settingGroupObject(groupEvent, defaultActor.getWidth(),
							defaultActor.getHeight());
					groupEvent.addActor(defaultActor);
					break;

				// Badge progress bar, scaled together with processEvent.
				case "lock_barS":
					processLogo = new JsonActor(data);
					groupLogo.addActor(processLogo);
					break;

				case "lockS":

					// Moves down by a sixth of its height and then back up by the same amount, one
					// second each, repeated forever. The two moves cancel out, so the lock bobs
					// without drifting.
					MoveByAction actionWoobleTop = new MoveByAction();
					actionWoobleTop.setAmountY(-defaultActor.getHeight() / 6f);
					actionWoobleTop.setDuration(1f);
					actionWoobleTop.setInterpolation(Interpolation.swingOut);

					MoveByAction actionWoobleBottom = new MoveByAction();
					actionWoobleBottom.setAmountY(defaultActor.getHeight() / 6f);
					actionWoobleBottom.setDuration(1f);
					actionWoobleBottom.setInterpolation(Interpolation.swingIn);

					SequenceAction action = new SequenceAction(
							actionWoobleTop, actionWoobleBottom);

					RepeatAction repeatAction = new RepeatAction();
					repeatAction.setCount(RepeatAction.FOREVER);
					repeatAction.setAction(action);

					defaultActor.addAction(repeatAction);

					groupLogo.addActor(defaultActor);
					break;

				case "lock_boxS":

					groupLogo.addActor(defaultActor);
					break;

				default:
					groupEvent.addActor(defaultActor);
			}

		}

		// Event layout controls. The buy button here opens the same confirmation as the shop's buy
		// button.
		Array<JsonSprite> controler = container.getControls();

		for (JsonSprite data : controler)
		{
			JsonActor defaultActor = new JsonActor(data);
			String key = defaultActor.getName();
			switch (key)
			{
				case "buy_button":
					ButtonActor buyButton = new ButtonActor(data);
					buyButton.addListener(new ClickListener()
					{
						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							GOGGame.game.playTouchOkSound();
							clickBuy();
						}
					});
					groupEvent.addActor(buyButton);
					break;
				case "infor":

					// Invisible hit area six times the icon's width, so the text beside the info
					// icon also opens the shop. It is added after the icon so it sits on top and
					// receives the touch.
					Actor boundDetail = new Actor();
					boundDetail.setBounds(data.getX(), data.getY(),
							data.getWidth() * 6f, data.getHeight());
					boundDetail.addListener(new ClickListener()
					{
						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							GOGGame.game.playTouchOkSound();
							clickViewDetail();
						}
					});
					groupEvent.addActor(defaultActor);
					groupEvent.addActor(boundDetail);
					break;
				case "close":

					ButtonActor closeButton = new ButtonActor(data);
					closeButton.addListener(new ClickListener()
					{
						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							clickCloseDialogEvent();
						}
					});
					groupEvent.addActor(closeButton);
					break;

				default:
					groupEvent.addActor(defaultActor);

			}
		}

		Array<JsonSprite> labels = container.getLabels();

		for (JsonSprite data : labels)
		{

			// By default a label shows its own layout name. The named cases below build their own
			// labels, and setData later replaces the text of title, unit, chip and moneys.
			JsonLabel defaultLable = new JsonLabel(data, labelStyleArial);
			defaultLable.setText(defaultLable.getName());
			String key = defaultLable.getName();
			switch (key)
			{
				case "title_Logo":
					// A plain Label centred on the layout point; the placeholder "Event" stays
					// until setData supplies the title.
					labelTitleOnLogo = new Label("Event", labelStyleArial);
					labelTitleOnLogo.setFontScale(data.getScaleX());
					labelTitleOnLogo.setPosition(data.getX(), data.getY(),
							Align.center);
					groupLogo.addActor(labelTitleOnLogo);
				break;

				case "timer_logo":
					labelTimer_logo = new JsonLabel(data, labelStyleTohoma);
					labelTimer_logo.setFontScale(fontScale_timerLogo);
					labelTimer_logo.setAlignment(Align.center);
					groupLogo.addActor(labelTimer_logo);
					break;

				case "title":
					labelTitle = new JsonLabel(data, labelStyleArial);
					labelTitle.setFontScale(fontScale_Detail);
					labelTitle.setText(key);
					groupEvent.addActor(labelTitle);
					break;

				case "timer":
					labelTimer_Event = new JsonLabel(data, labelStyleArial);
					labelTimer_Event.setFontScale(fontScale_Detail);
					groupEvent.addActor(labelTimer_Event);
					break;

				case "unit":
					labelUnit = new JsonLabel(data, labelStyleArial);
					labelUnit.setFontScale(fontScale_Detail);
					labelUnit.setText(key);
					groupEvent.addActor(labelUnit);
					break;

				case "chip":
					labelChip = new JsonLabel(data, labelStyleTohoma);
					labelChip.setText(key);
					groupEvent.addActor(labelChip);
					break;
				case "moneys":
					labelMoneys = new JsonLabel(data, labelStyleTohoma);
					labelMoneys.setText(key);
					groupEvent.addActor(labelMoneys);
					break;

				default:
					defaultLable.setFontScale(fontScale_Detail);
					groupEvent.addActor(defaultLable);
			}

		}

		// Only arrow_get is handled here; it becomes a Spine animation placed at the bound's
		// position on the board.
		Array<JsonSprite> bounds = container.getBounds();
		for (JsonSprite jsonSprite : bounds)
		{

			String key = jsonSprite.getName();

			switch (key)
			{

				case "arrow_get":

					// Setup animation one time

					SpineAnimationGroup group = new SpineAnimationGroup();
					SpineAnimationActor spineAnimationActor = new SpineAnimationActor(
							new SkeletonRenderer(),
							"world/gold_hour/arrow_get/arrow_get");

					spineAnimationActor.setPosition(jsonSprite.getX(),
							jsonSprite.getY());
					group.addSpine(spineAnimationActor);
					group.setActive(true);
					groupEvent.addActor(group);
					break;

			}
		}

		// From here the same variable holds the shop layout; the event layout is no longer needed.
		container = Assets.getJson("world/gold_hour/gold_hour_shop.json");

		Array<JsonSprite> backgroundsShop = container.getBackgrounds();

		for (JsonSprite data : backgroundsShop)
		{

			String key = data.getName();
			JsonActor defaultActor = new JsonActor(data);

			switch (key)
			{
				// The small board sizes the confirmation group and the large board sizes the shop
				// group, both centred on screen.
				case "board-S":
					settingGroupObject(GroupConfirm, defaultActor.getWidth(),
							defaultActor.getHeight());
					GroupConfirm.addActor(defaultActor);
					break;
				case "board-L":
					settingGroupObject(groupShop, defaultActor.getWidth(),
							defaultActor.getHeight());
					groupShop.addActor(defaultActor);
					break;
				case "content_box":
					groupShop.addActor(defaultActor);
					break;
				// The inactive tab images are told apart by file name. The store's image starts
				// hidden because the store tab starts selected and the scroll pane opens on the
				// store list.
				case "tab_unactive":
					key = data.getFileName();
					switch (key)
					{
						case "store":
							btUnactive0 = new JsonActor(data);
							btUnactive0.setVisible(false);
							groupShop.addActor(btUnactive0);
							break;
						case "prepaid":
							btUnactive1 = new JsonActor(data);
							groupShop.addActor(btUnactive1);
							break;
						case "sms":
							btUnactive2 = new JsonActor(data);
							groupShop.addActor(btUnactive2);
							break;
						case "atm":
							btUnactive3 = new JsonActor(data);
							groupShop.addActor(btUnactive3);
							break;

					}
					break;
				case "tab_active":
					btActive = new JsonActor(data);
					groupShop.addActor(btActive);
					break;
				default:
					groupShop.addActor(defaultActor);
			}

		}

		// Several entries here (checked, unchecked, tab contents, arrow, boxes, tags) are only
		// stored as sprite templates and are not added to any group.
		Array<JsonSprite> controlsShop = container.getControls();
		for (JsonSprite data : controlsShop)
		{
			String key = data.getName();

			switch (key)
			{

				case "checked":
					checked = data;
					break;
				case "unchecked":
					unchecked = data;
					break;
				case "tab_content_unactive":
					tab_unActive = data;
					break;
				case "tab_content_active":
					tab_Active = data;
					break;
				case "buy_button":
					ButtonActor buyButton = new ButtonActor(data);
					buyButton.addListener(new ClickListener()
					{
						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							GOGGame.game.playTouchOkSound();
							clickBuy();
						}
					});
					groupShop.addActor(buyButton);
					break;

				case "ok_button":
					ButtonActor okButton = new ButtonActor(data);
					okButton.addListener(new ClickListener()
					{

						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							GOGGame.game.playTouchOkSound();
							clickConfirm();
						}

					});
					GroupConfirm.addActor(okButton);
					break;
				// The file name decides what a close button closes: "confirm_table" closes the
				// confirmation, any other value closes the shop. trim makes stray spaces in the
				// file name harmless.
				case "close":
					ButtonActor closeButton = new ButtonActor(data);
					key = data.getFileName().trim();
					switch (key)
					{
						case "confirm_table":
							closeButton.addListener(new ClickListener()
							{
								@Override
								public void clicked(InputEvent event, float x,
										float y)
								{
									clickCloseDialogConfirm();
								}

							});
							GroupConfirm.addActor(closeButton);
							break;
						default:
							closeButton.addListener(new ClickListener()
							{
								@Override
								public void clicked(InputEvent event, float x,
										float y)
								{
									clickCloseDialogShop();
								}
							});
							groupShop.addActor(closeButton);
					}
					break;
				case "arrow_get":
					arrow_get = data;
					break;
				case "pro_box1":
					pro_box1 = data;
					break;
				case "pro_box2":
					pro_box2 = data;
					break;
				case "tag1":
					tag_best = data;
					break;
				case "tag2":
					tag_popular = data;
					break;

			}

		}

		Array<JsonSprite> labelList = container.getLabels();

		for (JsonSprite data : labelList)
		{

			// Every shop label starts at 1.8; a file name of "small" lowers it to 1.1. The null
			// check avoids a NullPointerException on labels without a file name.
			JsonLabel defaultLabel = new JsonLabel(data, labelStyleArial);
			defaultLabel.setText(data.getName());
			defaultLabel.setFontScale(fontScale_Detail_Shop_S);
			if (data.getFileName()!=null && data.getFileName().toString().equals("small"))
			{
				defaultLabel.setFontScale(fontScale_DetallSmall_Shop);
			}

			String key = defaultLabel.getName();
			switch (key)
			{
				case "vp":
					labelVP = new JsonLabel(data, labelStyleArial);
					labelVP.setText(data.getName());
					labelVP.setFontScale(fontScale_Detail_Shop_S);
					groupShop.addActor(labelVP);
					break;
				// The confirmation question goes into the confirmation group at its own scale; any
				// other unnamed label goes into the shop.
				case "Are you sure":
					defaultLabel.setFontScale(fontScale_Detail_Confirm);
					GroupConfirm.addActor(defaultLabel);
					break;
				default:
					groupShop.addActor(defaultLabel);
			}

		}

		Array<JsonSprite> boundsShop = container.getBounds();
		for (JsonSprite data : boundsShop)
		{
			String key = data.getName();
			JsonActor defaultActor = new JsonActor(data);
			switch (key)
			{
				// Creates the four tab lists and a scroll pane that starts on the store list.
				// setScrollBarPositions(true, false) puts the horizontal bar at the bottom and the
				// vertical bar on the left. Scroll percent 1 moves the view to the end of its
				// vertical range.
				case "table":
					groupShop.addActor(defaultActor);

					verticalGroup_Store = new VerticalGroup();
					verticalGroup_Prepaid = new VerticalGroup();
					verticalGroup_Sms = new VerticalGroup();
					verticalGroup_Atm = new VerticalGroup();

					TextureAtlas region = Assets
							.getAtlas("world/gold_hour/gold_hour_shop.pack");
					ScrollPane.ScrollPaneStyle paneStyle = new ScrollPane.ScrollPaneStyle();
					paneStyle.background = new TextureRegionDrawable(region
							.findRegion("bgscoll"));

					scrollerPanel = new ScrollPane(verticalGroup_Store,
							paneStyle);

					scrollerPanel.setSize(data.getWidth(), data.getHeight());
					scrollerPanel.setPosition(data.getX(), data.getY());

					scrollerPanel.setFadeScrollBars(false);

					scrollerPanel.setScrollBarPositions(true, false);
					groupShop.addActor(scrollerPanel);

					scrollerPanel.setScrollPercentY(1f);
					break;

				// Each tab is a hit area named with a tab constant, so changeButton can tell which
				// one was clicked.
				case "tab_store":

					tabStore = new JsonActor(data);
					tabStore.setName(TAB_STORE);
					tabStore.addListener(new ClickListener()
					{
						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							GOGGame.game.playTouchOkSound();
							changeButton(tabStore);
						}

					});

					groupShop.addActor(tabStore);

					break;
				case "tab_prepaid":
					tabPrepaid = new JsonActor(data);
					tabPrepaid.setName(TAB_PREPAID);
					tabPrepaid.addListener(new ClickListener()
					{
						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							GOGGame.game.playTouchOkSound();
							changeButton(tabPrepaid);
						}
					});
					groupShop.addActor(tabPrepaid);
					break;

				case "tab_sms":
					tabSMS = new JsonActor(data);
					tabSMS.setName(TAB_SMS);
					tabSMS.addListener(new ClickListener()
					{
						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							GOGGame.game.playTouchOkSound();
							changeButton(tabSMS);
						}
					});
					groupShop.addActor(tabSMS);
					break;

				case "tab_atm":
					tabATM = new JsonActor(data);
					tabATM.setName(TAB_ATM);
					tabATM.addListener(new ClickListener()
					{
						@Override
						public void clicked(InputEvent event, float x, float y)
						{
							GOGGame.game.playTouchOkSound();
							changeButton(tabATM);
						}
					});
					groupShop.addActor(tabATM);
					break;
			}

		}

		// Row layout templates for the scroll lists, stored by name; names without a case are
		// ignored.
		JsonInfoContainer infoContainer = Assets
				.getJsonInfo("world/gold_hour/item_scoll.json");

		Array<JsonInfo> infors = infoContainer.getInfo();

		for (JsonInfo data : infors)
		{
			String key = data.getName();
			switch (key)
			{
				case "checker":
					item_checker = data;
					break;
				case "moneys":
					item_moneys = data;
					break;
				case "status":
					item_status = data;
					break;
				case "totalchip":
					item_totalchip = data;
					break;
				case "bg":
					item_bg = data;
					break;
				case "plus":
					item_plus = data;
					break;
				case "unit":
					item_unit = data;
					break;
				case "bonus":
					item_bonus = data;
					break;
				case "chips":
					item_chips = data;
					break;
				case "equal":
					item_equal = data;
					break;

				case "calling":
					item_calling = data;
					break;
				case "bonus_values":
					item_bonus_values = data;
					break;

			}
		}

	}

	/**
	 * Only shows the confirmation box; the board or shop stays visible underneath it.
	 */
	protected void clickBuy()
	{
		GroupConfirm.setVisible(true);
	}

	/**
	 * Card types "3" and "4" buy natively, using the exchange id as the product code and the title
	 * as the name. Every other type opens a web view whose URL ends with eventId and exchangeId.
	 * Both paths then close the confirmation and the board, which brings the badge back. cardtype
	 * comes from setData, so it is null before setData runs.
	 */
	protected void clickConfirm()
	{
		if (!cardtype.equals("3") && !cardtype.equals("4"))
		{
			String url = UrlUtils.prepareBBU() + "&eventId="
					+ eventid + "&exchangeId=" + exchangeid;
			System.out.println("URL Shopping: " + url);
			GOGGame.game.showWebView(url, true);
		}
		else
		{
			InAppItem itemEvent = new InAppItem();
			itemEvent.setExchangeCode(exchangeid);
			itemEvent.setName(title);

			GOGGame.game.getNativeHandler().purchaseProduct(itemEvent);
		}

		clickCloseDialogConfirm();
		clickCloseDialogEvent();

	}

	/**
	 * The first action sets scale 0 on its first act, so the board pops from nothing to full size
	 * over 0.5 s every time it opens, even if it was left at scale 1. The origin is centred so the
	 * pop grows from the middle.
	 */
	protected void clickShowEventDialog()
	{

		settingOnEventPaymen();

		GOGGame.game.playTouchOpenSound();

		Action actionIn = new Action()
		{

			@Override
			public boolean act(float delta)
			{
				groupEvent.setScale(0);
				return true;
			}
		};

		ScaleToAction actionOut = new ScaleToAction();

		actionOut.setScale(1f);
		actionOut.setDuration(0.5f);
		actionOut.setInterpolation(Interpolation.swingOut);

		SequenceAction sequenceAction = new SequenceAction(actionIn, actionOut);

		groupEvent.setVisible(true);
		groupEvent.setOrigin(Align.center);
		groupEvent.addAction(sequenceAction);

		groupLogo.setVisible(false);
		if (screenCover != null)
		{
			screenCover.setVisible(true);
		}

	}

	/**
	 * Opens the shop on top of the board without hiding it; the shop's close button only hides the
	 * shop.
	 */
	protected void clickViewDetail()
	{

		groupShop.setVisible(true);
	}

	/**
	 * Shows the badge again and hides the cover. The cancel sound plays only while the countdown
	 * is still running.
	 */
	protected void clickCloseDialogEvent()
	{
		groupEvent.setVisible(false);

		if (!isStopTimeCount)
		{
			GOGGame.game.playTouchCancelSound();
		}

		groupLogo.setVisible(true);
		if (screenCover != null)
		{
			screenCover.setVisible(false);
		}
	}

	protected void clickCloseDialogShop()
	{
		GOGGame.game.playTouchCancelSound();
		groupShop.setVisible(false);
	}

	protected void clickCloseDialogConfirm()
	{
		GOGGame.game.playTouchCancelSound();
		GroupConfirm.setVisible(false);

	}

	/**
	 * Size must be set before the centred position, because Align.center places the group by its
	 * middle, which depends on its width and height.
	 */
	private void settingGroupObject(Group groupTo, float width, float height)
	{
		groupTo.setSize(width, height);
		groupTo.setPosition(CenterPosition.x, CenterPosition.y, Align.center);
	}

	/**
	 * Moves the active highlight to the centre of the clicked tab, shows every inactive image,
	 * then hides the one under the selected tab and swaps the scroll content. A name outside the
	 * four constants leaves all four inactive images visible and the content unchanged.
	 */
	private void changeButton(JsonActor tab)
	{
		
		btActive.setPosition(tab.getX() + tab.getWidth() / 2, tab.getY()
				+ tab.getHeight() / 2, Align.center);

		btUnactive0.setVisible(true);
		btUnactive1.setVisible(true);
		btUnactive2.setVisible(true);
		btUnactive3.setVisible(true);

		switch (tab.getName())
		{
			case TAB_ATM:
				btUnactive3.setVisible(false);
				scrollerPanel.setWidget(verticalGroup_Atm);

			break;
			case TAB_SMS:
				btUnactive2.setVisible(false);
				scrollerPanel.setWidget(verticalGroup_Sms);

			break;
			case TAB_PREPAID:
				btUnactive1.setVisible(false);
				scrollerPanel.setWidget(verticalGroup_Prepaid);

			break;
			case TAB_STORE:
				btUnactive0.setVisible(false);
				scrollerPanel.setWidget(verticalGroup_Store);

			break;
			default:
			break;

		}

	}

}
