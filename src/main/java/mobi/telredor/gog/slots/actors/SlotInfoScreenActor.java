/*
 * Builds a paged help screen for a slot from json assets: pay-table symbols in a grid, an optional
 * page of named entries with descriptions, and drawn diagrams of each win line. Each page is a
 * child Group of this actor, and only the page whose index equals the InfoScreen's current index
 * is visible. The "next" and "back" controls move that index and then refresh visibility. Controls
 * are not added to this group; they are handed out through getControls and getControlClose.
 * Backgrounds are added before any page, so the pages draw over them.
 */
package mobi.telredor.gog.slots.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.BlackScreenActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonInfo;
import mobi.telredor.gog.assets.JsonInfoProperty;
import mobi.telredor.gog.assets.JsonMatrix;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonInfoContainer;
import mobi.telredor.gog.assets.containers.SlotJsonContainer;
import mobi.telredor.gog.data.InfoScreen;
import mobi.telredor.gog.utils.FileUtils;

/**
 * Info screen pager: pay-table pages (matrix cells), one page of special symbols (info entries),
 * then the win-line pages. Its frame, the "next"/"back"/"close" controls and the bounds "content"
 * (page area) and "line" (size of one line diagram) come from the screen json.
 */
public class SlotInfoScreenActor extends Group {
	/**
	 * Grey fill for the diagram cells that are not on the line.
	 */
	private static final Color CELL_COLOR = new Color(0.3f, 0.3f, 0.3f, 1f);

	/**
	 * Pages in build order: pay-table pages, the info page, then the line pages, so a list index
	 * is also the InfoScreen screen index.
	 */
	private Array<Group> pages = new Array<Group>();
	/**
	 * Holds every control except "close", which is kept separately in controlClose.
	 */
	private Array<Actor> controls = new Array<Actor>();
	private Actor controlClose;
	private InfoScreen infoScreen;
	private SlotJsonContainer slot;
	private JsonInfoProperty property;
	private Label.LabelStyle style;

	public SlotInfoScreenActor(String screenJson, String slotJson, String infoJson, String linePath, int totalLines) {
		JsonInfoContainer screen = Assets.getJsonInfo(screenJson);
		JsonInfoContainer info = Assets.getJsonInfo(infoJson);
		slot = Assets.getSlotJson(slotJson);
		property = info.getFirstProperty();
		style = new Label.LabelStyle(Assets.getFont("world/fonts/arial.fnt"), Color.WHITE);
		JsonSprite content = screen.findBound("content");
		// Every position below is an offset from the content bound's x and y.
		float left = content.getX(), top = content.getY();

		for (JsonSprite bg : screen.getBackgrounds()) {
			addActor(new JsonActor(bg));
		}

		Array<JsonMatrix> matrix = info.getMatrix();
		// matrix_on_page and matrix_number_col must be positive, because both are used as divisors
		// below.
		int onPage = (int) property.getMatrix_on_page();
		int cols = (int) property.getMatrix_number_col();
		Group page = null;
		for (int i = 0; matrix != null && i < matrix.size; i++) {
			// A new page starts at each multiple of onPage; with onPage 6 and cols 3, item 7 has
			// k=1 and lands on the second page in column 1, row 0.
			if (i % onPage == 0) {
				page = newPage();
			}
			int k = i % onPage;
			float x = left + property.getMatrix_padding_x() * (k % cols);
			float y = top + property.getMatrix_padding_y_first() + property.getMatrix_padding_y() * (k / cols);
			addSymbol(page, matrix.get(i).getName(), x, y);
			addLabel(page, matrix.get(i).getDescription(), x + property.getText_matrix_padding_x(),
					y + property.getText_matrix_padding_y(), 1, null);
		}

		// All info entries share one page, which comes after the pay-table pages.
		if (info.getInfo() != null) {
			page = newPage();
			for (JsonInfo item : info.getInfo()) {
				float x = left + item.getX(), y = top + item.getY();
				if (item.getFile_name() != null) {
					addSymbol(page, item.getFile_name(), x, y);
				}
				// The entry's hint is passed as the label colour and is parsed by Color.valueOf.
				addLabel(page, item.getName(), x + property.getText_name_padding_x(),
						y + property.getText_name_padding_y(), property.getText_name_Scale(), item.getHint());
				addLabel(page, item.getDescription(), x + property.getText_description_padding_x(),
						y + property.getText_description_padding_y(),
						item.getFont_scale() > 0 ? item.getFont_scale() : property.getText_description_scale(), item.getHint());
			}
		}
		// Counts the pay-table and info pages that come before any line page.
		int leading = pages.size;

		// Each win line is drawn as a small grid with its cells lit in the line's colour.
		JsonSprite box = screen.findBound("line");
		JsonValue lines = new JsonReader().parse(FileUtils.getFileHandle(linePath)).get("lines");
		// perRow is the number of line diagrams that fit across the content width, and perPage
		// multiplies it by the number of rows that fit below the first offset. With width 600,
		// padding x 150, height 400, first offset 40 and padding y 90, perRow is 4, rows are
		// 360/90=4, and perPage is 16. A zero perPage would make the modulo below throw.
		int perRow = (int) (content.getWidth() / property.getText_lines_padding_x());
		int perPage = perRow * (int) ((content.getHeight() - property.getText_lines_padding_y_first()) / property.getText_lines_padding_y());
		for (int i = 0; i < totalLines; i++) {
			if (i % perPage == 0) {
				page = newPage();
			}
			int k = i % perPage;
			float x = left + property.getText_lines_padding_x() * (k % perRow);
			float y = top + property.getText_lines_padding_y_first() + property.getText_lines_padding_y() * (k / perRow);
			addLine(page, lines.get(i), x, y, box.getWidth(), box.getHeight());
		}

		// InfoScreen gets true only when exactly three pages come before the line pages.
		infoScreen = new InfoScreen(leading == 3);
		infoScreen.setTotalScreens(pages.size);

		for (JsonSprite data : screen.getControls()) {
			JsonActor actor = new JsonActor(data);
			switch (data.getName()) {
			case "close":
				controlClose = actor;
				// continue skips controls.add, so the close control is reachable only through
				// getControlClose.
				continue;
			case "next":
				actor.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						// Page visibility is refreshed only when InfoScreen reports that the index
						// moved.
						if (infoScreen.next()) showPage();
					}
				});
				break;
			case "back":
				actor.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						if (infoScreen.back()) showPage();
					}
				});
				break;
			}
			controls.add(actor);
		}
		// Until this first call every page is visible; it leaves only the current page showing.
		showPage();
	}

	/**
	 * Each page becomes a child in creation order, so later pages draw above earlier ones.
	 */
	private Group newPage() {
		Group page = new Group();
		pages.add(page);
		addActor(page);
		return page;
	}

	private void showPage() {
		for (int i = 0; i < pages.size; i++) {
			pages.get(i).setVisible(i == infoScreen.getCurrentScreenIndex());
		}
	}

	private void addSymbol(Group page, String name, float x, float y) {
		JsonActor symbol = new JsonActor(slot.findItem(name));
		symbol.setPosition(x, y);
		page.addActor(symbol);
	}

	private void addLabel(Group page, String text, float x, float y, float scale, String color) {
		// Null text becomes an empty label, so a missing description still places an actor.
		JsonLabel label = new JsonLabel(null, text == null ? "" : text, style, scale);
		label.setPosition(x, y);
		if (color != null) {
			label.setColor(Color.valueOf(color));
		}
		page.addActor(label);
	}

	private void addLine(Group page, JsonValue line, float x, float y, float width, float height) {
		// "points" holds one row index per column, separated by '-'; "1-0-2" gives 3 columns and
		// numRow 3, which is the highest index plus one.
		String[] points = line.getString("points").split("-");
		int numRow = 0;
		for (String p : points) {
			numRow = Math.max(numRow, Integer.parseInt(p) + 1);
		}
		Color color = Color.valueOf(line.getString("color"));
		// Each cell gets an equal share of the box; the +1 offset and -2 size leave a one-unit gap
		// on every side, so neighbouring cells stay apart.
		float cw = width / points.length, ch = height / numRow;
		for (int c = 0; c < points.length; c++) {
			for (int r = 0; r < numRow; r++) {
				// In column c, only the cell at row points[c] takes the line colour.
				page.addActor(new BlackScreenActor(GOGGame.game.getScreen().getShapeRenderer(),
						r == Integer.parseInt(points[c]) ? color : CELL_COLOR, x + c * cw + 1, y + r * ch + 1, cw - 2, ch - 2));
			}
		}
		// The line's name is placed one box height past the diagram's y.
		addLabel(page, line.getString("name"), x, y + height, property.getText_lines_scale(), null);
	}

	public Array<Actor> getControls() {
		return controls;
	}

	public Actor getControlClose() {
		return controlClose;
	}
}
