/*
 * Runs a pick-an-item bonus round: it loads a layout json and its atlases, builds the boards,
 * items and hidden value labels, and plays the lines of the matching entry one at a time. Callers
 * must run LoadAssets, then ConfigStartUp, then init, before ActivePlayEffect, because each step
 * uses what the previous one set. A click sends the line id and item index to the server and
 * blocks further picks until ReceicedData handles the reply. That reply reveals the coin, updates
 * every total label and the slot's win, and then opens the next line or ends the game. Once the
 * game ends, a three-second action asks the slot renderer to close it, and Dispose unloads every
 * atlas.
 */
package mobi.telredor.gog.slots.minigame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.esotericsoftware.spine.SkeletonRenderer;

import java.util.ArrayList;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.SpineAnimationActor;
import mobi.telredor.gog.actors.SpineAnimationGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.commonpacket.MiniGame_MINIGAME_CLICK;
import mobi.telredor.gog.commonpacket._PacketIdManager;
import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.slots.SlotGameWorld;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.TextUtils;

/**
 * Gen2 bonus game shown over the slot. Its layout is slots/slot_minigame/minigame<id>/minigame<id>.json
 * (a MinigameContainer): InfoBoard 0 is drawn while playing and InfoBoard 1 when it ends; the lines
 * (Matrix) of the Minigame entry with this id are played one after another.
 * A pick sends MINIGAME_CLICK with data "lineId,index"; the reply gives status (not 0 = pick again,
 * on the next line if any; 0 = the end), the pick's coin, the bonus total and, at the end, the
 * coins under the items not picked.
 */
public class MinigameGen2 extends Group {
	public enum state {
		LOADING, PLAYING, END
	}

	/**
	 * Picks are accepted only in PLAYING; this class itself sets only END, so the caller must move
	 * the stage out of LOADING.
	 */
	public state gameStage = state.LOADING;
	public boolean LoadCompleted;

	private SlotGameRenderer slotRenderer;
	private byte miniGameId;
	private String path, name;
	private MinigameContainer container;
	private Minigame minigame;
	/**
	 * The first entry is the minigame's own pack, and init takes every board and item sprite from
	 * it; item atlases follow, without duplicates.
	 */
	private Array<String> atlases = new Array<String>();
	private SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
	private Label.LabelStyle style;
	private Group resultBoard = new Group();
	private Array<JsonLabel> totalLabels = new Array<JsonLabel>();
	/**
	 * Indexed [line][item], parallel to each Matrix's ArraySpine; a visible value label marks an
	 * item that was already picked or revealed.
	 */
	private Array<Array<JsonLabel>> valueLabels = new Array<Array<JsonLabel>>();
	/**
	 * currentLine is the only line that accepts picks, and picked keeps the index of the pick that
	 * is awaiting a reply.
	 */
	private int currentLine, picked;
	/**
	 * True from sending a pick until its reply arrives, so a second click cannot send a second
	 * packet.
	 */
	private boolean waiting;
	private Logger log = new Logger("MinigameGen2");

	public MinigameGen2(SlotGameRenderer slotRenderer, byte miniGameId) {
		this.slotRenderer = slotRenderer;
		this.miniGameId = miniGameId;
		name = "minigame" + miniGameId;
		path = "slots/slot_minigame/" + name + "/";
	}

	public void LoadAssets() {
		container = new Json().fromJson(MinigameContainer.class, FileUtils.getFileHandle(path + name + ".json"));
		atlases.add(path + name + ".pack");
		for (ItemList item : container.ItemList) {
			// With identity false, contains compares by equals, so items that share an atlas load
			// it only once.
			if (!atlases.contains(path + item.atlat + ".pack", false)) {
				atlases.add(path + item.atlat + ".pack");
			}
		}
		for (String atlas : atlases) {
			Assets.loadAtlas(atlas);
		}
	}

	public void ConfigStartUp() {
		// No break, so if several entries share this id the last one is used.
		for (Minigame game : container.Minigame) {
			if (game.MiniID == miniGameId) {
				minigame = game;
			}
		}
		currentLine = 0;
		style = new Label.LabelStyle(Assets.getFont("world/fonts/number.fnt"), Color.WHITE);
	}

	public void init() {
		TextureAtlas atlas = Assets.getAtlas(atlases.first());
		for (InfoBoard board : container.InfoBoard) {
			// Objects from BoardType 0 go straight onto this group; every other board type goes to
			// resultBoard, which stays hidden until the game ends.
			Group group = board.BoardType == 0 ? this : resultBoard;
			for (ObjectData object : board.ObjectItem) {
				// Object_Type 0 is an atlas image named by Text; any other type is a label that
				// shows Text.
				if (object.Object_Type == 0) {
					JsonActor image = new JsonActor(flip(atlas.createSprite(object.Text)));
					image.setPosition(object.x, object.y);
					group.addActor(image);
				} else {
					JsonLabel label = label(group, object.Text, object.x, object.y, object.Color, object.Scale);
					label.setAlignment(object.Align);
					// Labels marked "total" are rewritten with the bonus total on each reply.
					if ("total".equals(object.ValueAction)) {
						totalLabels.add(label);
					}
				}
			}
		}
		for (int l = 0; l < minigame.MatrixInfo.size(); l++) {
			final int line = l;
			Matrix matrix = minigame.MatrixInfo.get(l);
			// x, y and ArrayItemID are parallel comma lists, and index i of each describes one
			// item; x "10,80", y "50,50", ids "3,4" give item 3 at (10,50) and item 4 at (80,50).
			String[] xs = matrix.x.split(","), ys = matrix.y.split(","), ids = matrix.ArrayItemID.split(",");
			matrix.ArraySpine = new ArrayList<SpineAnimationGroup>();
			Array<JsonLabel> values = new Array<JsonLabel>();
			for (int i = 0; i < ids.length; i++) {
				final int index = i;
				ItemList item = findItem(Integer.parseInt(ids[i]));
				float x = Float.parseFloat(xs[i]), y = Float.parseFloat(ys[i]);
				JsonActor pic = new JsonActor(flip(atlas.createSprite(item.SpritePic)));
				pic.setPosition(x, y);
				// The name encodes line and index, for example "item@0@2" for the third item of
				// the first line.
				pic.setName("item@" + line + "@" + i);
				pic.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						pick(line, index);
					}
				});
				addActor(pic);
				// The spine animation is centred on the picture.
				SpineAnimationActor spine = new SpineAnimationActor(skeletonRenderer, path + item.atlat, path + item.json);
				spine.setPosition(x + pic.getWidth() / 2, y + pic.getHeight() / 2);
				SpineAnimationGroup group = new SpineAnimationGroup(spine);
				matrix.ArraySpine.add(group);
				addActor(group);
				// The value label is offset by the picture's height and stays hidden until a coin
				// is revealed for that item.
				JsonLabel value = label(this, "", x, y + pic.getHeight(), null, 1);
				value.setVisible(false);
				values.add(value);
			}
			valueLabels.add(values);
		}
		// resultBoard is added last, so when shown it draws over the items.
		resultBoard.setVisible(false);
		addActor(resultBoard);
	}

	public void ActivePlayEffect() {
		setVisible(true);
		for (int l = 0; l < minigame.MatrixInfo.size(); l++) {
			animate(l, l == currentLine);
		}
	}

	private void pick(int line, int index) {
		// Ignores picks outside PLAYING, while a reply is pending, on any line other than the
		// current one, or on an item whose value is already shown.
		if (gameStage != state.PLAYING || waiting || line != currentLine || valueLabels.get(line).get(index).isVisible()) {
			return;
		}
		waiting = true;
		picked = index;
		Matrix matrix = minigame.MatrixInfo.get(line);
		// The item's Active animation plays once straight away, before the server answers.
		play(matrix, index, findItem(itemId(matrix, index)).Active, false);
		MiniGame_MINIGAME_CLICK packet = new MiniGame_MINIGAME_CLICK(_PacketIdManager.ID_DEFAULT, _PacketIdManager.MINIGAME_CLICK);
		// The server gets the line's LineID, not its list index, plus the item index, for example
		// "7,2".
		packet.setData(matrix.LineID + "," + index);
		GOGGame.game.sendPacket(packet, false);
	}

	public void ReceicedData(MiniGame_MINIGAME_CLICK packet) {
		log.info("click reply: " + packet.getStatus() + " coin " + packet.getCoin() + " total " + packet.getTotalCoin());
		// Clearing waiting first lets the current line take another pick when the status asks for
		// one.
		waiting = false;
		Matrix matrix = minigame.MatrixInfo.get(currentLine);
		ItemList item = findItem(itemId(matrix, picked));
		// currentLine and picked still hold their values from send time, because nothing can
		// change them while waiting is set.
		reveal(currentLine, picked, packet.getCoin());
		play(matrix, picked, packet.getCoin() > 0 ? item.Win : item.Lose, true);
		for (JsonLabel total : totalLabels) {
			total.setText(TextUtils.formatMoney(packet.getTotalCoin()));
		}
		((SlotGameWorld) GOGGame.game.getWorld()).setWin(packet.getTotalCoin());
		slotRenderer.setTextLabelWin(TextUtils.formatMoney(packet.getTotalCoin()));

		if (packet.getStatus() != 0) {
			// More picks: on the next line if there is one, else among the items left on this one.
			if (currentLine < minigame.MatrixInfo.size() - 1) {
				currentLine++;
				animate(currentLine, true);
			}
		} else {
			// The last reply lists the coins under the items that were not picked.
			Array<JsonLabel> values = valueLabels.get(currentLine);
			// i walks the items while k walks the reply's coin list, and only hidden labels take a
			// coin. With item 1 picked out of four and coins [5,0,20], items 0, 2 and 3 show 5, 0
			// and 20. The loop stops when either list runs out.
			for (int i = 0, k = 0; i < values.size && packet.getItemCount() > k; i++) {
				if (!values.get(i).isVisible()) {
					reveal(currentLine, i, packet.getCoinItem()[k++]);
				}
			}
			end(packet.getTotalCoin() > 0);
		}
	}

	private void reveal(int line, int index, long coin) {
		JsonLabel value = valueLabels.get(line).get(index);
		value.setText(TextUtils.formatMoney(coin));
		value.setVisible(true);
	}

	private void end(boolean won) {
		// Setting END first makes any later click a no-op.
		gameStage = state.END;
		if (won) {
			Matrix matrix = minigame.MatrixInfo.get(currentLine);
			for (int i = 0; i < matrix.ArraySpine.size(); i++) {
				play(matrix, i, findItem(itemId(matrix, i)).WinAll, true);
			}
		}
		resultBoard.setVisible(true);
		// Counts down three seconds of frame deltas, then asks the renderer to close the game;
		// returning true removes the action.
		addAction(new Action() {
			float time = 3f;

			@Override
			public boolean act(float delta) {
				time -= delta;
				if (time < 0) {
					slotRenderer.CloseMinigameGen2();
					return true;
				}
				return false;
			}
		});
	}

	public void Dispose() {
		for (String atlas : atlases) {
			Assets.unload(atlas);
		}
	}

	/** The items of an active line wait for a pick; the others are shown inactive. */
	private void animate(int line, boolean active) {
		Matrix matrix = minigame.MatrixInfo.get(line);
		for (int i = 0; i < matrix.ArraySpine.size(); i++) {
			ItemList item = findItem(itemId(matrix, i));
			play(matrix, i, active ? item.Waiting : item.Deactive, true);
		}
	}

	private void play(Matrix matrix, int index, String animation, boolean loop) {
		SpineAnimationGroup group = matrix.ArraySpine.get(index);
		// The group's first child is the spine actor created in init, and the group is made active
		// on every call.
		group.getChildren().first().setAnimation(animation, loop);
		group.setActive(true);
	}

	private int itemId(Matrix matrix, int index) {
		// The id list is split again on each call, so index must be within it.
		return Integer.parseInt(matrix.ArrayItemID.split(",")[index]);
	}

	private ItemList findItem(int id) {
		// Linear search that returns null for an unknown id; callers use the result without
		// checking.
		for (ItemList item : container.ItemList) {
			if (item.ItemID == id) {
				return item;
			}
		}
		return null;
	}

	private JsonLabel label(Group group, String text, float x, float y, String color, float scale) {
		JsonLabel label = new JsonLabel(null, text, style, scale);
		label.setPosition(x, y);
		if (color != null) {
			label.setColor(Color.valueOf(color));
		}
		group.addActor(label);
		return label;
	}

	private Sprite flip(Sprite sprite) {
		// Flips the sprite vertically in place and returns the same object.
		sprite.flip(false, true);
		return sprite;
	}
}
