/*
 * Builds a VIP rank dialog from a JSON screen layout and a JSON ranking list, and lets the player
 * browse each rank's benefits. The constructor loads label styles, fills the ranking list, then
 * creates actors for backgrounds, buttons, the progress bar, labels and bounds. Callers feed
 * server data through updateData and updateUserRank, which store titles, details and the player's
 * rank. MoveDetails shifts a focused index over that list when an arrow is clicked or a long
 * horizontal swipe ends. Show and Close animate the dialog's scale around the screen midpoint.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.ProgressBarActor;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonInfo;
import mobi.telredor.gog.assets.JsonProgress;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.assets.containers.JsonInfoContainer;
import mobi.telredor.gog.commonpacket.VipSystemSP;

public class VipSystemDialog extends Group{
	private static String LEFT = "left";
	private static String RIGHT = "right";
	public static String TEXT_TYPE = "text";
	public static String ICON_TYPE = "icon";

	/**
	 * Backgrounds from the layout not named "backgroung"; only the first is read, as the starting
	 * rank icon, so the layout must hold at least one when it has a "rank" bound.
	 */
	private List<JsonSprite> rankList = new ArrayList<>();

	private Label detail_lb;
	private JsonLabel nextRank_lb;
	private JsonLabel titleRank_lb;

	private ScrollPane scrollviewer;
	private Label.LabelStyle styleTohoma;
	private Label.LabelStyle styleArial;

	private ProgressBarActor process;

	private JsonActor rankIcon;
	private JsonSprite resDetail;
	private JsonSprite centerRank;
	private Vector2 firstTouched, secondTouched;
	private Vector2 firstDrag;
	private Vector2 secoundDrag;
	private Vector2 thirtDrag;

	/**
	 * Index into ListRanking of the rank whose details are shown; MoveDetails keeps it between 1
	 * and the last index, and Show resets it to userIdRank.
	 */
	private int focusIdRank;
	/**
	 * The player's own rank index, set by updateUserRank; updateData uses it to pick which entry
	 * fills the title and details.
	 */
	private int userIdRank;
	/**
	 * Set on touch-down only when the touched actor has no name; it gates both drag scrolling and
	 * the swipe handling on touch-up.
	 */
	private boolean isSwipe = false;
	/**
	 * One entry per ranking.json record, in file order; index 0 is never focused by MoveDetails
	 * and never filled by updateData.
	 */
	private List<RankItem> ListRanking = new ArrayList<>();


	private TransitionGroup screenCover;
	public VipSystemDialog(TransitionGroup screenCover) {
		if (screenCover != null) {
			this.screenCover = screenCover;
			addActor(this.screenCover);
			this.screenCover.setName("screenBG");
			this.screenCover.setVisible(true);
		}
		// initResource must run before Init, which passes the label styles to the labels and the
		// scroll pane.
		initResource();
		initRanking();
		Init();
	}
	
	private void initResource(){
		styleTohoma = new Label.LabelStyle();
		styleTohoma.font = Assets.getFont("world/fonts/tahoma.fnt");
		styleTohoma.fontColor = Color.WHITE;

		styleArial = new Label.LabelStyle();
		styleArial.font = GOGGame.game.getMainScreen().getArialFont();
		styleArial.fontColor = Color.WHITE;
	}
	
	private void Init(){
		JsonContainer container = Assets.getJson("world/screens/vipsystem/vipsystem.json");
		// get background
		Array<JsonSprite> backgroung = container.getBackgrounds();
		for (JsonSprite data : backgroung) {
			switch (data.getName()) {
			// Only the entry named "backgroung" is drawn here; every other background is kept in
			// rankList.
			case "backgroung":
				JsonActor item = new JsonActor(data);
				addActor(item);
				break;
			default:
				rankList.add(data);
				break;
			}

		}

		// get controls
		Array<JsonSprite> controls = container.getControls();
		for (final JsonSprite data : controls) {
			final ButtonActor actor = new ButtonActor(data);
			switch (data.getName()) {
			case "button":
				actor.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						Recharge();

					}
				});
				break;
			case "close":
				actor.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						Close();
					}
				});
				break;
			case "arrow_r":
				actor.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						MoveDetails(RIGHT);
					}
				});
				break;
			case "arrow_l":
				actor.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						MoveDetails(LEFT);
					}
				});
				break;
			default:
				break;
			}
			// Every control is added, whether or not a listener matched its name.
			addActor(actor);
		}

		// get progress bar and labels
		Array<JsonProgress> processbar = container.getProgressBars();
		// Only the first progress bar in the layout is used; it stays empty until updateData sets
		// a ratio.
		process = new ProgressBarActor(processbar.first());
		process.updateProcess(0f);
		addActor(process);

		Array<JsonSprite> labels = container.getLabels();

		for (JsonSprite data : labels) {
			JsonLabel actor;
			// These label names decide which labels are kept for later text changes; the title
			// uses the Tahoma style and the points label the Arial one.
			switch (data.getName()) {
				case "VIP 0: Benerfits":
					actor = new JsonLabel(data, data.getName(), styleTohoma);
					titleRank_lb = actor;
					addActor(actor);
					break;
				case "100 point to next rank":
					actor = new JsonLabel(data, data.getName(), styleArial);
					nextRank_lb = actor;
					addActor(actor);
					break;
				default:
					actor = new JsonLabel(data, data.getName(), styleTohoma);
					addActor(actor);
					break;
			}


		}
		// get bounds
		Array<JsonSprite> bounds = container.getBounds();
		for (final JsonSprite data : bounds) {
			switch (data.getName()) {
			case "detail":
				resDetail = data;
				CreateScrollViewer(new Vector2(data.getWidth(), data.getHeight()), new Vector2(data.getX(), data.getY()));
				break;
			case "rank":
				centerRank = data;
				// Turns the stored corner position into the centre, e.g. x 100 with width 80
				// becomes 140; updateUserRank later centres the icon on this point. As data is the
				// same object, the blank actor added below also uses the shifted position.
				centerRank.setX(data.getX() + data.getWidth() /2 ) ;
				centerRank.setY(data.getY() + data.getHeight() /2 ) ;
				CreateRankIcon(new Vector2(centerRank.getX(), centerRank.getY()));
				break;
			default:
				break;
			}
			// A blank actor over each bound has no name, so a touch on it passes the null-name
			// test in the touch listener and can start a swipe.
			Actor actor = new Actor();
			actor.setBounds(data.getX(), data.getY(), data.getWidth(), data.getHeight());
			addActor(actor);
		}
	}

	private void initRanking(){
		JsonInfoContainer containerRanking = Assets.getJsonInfo("world/screens/vipsystem/ranking.json");
		Array<JsonInfo> Ranks = containerRanking.getInfo();

		// Each record's name becomes the id, its file name the text region and its description the
		// icon region.
		for (JsonInfo item : Ranks)
		    ListRanking.add(new RankItem(item.getName(), item.getFile_name(), item.getDescription()));
	}

    /**
     * Builds a new sprite from the atlas region named by the rank's text or icon entry; any type
     * other than TEXT_TYPE yields the icon. rankid must be a valid ListRanking index, and the
     * sprite is flipped vertically before it is returned.
     */
    public Sprite GetRanking(int rankid, String type) {
		Sprite sprite;
		TextureAtlas atlas = Assets.getAtlas("world/screens/vipsystem/vipsystem.pack");

		if (type.equals(TEXT_TYPE))
			sprite = new Sprite(atlas.findRegion(ListRanking.get(rankid).rank_text));
		else
			sprite = new Sprite(atlas.findRegion(ListRanking.get(rankid).rank_icon));

		sprite.flip(false, true);

		if (sprite == null) {
		    sprite = null;
        }

	    return sprite;
    }
	
	private void CreateRankIcon(Vector2 centerPosition){
		rankIcon =new JsonActor(rankList.get(0));
		// Align.center puts the icon's centre, not its corner, on the given point.
		rankIcon.setPosition(centerPosition.x, centerPosition.y, Align.center);
		addActor(rankIcon);
	}
	
	
	private void CreateScrollViewer(Vector2 size, Vector2 position){

		ScrollPane.ScrollPaneStyle paneStyle = new ScrollPane.ScrollPaneStyle();

		TextureRegion tr = new TextureRegion(getTextBGAsset());
		paneStyle.background = new TextureRegionDrawable(tr);

		// This initial text is replaced by updateData and MoveDetails with a rank's details, pipes
		// turned into line breaks.
		detail_lb = new Label("this is text thisis a test.\nthis is text.\nthis is text.this is text thisis a test.\nthis is text.this is text thisis a test.\nthis is text.\nthis is text.this is text thisis a test.\nthis is text.this is text thisis a test.\nthis is text.\nthis is text.this is text thisis a test.\nthis is text.this is text thisis a test.\nthis is text.\nthis is text.this is text thisis a test.\nthis is text.this is text thisis a test.\nthis is text.\nthis is text.this is text thisis a test.\nthis is text.this is text thisis a test.\nthis is text.\nthis is text.this is text thisis a test.\nthis is text.this is text thisis a test.\nthis is text.\nthis is text.this is text thisis a test.\nthis is text.this is text thisis a test.\nthis is text.\nthis is text.this is text thisis a test.\nthis is text.this is text thisis a test.\nthis is text.\nthis is text.this is text thisis a test.\nthis is text.this is text thisis a test.\nthis is text.\nthis is text.this is text thisis a test.\nthis is text.this is text thisis a test.\nthis is text.\nthis is text.this is text thisis a test.\nthis is text.this is text thisis a test.\nthis is text.\nthis is text.this is text thisis a test.", styleArial);

		detail_lb.setFontScale(1.5f);

		// Wrapping folds long lines into the pane's width so the text grows downward.
		detail_lb.setWrap(true);
		detail_lb.setAlignment(Align.topLeft);

		scrollviewer = new ScrollPane(detail_lb, paneStyle);
		scrollviewer.setPosition(position.x, position.y);
		scrollviewer.setSize(size.x, size.y);
		scrollviewer.setFadeScrollBars(false);
		// layout runs first so the pane has measured the label before the scroll position is set.
		scrollviewer.layout();
		scrollviewer.setScrollPercentY(100);
		addActor(scrollviewer);
		
		
		
		firstTouched = new Vector2();
		secondTouched = new Vector2();
		firstDrag = new Vector2();
		secoundDrag = new Vector2();
		thirtDrag = new Vector2();
		
		// The listener sits on the whole dialog, so it sees every touch inside it; touchDown
		// returns true so drag and up events keep coming to it.
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
				Vector3 screenPos = new Vector3(x, y, 0f);
				
				// Only a topmost actor without a name, such as the blank bound actors, turns swipe
				// mode on; buttons and other named actors leave it off.
				Actor hit = getStage().hit(screenPos.x, screenPos.y, true);
				
				if (hit != null) {
					System.out.println("hit name: " + hit.getName());
					if (hit.getName() == null) {
						firstTouched.set(x, y);
						secondTouched.set(x, y);
						isSwipe = true;
                    }else isSwipe = false;
                }else isSwipe = false;

				// All three drag y values start at the touch-down y, so a tap with no drag leaves
				// the vertical distance at zero.
				firstDrag.y = y;
				secoundDrag.y = y;
				thirtDrag.y = y;
				
				return true;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer){
					secondTouched.set(x, y);
					thirtDrag.y = y;
					// Each drag event steps the scroll by the label height over 400 in the
					// direction the finger moved since the last event; an 800-high label moves 2
					// per event.
					if (thirtDrag.y > secoundDrag.y && isSwipe) {
						scrollviewer.setScrollY(scrollviewer.getScrollY()
								+ detail_lb.getHeight() / 400);
                    }
					else if (thirtDrag.y < secoundDrag.y && isSwipe) {
						scrollviewer.setScrollY(scrollviewer.getScrollY()
								- detail_lb.getHeight() / 400);
                    }
					// Saved after the comparison so the next event compares against this one.
					secoundDrag.y = y;
				super.touchDragged(event, x, y, pointer);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){				
				// a long horizontal swipe switches the rank, a short one scrolls the details
				if (isSwipe) {
					// A horizontal distance over 500 changes rank: moving right shows the previous
					// rank, moving left the next. A distance of exactly 500 neither switches rank
					// nor scrolls.
					if (Math.abs(secondTouched.x - firstTouched.x) > 500) {
						if (secondTouched.x > firstTouched.x) {
							MoveDetails(LEFT);
                        }else 
                        	MoveDetails(RIGHT);
                    }
                }
				
				// A shorter swipe also shifts the scroll percent by the total vertical distance
				// over 1000, e.g. a 200 upward drag adds 0.2.
				if (isSwipe && Math.abs(secondTouched.x - firstTouched.x) < 500) {
					if (thirtDrag.y > firstDrag.y) {
						scrollviewer.setScrollPercentY(scrollviewer
								.getScrollPercentY()
								+ Math.abs(thirtDrag.y - firstDrag.y) / 1000);
                    }
					else
						scrollviewer.setScrollPercentY(scrollviewer
								.getScrollPercentY()
								- Math.abs(thirtDrag.y - firstDrag.y) / 1000);
                }
				
				// Cleared so the next gesture starts from zero.
				firstTouched.set(0, 0);
				secondTouched.set(0, 0);
				firstDrag.set(0, 0);
				secoundDrag.set(0, 0);
				thirtDrag.set(0, 0);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
	}

	private Texture getTextBGAsset() {

		Texture textBg = Assets.getTexture("world/screens/vipsystem/textbg.ep");
		return textBg;
	}



	private void Recharge(){
		GOGGame.game.getMainScreen().showPaymentDialog();
	}
	
	/**
	 * LEFT steps back one rank and anything else steps forward, then the index is clamped to 1
	 * through the last index; with 6 ranks, RIGHT from 5 stays 5 and LEFT from 1 stays 1.
	 */
	private void MoveDetails(String action){
		if (LEFT.equals(action)) 
			focusIdRank--;
		else focusIdRank++;

		if (focusIdRank >= ListRanking.size() - 1)
			focusIdRank = ListRanking.size() - 1;
		if (focusIdRank < 1)
			focusIdRank = 1;

		// Waits 0.2 seconds, the length of the fade-out below, then swaps title and details while
		// the label is transparent and fades it back in. It reads focusIdRank when it fires, so
		// quick repeated moves show the latest index.
		Action changceTextAction = new Action() {
			float time = .2f;
			
			@Override
			public boolean act(float delta) {
				time -= delta;
				
				if (time < 0) {
					titleRank_lb.setText("RANK " + ListRanking.get(focusIdRank).id + ": " + ListRanking.get(focusIdRank).title);
					titleRank_lb.setAlignment(Align.center);


					detail_lb.setText(ListRanking.get(focusIdRank).content.replace("|", "\n"));
						
					AlphaAction alpha2 = new AlphaAction();
					alpha2.setAlpha(1);
					alpha2.setDuration(.2f);
					alpha2.setInterpolation(Interpolation.swingIn);
					detail_lb.addAction(alpha2);
					// Returning true ends the action; false keeps it counting down on the next
					// frame.
					return true;
				}
				return false;
			}
		};
		addAction(changceTextAction);
		
		AlphaAction alpha = new AlphaAction();
		alpha.setAlpha(0);
		alpha.setDuration(.2f);
		alpha.setInterpolation(Interpolation.swingOut);
		detail_lb.addAction(alpha);
	}
	
	/**
	 * Shrinks the dialog to zero over half a second, then hides it; the origin at the screen
	 * midpoint makes it shrink toward the centre.
	 */
	private void Close(){
		ScaleToAction actionIn = new ScaleToAction();
		actionIn.setScale(0f);
		actionIn.setDuration(.5f);
		actionIn.setInterpolation(Interpolation.swingIn);
		
		Action actionOut = new Action() {
			@Override
			public boolean act(float delta) {
				setVisible(false);
				return true;
			}
		};
		
		SequenceAction sequenceAction = new SequenceAction(actionIn, actionOut);
		setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
		addAction(sequenceAction);
	}
	
	/**
	 * Makes the dialog visible, snaps its scale to zero in the first action step, then grows it
	 * back to full size; the focused rank goes back to the player's own.
	 */
	public void Show(){
		setVisible(true);
		
		Action actionIn = new Action() {
			@Override
			public boolean act(float delta) {
				setScale(0);
				return true;
			}
		};
		
		ScaleToAction actionOut = new ScaleToAction();
		actionOut.setScale(1f);
		actionOut.setDuration(.5f);
		actionOut.setInterpolation(Interpolation.swingOut);
		
		SequenceAction sequenceAction = new SequenceAction(actionIn, actionOut);
		setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
		addAction(sequenceAction);
		
		focusIdRank = userIdRank;
	}
	
	/**
	 * Sets the bar to curPoint/totalpoint as a float, e.g. 30 of 120 gives 0.25; a zero total
	 * gives an infinite or NaN ratio, not an exception. arrData entry i fills ranking entry i+1,
	 * and an entry that fails, such as one past the ranking list, is printed and skipped. The
	 * title and details then show the player's own rank.
	 */
	public void updateData(int curPoint, int totalpoint, List<VipSystemSP.VipSystemItem> arrData){
		
		process.updateProcess((float) curPoint/totalpoint);
		
		for(int i =0; i< arrData.size(); i++){
			try{
				ListRanking.get(i + 1).title = arrData.get(i).title;
				ListRanking.get(i + 1).content = arrData.get(i).detail;
			}catch(Exception e){
				System.err.println(e.getMessage());
			}

		}
		titleRank_lb.setText("RANK " + ListRanking.get(userIdRank).id + ": " + ListRanking.get(userIdRank).title);
		titleRank_lb.setAlignment(Align.center);
		detail_lb.setText(ListRanking.get(userIdRank).content.replace("|", "\n"));

	}
	
	/**
	 * Replaces the icon, sizes the actor to the new sprite and centres it on centerRank, which
	 * Init already moved to the bound's centre; idRank must be a valid ListRanking index.
	 */
	public void updateUserRank(int idRank){
		rankIcon.setSprite(GetRanking(idRank, ICON_TYPE));
		rankIcon.setSize(rankIcon.getSprite().getWidth(), rankIcon.getSprite().getHeight());
		rankIcon.setPosition(centerRank.getX() - rankIcon.getWidth() / 2,
				centerRank.getY() - rankIcon.getHeight() / 2);
		userIdRank = idRank;
		focusIdRank = idRank;
	}

	private class RankItem {
		/**
		 * id follows "RANK " in the title; rank_text and rank_icon are atlas region names that
		 * GetRanking looks up.
		 */
		public String id, rank_text, rank_icon, title = "", content = "";

		/**
		 * The constructor's second and third values come from the ranking file's file name and
		 * description. title and content stay empty until updateData runs.
		 */
		public RankItem(String id, String rank_text, String rank_icon) {
		    this.id = id;
			this.rank_text = rank_text;
			this.rank_icon = rank_icon;
		}
	}
}
