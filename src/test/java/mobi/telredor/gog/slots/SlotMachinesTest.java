package mobi.telredor.gog.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.Sessions;
import mobi.telredor.gog.commonpacket.SlotGameSP;
import mobi.telredor.gog.commonpacket._PacketUtil;
import mobi.telredor.gog.data.SlotData;
import mobi.telredor.gog.renderers.MapRenderer;
import mobi.telredor.gog.slots.map1.SlotMapWorld;
import mobi.telredor.gog.slots.map1.farm.FarmSlotGameWorld;
import mobi.telredor.gog.slots.map2.SlotMap2World;
import mobi.telredor.gog.slots.map2.midautumn.MidAutumnSlotGameWorld;
import mobi.telredor.gog.slots.map1.alien.AlienSlotGameWorld;
import mobi.telredor.gog.slots.map1.restaurant.RestaurantSlotGameWorld;
import mobi.telredor.gog.slots.map1.christmas.ChristmasSlotGameWorld;
import mobi.telredor.gog.slots.map1.western.WesternSlotGameWorld;
import mobi.telredor.gog.slots.map1.worldcup.WorldcupSlotGameWorld;
import mobi.telredor.gog.slots.minigame.MinigameGen2;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Servers;
import mobi.telredor.slots.host.Servers.Account;

/**
 * Each test drives the game through Servers and a Device, from lobby login into machines and back.
 */
@RunWith(RobolectricTestRunner.class)
public class SlotMachinesTest {
	private Device device;

	@Before
	public void start() throws Exception {
		Servers.start();
		device = new Device();
	}


	/** Guest login (a second game start in this JVM logs in by itself) into the lobby map the saved preference names. */
	private Account login(String map) {
		GOGGame.game.pref.putString("focusMap", map);
		GOGGame.game.pref.flush();
		boolean[] tapped = { false };
		// Which world class is waited for depends on the map the preference names.
		device.until(() -> (map.equals("map2") ? GOGGame.game.getWorld() instanceof SlotMap2World : GOGGame.game.getWorld() instanceof SlotMapWorld)
				&& GOGGame.game.getRenderer() instanceof MapRenderer && GOGGame.game.getUserInfo() != null
				|| !tapped[0] && (tapped[0] = device.tap("button_sign_in_guest")) && false);
		device.frames(60);
		Account a = Servers.accounts.get(GOGGame.game.getUserInfo().getUserId());
		a.coin = 1000000;
		return a;
	}

	/** The lobby's way into a slot (its map tap: slotId in the session, then connect). */
	private SlotGameWorld enter(String slot) {
		// The slot id must be in the session before connectSlotServer runs.
		Sessions.put("slotId", SlotGameWorldFactory.findSlotIdByName(slot));
		if (GOGGame.game.getWorld() instanceof SlotMap2World) {
			((SlotMap2World) GOGGame.game.getWorld()).connectSlotServer();
		} else {
			((SlotMapWorld) GOGGame.game.getWorld()).connectSlotServer();
		}
		device.until(() -> GOGGame.game.getRenderer() instanceof SlotGameRenderer && !GOGGame.game.flag_loading);
		assertEquals(slot, renderer().slotName);
		device.frames(60);
		return (SlotGameWorld) GOGGame.game.getWorld();
	}

	private SlotGameRenderer renderer() {
		return (SlotGameRenderer) GOGGame.game.getRenderer();
	}

	private String label(String name) {
		for (Actor a : renderer().getMyStage().getActors()) {
			Label l = find(a, name);
			if (l != null) return l.getText().toString();
		}
		return null;
	}

	private static Label find(Actor a, String name) {
		if (a instanceof Label && name.equals(a.getName())) return (Label) a;
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) {
			Label l = find(c, name);
			if (l != null) return l;
		}
		return null;
	}

	/** Taps SPIN and waits for the reels to stop on the server's matrix; returns the reply. */
	private SlotGameSP spin(SlotGameWorld world, int[]... reels) {
		// A tap while a special or level-up screen is showing would not start a spin.
		device.until(() -> world.isStop() && !renderer().isShowSpecialScreen() && !renderer().isShowLevelUpScreen());
		SlotGameSP last = world.getPacket();
		Servers.stopNextSpinOn(reels);
		tap(renderer().groupBackgrounds, "spin");
		device.until(() -> world.getPacket() != last && world.isStop());
		SlotGameSP p = world.getPacket();
		assertEquals("start", p.getFunctionId());
		// Boards are separated by "#", and anything after "@" is not part of the matrix. Each
		// board's codes run column by column, "rows" codes a column.
		String[] boards = p.getMatrix().split("@")[0].split("#");
		for (int b = 0; b < boards.length; b++) {
			String[] codes = boards[b].split(",");
			List<SlotData> board = world.getSlotBoards().get(b);
			int rows = board.get(0).getNumRow();
			// Indexes 1..rows of getSlotData are the shown rows. Both the data and the drawn
			// symbol must carry the same name.
			for (int c = 0; c < codes.length / rows && c < board.size(); c++) {
				for (int r = 1; r <= rows; r++) {
					assertEquals(board.get(c).getSlotData()[r], board.get(c).getSymbols()[r].getName());
				}
			}
		}
		// Once the reels stop, the shown balance equals the server's coin.
		assertEquals(Long.parseLong(p.getCoin()), world.getRealBalance());
		return p;
	}

	private void back() {
		tap(renderer().groupBackgrounds, "menu");
		// back is tapped only after the menu has finished moving, or the tap would miss it.
		device.until(() -> renderer().isShowMenuScreen() && !renderer().groupMenuScreens.hasActions());
		tap(renderer().groupMenuScreens, "back");
		device.until(() -> GOGGame.game.getRenderer() instanceof MapRenderer && !(GOGGame.game.getWorld() instanceof SlotGameWorld));
		device.frames(60);
	}

	private void tap(Group group, String name) {
		Actor a = group.findActor(name);
		assertTrue(name, a != null && a.isVisible());
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		device.tap(p.x, p.y);
	}

	/** Farm keeps a target counter the server sends as "cur@max"; the "other" label shows " cur/max" after the spin. */
	@Test
	public void farmLoadsFromTheLobbySpinsAndShowsItsTargetCounter() {
		login("map1");
		SlotGameWorld world = enter(SlotGameWorldFactory.SLOT_FARM);
		// For example "3@10" must show as " 3/10", with the leading space.
		String[] target = spin(world).getSymbolSpecialWin().split("@");
		assertEquals(" " + target[0] + "/" + target[1], label("other"));
	}

	@Test
	public void minigameTypeBringsUpGen2AndItsClicksPlayItToTheEnd() throws Exception {
		login("map1");
		SlotGameWorld world = enter(SlotGameWorldFactory.SLOT_777);
		// Handled as if the server had sent it, before the spin reply that opens the minigame.
		world.execPacketHandle(_PacketUtil.getInstance().bytesToPacket(new byte[] { 0, 0x38, 1 }));
		// The hand-built reply copies level, points, lines, bet and size from the last real one;
		// level keeps only the part before "@".
		SlotGameSP last = world.getPacket(), p = new SlotGameSP((byte) 0, (byte) 0x14);
		p.setFunctionId("start");
		p.setLevel(last.getLevel().split("@")[0]);
		p.setLevelPoint(last.getLevelPoint());
		p.setCoin("123456");
		p.setTotalCoin("0");
		p.setLine(last.getLine());
		p.setBet(last.getBet());
		p.setMatrix("1,2,3,4,5,6,7,8,9,10,11,12,13,1,2");
		p.setSymbolWin("");
		p.setCoinWin("0");
		p.setSymbolSpecialWin("");
		p.setJackpot("5000000");
		p.setSpinFree("0");
		p.setMiniGame("1");
		p.setIsHack("");
		p.setColumn(last.getColumn());
		p.setRow(last.getRow());
		world.execPacketHandle(p);
		device.until(() -> world.isStop());
		device.until(() -> GOGGame.game.getRenderer() instanceof SlotGameRenderer && renderer().minigameGen2 != null
				&& renderer().minigameGen2.gameStage == MinigameGen2.state.PLAYING);
		MinigameGen2 bonus = renderer().minigameGen2;
		assertTrue(device.tap("item@0@0"));
		// status 1 (pick again), coin 300, total 300, no item list
		world.execPacketHandle(_PacketUtil.getInstance().bytesToPacket(new byte[] { 0, 0x3d, 1, 1, 44, 0, 0, 1, 44, 0 }));
		assertEquals(300, world.getWin());
		assertEquals(TextUtils.formatMoney(300), label("win"));
		assertTrue(device.tap("item@1@2"));
		// status 0 (the end), coin 200, total 500, the two items not picked hold 100 and 0
		world.execPacketHandle(_PacketUtil.getInstance().bytesToPacket(new byte[] { 0, 0x3d, 0, 0, (byte) 200, 0, 0, 1, (byte) 244, 2, 0, 100, 0, 0 }));
		// The coins add up: 300 from the first pick + 200 from the second = 500.
		assertEquals(500, world.getWin());
		assertEquals(MinigameGen2.state.END, bonus.gameStage);
		// After the end, the renderer drops the minigame.
		device.until(() -> renderer().minigameGen2 == null && !renderer().MinigameGen2IsHave);
	}

	/** Machines without a rule of their own: each loads from the lobby, its reels stop on the server's matrix, back to the lobby. */
	@Test
	public void plainMachinesOfBothMapsLoadSpinAndGoBack() {
		login("map1");
		for (String slot : new String[] { SlotGameWorldFactory.SLOT_MERMAID, SlotGameWorldFactory.SLOT_JOURNEY_TO_THE_WEST }) {
			spin(enter(slot));
			back();
			assertTrue(GOGGame.game.getWorld() instanceof SlotMapWorld);
		}
	}

	@Test
	public void mapTwoMachinesLoadSpinAndMidAutumnCollectsItsSpecials() {
		login("map2");
		for (String slot : new String[] { SlotGameWorldFactory.SLOT_PHARAOH, SlotGameWorldFactory.SLOT_MAGIC }) {
			spin(enter(slot));
			back();
			assertTrue(GOGGame.game.getWorld() instanceof SlotMap2World);
		}
		SlotGameWorld world = enter(SlotGameWorldFactory.SLOT_MID_AUTUMN);
		MidAutumnSlotGameWorld moon = (MidAutumnSlotGameWorld) world;
		// a bonus in columns 0 and 2 (4 rows a column) keeps the code on top of that column in places 0 and 2
		spin(world, new int[] { 3, 11, 1, 2, 4, 5, 6, 7, 5, 11, 1, 2, 6, 7, 8, 1 });
		// "~" marks a column without the bonus (11). Columns 0 and 2 keep their top codes 3 and 5.
		assertEquals("3@~@5@~", moon.getSymbolSpecialWin());
		spin(world, new int[] { 1, 2, 4, 5, 2, 11, 1, 3, 6, 7, 8, 1, 7, 11, 2, 3 });
		// Columns 1 and 3 now add their tops 2 and 7, while the places filled before keep 3 and 5.
		assertEquals("3@2@5@7", moon.getSymbolSpecialWin());
		spin(world, new int[] { 1, 2, 4, 5, 2, 3, 1, 3, 6, 7, 8, 1, 7, 4, 2, 3 });
		// A spin without any 11 clears every place.
		assertEquals("~@~@~@~", moon.getSymbolSpecialWin());
	}

	/** Worldcup: wilds and surprises fill the tile counter; the 15th tile gives a cup and pays ten total bets. */
	@Test
	public void worldcupFillsTilesIntoACupThatPays() {
		Account account = login("map1");
		// 14 tiles, so the single wild below fills the 15th.
		account.tiles = 14;
		WorldcupSlotGameWorld world = (WorldcupSlotGameWorld) enter(SlotGameWorldFactory.SLOT_WORLDCUP);
		int cups = account.cups;
		assertEquals(cups, world.getCurCup());
		// one wild (column 4, row 2), no line wins
		SlotGameSP p = spin(world, new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 1, 2, 3, 4, 5, 6, 9 });
		long total = world.getTotalBet();
		assertEquals(cups + 1, world.getCurCup());
		assertEquals(0, world.getCurTile());
		// The cup's ten total bets count as the other win, the whole win and the server's total
		// coin.
		assertEquals(10 * total, world.getWinOther());
		assertEquals(10 * total, world.getWin());
		assertEquals(10 * total, Long.parseLong(p.getTotalCoin()));
	}

	/** Western: each board's average-3 symbols fill the stars of its side; the bonus label shows 10% a star. */
	@Test
	public void westernStarsFillFromItsAttackSymbol() {
		login("map1");
		WesternSlotGameWorld world = (WesternSlotGameWorld) enter(SlotGameWorldFactory.SLOT_WESTERN);
		// six average-3 (code 6) a board: two stars, the third empty
		spin(world, new int[] { 6, 6, 1, 6, 6, 2, 6, 6, 3 });
		assertEquals("0,3,0,2,20", world.getStarData()[0]);
		assertEquals("average-3-1", world.getSlotBoards().get(1).get(0).getSlotData()[1]);
		// Two stars at 10% each give "+20%" on both sides.
		device.until(() -> "+20%".equals(label("sheriff_bonus")) && "+20%".equals(label("indian_bonus")));
	}

	/** Christmas: a new wild is sent as column and data row; the cells above it are redrawn and the wild falls over them. */
	@Test
	public void christmasWildFallsUpItsColumn() {
		login("map1");
		ChristmasSlotGameWorld world = (ChristmasSlotGameWorld) enter(SlotGameWorldFactory.SLOT_CHRISTMAS);
		// the only wild: column 1, third row
		SlotGameSP p = spin(world, new int[] { 1, 2, 3, 4, 5, 6, 9, 7, 8, 1, 2, 3, 4, 5, 6, 7 });
		// Column 1, data row 3.
		assertEquals("1,3", p.getSymbolSpecialWin());
		assertEquals(1, world.getWildSymbolsChanges().size());
		assertEquals(4, world.getWildSymbolsChanges().get(0).size());
		// After the fall, none of the column's shown rows holds the wild's name.
		for (int r = 1; r <= 3; r++) {
			assertTrue(!world.symbolNames[9].equals(world.getSlotBoards().get(0).get(1).getSlotData()[r]));
		}
	}

	/** Restaurant: special symbols turn wild; the lines they make pay on top of the win ("win/extra"). */
	@Test
	public void restaurantSpecialsTurnWildAndPayExtra() {
		login("map1");
		RestaurantSlotGameWorld world = (RestaurantSlotGameWorld) enter(SlotGameWorldFactory.SLOT_RESTAURANT);
		// specials (14) beside 1s in every column
		SlotGameSP p = spin(world, new int[] { 1, 14, 1, 14 });
		assertTrue(world.getNoSpecialSymbol() > 0);
		assertTrue(world.getPlusinWin() > 0);
		// The server's total coin is "win/extra".
		assertEquals(p.getTotalCoin(), world.getWin() + "/" + world.getPlusinWin());
		assertTrue(!world.getSpecialLineWinMap().isEmpty());
	}

	/** Alien: a horizontal wave freezes its row; the next spin shows that row as wilds. */
	@Test
	public void alienWaveFreezesItsRowForTheNextSpin() {
		login("map1");
		AlienSlotGameWorld world = (AlienSlotGameWorld) enter(SlotGameWorldFactory.SLOT_ALIEN);
		int[] plain = new int[25];
		for (int i = 0; i < 25; i++) {
			// Codes 1..8 repeated, so the plain reels hold no wave code.
			plain[i] = 1 + i % 8;
		}
		int[] wave = plain.clone();
		wave[1] = AlienSlotGameWorld.HORIZONTAL_WAVE_CODE; // column 0, second row
		spin(world, wave);
		assertEquals(1, world.getFreezeRows().size());
		// Rows count from 1 here, so the second row is y 2.
		assertEquals(2, (int) world.getFreezeRows().get(0).y);
		spin(world, plain);
		assertTrue(world.hasFrozenWave());
		for (List<SlotData> board : world.getSlotBoards()) {
			for (SlotData col : board) {
				// Row 2 of every column on every board now holds the wild.
				assertEquals(world.symbolNames[9], col.getSlotData()[2]);
			}
		}
	}
}
