/*
 * Client-side state for one slot game screen. It builds reel boards from the server's slot packet,
 * sends spin requests, and turns the server's replies into board symbols, balance, win, free-spin,
 * jackpot, level and line-win values, which it exposes through getters. The constructor registers
 * the world as the socket handler, reads the session packet and runs preStart, which sizes the
 * boards and applies the init data. A spin goes through spin, start and sendSpinData; the "start"
 * reply enters updateState, which fills the boards and calls renderer.start. Each stopBoardSpin
 * call counts one stopped board, and the last of them runs stopSpin to parse the results.
 */
package mobi.telredor.gog.slots;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

import mobi.telredor.gog.ConnectionAdapter;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.Sessions;
import mobi.telredor.gog._SocketBase_BackUp;
import mobi.telredor.gog.commonpacket.CatMoney_CATMONEY_TYPE;
import mobi.telredor.gog.commonpacket.ExitSP;
import mobi.telredor.gog.commonpacket.JackpotSP;
import mobi.telredor.gog.commonpacket.LoginSP;
import mobi.telredor.gog.commonpacket.MiniGame_MINIGAME_CLICK;
import mobi.telredor.gog.commonpacket.MiniGame_MINIGAME_TYPE;
import mobi.telredor.gog.commonpacket.SlotGameCP;
import mobi.telredor.gog.commonpacket.SlotGameSP;
import mobi.telredor.gog.commonpacket.Tournament_TOURNAMENT;
import mobi.telredor.gog.commonpacket.Tournament_TOURNAMENT_REWARD;
import mobi.telredor.gog.commonpacket.UpdatePaymentCP;
import mobi.telredor.gog.commonpacket._Data;
import mobi.telredor.gog.data.SlotData;
import mobi.telredor.gog.data.SlotWinSpecialData;
import mobi.telredor.gog.renderers.Renderer;
import mobi.telredor.gog.security.LoginHandler;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.TextUtils;
import mobi.telredor.gog.worlds.GameWorld;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;

public abstract class SlotGameWorld extends GameWorld implements _SocketBase_BackUp.ClientSocketHandle {

	public enum GameState {
		SPIN, STOP
	}

	protected static final String	SPLIT_SLOT_SIGN	= "#";
	/**
	 * The index into this array is the numeric symbol code the server sends, so the order must
	 * match the server's codes. Code 0 maps to the empty name, which randomMatrix never draws.
	 */
	public volatile String[]		symbolNames		= new String[] { "", "rare-3", "rare-2", "rare-1", "normal-1", "normal-2", "average-3", "average-2", "average-1", "wild", "scatter", "bonus", "surprise", "jackpot" };
	protected int					numSlotStop;
	private String					slotName;

	/**
	 * Holds one list per slot, and each list holds one SlotData per column. preStart sizes it from
	 * the packet's column and row strings.
	 */
	private List<List<SlotData>>	slotBoards;
	protected int					numSlot;
	protected boolean				isFixedNumLine = false;
	protected int					totalNumLines	= 1;
	protected int					currentLevel	= 1;
	protected int					numLines		= 1;
	protected int					currentBetIndex	= 0;
	protected int					bet				= 1;
	protected int					totalBet		= 1;
	protected int[]					betArrays;
	protected long					win				= 0;
	protected long					winJackpotMoney	= 0;
	protected long					winSurprise		= 0;
	protected long					winBonus		= 0;
	protected long					winLevel		= 0;
	protected long					winOther		= 0;
	protected long					realBalance		= 0;
	public long						jackpotIncrement=13;
	protected boolean				levelUp;
	private boolean					autoSpinSaved;
	protected boolean				isWinSpecial;

	protected List<SlotWinSpecialData> listWinSpecialData = new ArrayList<SlotWinSpecialData>();

	private long					plusinWin		= 0;

	protected GOGGame				game			= GOGGame.game;

	protected Logger				logger			= new Logger("SlotGameWorld", 3);
	protected boolean				autoSpin		= false;
	protected boolean				winScatter		= false;
	protected int					freeSpins;
	private GameState				state;
	protected int					winSpecialSleepTime;

	/**
	 * jackspot, curBalance, paused and firstStart are static, so every SlotGameWorld instance
	 * shares them.
	 */
	public static long				jackspot		= 0;					// current
																			// jackpot
																			// value
	protected static final int		jackspotRunTime	= 250;
	protected static int			freeSpinBonus	= 2;
	/**
	 * A win counts as big when it is at least this many times totalBet; see checkBigWin.
	 */
	protected static int			bigWinCondition	= 8;
	protected SlotGameSP			packet;
	protected SlotGameRenderer		renderer;
	/**
	 * Holds the per-frame amount that increaseBalance adds to curBalance. stopSpin computes it.
	 */
	private double					increaseBalanceStep;
	protected static volatile boolean	paused;
	protected static boolean		firstStart		= true;
	private boolean					isUnlock;
	private String					unlockMap;
	public static long				curBalance		= 0;
	/**
	 * Holds the free-spin count from before the latest spin began. updateState uses it to skip
	 * charging the bet for a spin that was free.
	 */
	private int						preFreeSpins;
	private boolean					isBackFlag;
	/**
	 * Holds one entry per slot, in slot order. A null entry means that slot had no winning line;
	 * otherwise the entry maps a 0-based line index to its matched-symbol count.
	 */
	private List<TreeMap<Integer, Integer>>							lineWinMaps;
	protected boolean onlySpin;
	/**
	 * This flag is true between sending a spin request and receiving any SlotGameSP. While it is
	 * set, spin() refuses to start another round.
	 */
	private boolean isSendData;
	/**
	 * Holds the last packet sent through sendPacket. An "init" reply makes handleSlotGameSP send
	 * it again.
	 */
	private _Data prePacket;

	public SlotGameWorld(String pSlotName) {

		paused = false;
		freeSpins = 0;
		state = GameState.STOP;
		slotName = pSlotName;

		// The world must become the socket handle before any reply arrives, so that
		// execPacketHandle receives the packets.
		game.setClientSocketHandle(this);

		// preStart reads this packet, so it has to be loaded before preStart runs.
		packet = (SlotGameSP) Sessions.get("slotPacket");

		preStart();
		// Tracking
		game.Tracking("SlotGame", Gdx.app.getType().toString(), "Play " + slotName,
				"SlotName = " + slotName);
	}

	public void update(float delta) {
	}

	protected void updateState(SlotGameSP packet) {
		// The bet list and line count are refreshed from every packet before the function-specific
		// branch runs.
		betArrays = parseBetArray(packet.getBet());
		setNumLines(Integer.parseInt(packet.getLine()));
		switch (packet.getFunctionId()) {
		case "init":
			parseInitData();
			break;
		case "start":
			// state becomes SPIN before the boards are filled, so isSpinning() already blocks a
			// new spin while this result is shown.
			state = GameState.SPIN;
			parseSpinData();
			// The bet is charged only when no free spin was pending before or after this spin. For
			// example, with preFreeSpins 1 the spin was free and the balance stays as it is.
			if (preFreeSpins == 0 && !hasFreeSpins()) {
				decreaseBalance(totalBet);
			}
			renderer.start();
			break;
		}

	}

	protected void parseInitData() {
		// curBalance starts equal to realBalance, so no count-up animation runs on entry.
		realBalance = Long.parseLong(packet.getCoin());
		curBalance =realBalance;
		jackspot = Long.parseLong(packet.getJackpot());
		currentLevel = Integer.parseInt(packet.getLevel());
		setTotalNumLines(Integer.parseInt(packet.getLine()));
		// A bet field such as "10,20,50@1" has two parts, so bet becomes 20 at full lines. Without
		// the "@" part, the player gets the highest bet and all lines.
		String[] brA = packet.getBet().split("@");
		if (brA.length == 2) { // bet has default value
			numLines = totalNumLines;
			int betIndex = Integer.parseInt(brA[1]);
			setBetIndex(betIndex);
			calcTotalBet();
		} else {
			setMaxBetMaxLine();
		}
		// The boards start with random symbols until the first spin result replaces them.
		initSymbolMatrix();
	}

	protected void parseSpinData() {
		parseSpinData(null);
	}

	protected void parseSpinData(int... specialSymbols) {
		// The matrix field holds one comma-separated code list per slot, joined by "#". Piece i
		// fills slot i.
		String[] matrices = packet.getMatrix().split(SPLIT_SLOT_SIGN);
		for (int i = 0; i < numSlot; i++) {
			String[] symbols = matrices[i].split(",");
			List<SlotData> board = slotBoards.get(i);
			int col = board.size();
			// Every SlotData on a board is taken to have the same row count as column 0.
			int row = board.get(0).getNumRow();
			String[][] matrix = parseMatrix(symbols, col, row, i, specialSymbols);
			for (int j = 0; j < col; j++) {
				board.get(j).setSlotData(matrix[j]);
			}
		}
	}

	/**
	 * Any code listed in exceptSymbols is never drawn for the initial random boards.
	 */
	protected void initSymbolMatrix(int... exceptSymbols) {
		for (List<SlotData> board : slotBoards) {
			String[][] matrix = randomMatrix(board.size(), board.get(0).getNumRow(), exceptSymbols);
			for (int i = 0; i < board.size(); i++) {
				board.get(i).setSlotData(matrix[i]);
			}
		}
	}

	private String[][] parseMatrix(String[] symbols, int numCol, int numRow, int slotIndex, int... specialSymbols) {
		return parseMatrix(symbols, numCol, numRow, false, slotIndex, specialSymbols);
	}

	public String[][] parseMatrix(String[] symbols, int numCol, int numRow) {
		return parseMatrix(symbols, numCol, numRow, false, 0);
	}

	public String[][] parseMatrix(String[] symbols, int numCol, int numRow, boolean ignoreEmpty) {
		return parseMatrix(symbols, numCol, numRow, ignoreEmpty, 0);
	}

	/**
	 * @param ignoreEmpty
	 *            bo qua code cua slot column = 0 (trong matrix)
	 * @param specialSymbols
	 *            chuyen string cua special symbol ve dang `special symbol`-`slot
	 *            index`.
	 * 
	 *            VD: `rare-1` => `rare-1-1`
	 */
	public String[][] parseMatrix(String[] symbols, int numColumn, int numRow, boolean ignoreEmpty, int slotIndex,
			int... specialSymbols) {
		// Each column gets numRow + 1 entries. Entry 0 is an extra cell above the visible rows,
		// and entries 1..numRow are the visible cells.
		int[] sizes = { numColumn, numRow + 1 };
		String[][] matrix = (String[][]) Array.newInstance(String.class, sizes);

		int i = 0;
		for (int col = 0; col < numColumn; col++) {
			for (int row = 0; row < numRow + 1; row++) {
				String symbolName = "";
				if (row == 0) {
					if (ignoreEmpty) {
						symbolName = "";
					} else {
						// Row 0 of column c reads symbols[c], while the visible rows read
						// consecutive codes through the running index i. For 2 columns and 2 rows
						// with codes 4,9,1,2, column 0 is normal-1, normal-1, wild and column 1 is
						// wild, rare-3, rare-2.
						symbolName = getSymbolName(symbols[col + row]);
					}
				} else { // reals
					if (!ignoreEmpty) {
						symbolName = getSymbolName(symbols[i]);
					} else {
						// With ignoreEmpty, a code that is missing or empty leaves the cell as ""
						// instead of failing to parse.
						if (i < symbols.length && !symbols[i].equals("")) {
							symbolName = getSymbolName(symbols[i]);
						}
					}
					i++;
				}

				// For each special symbol code, a cell with that name gets "-" plus the slot index
				// appended. For example, in slot 1, rare-1 becomes rare-1-1.
				if (!TextUtils.isNullOrEmpty((Object) specialSymbols)) {
					for (int si : specialSymbols) {
						if (symbolName.equals(symbolNames[si])) {
							symbolName += "-" + slotIndex;
						}
					}
				}
				matrix[col][row] = symbolName;
			}
		}

		return matrix;
	}

	protected String[][] randomMatrix(int numCol, int numRow, int... exceptSymbols) {
		String[] symbols = new String[numCol * numRow];
		Random random = new Random();
		for (int i = 0; i < symbols.length; i++) {
			// nextInt(length - 1) + 1 gives a code from 1 to symbolNames.length - 1, so the empty
			// name at index 0 is never drawn.
			int index = random.nextInt(symbolNames.length - 1) + 1;
			if (!TextUtils.isNullOrEmpty((Object) exceptSymbols)) {
				boolean foundException = false;
				for (int e : exceptSymbols) {
					if (index == e) {
						foundException = true;
						break;
					}
				}
				// A code that is excluded is drawn again: i-- repeats the same slot in the array.
				if (foundException) {
					i--;
					continue;
				}
			}

			symbols[i] = index + "";
		}

		// The random codes go through the same parseMatrix path as server data, so the result has
		// the same column-by-(row+1) shape.
		return parseMatrix(symbols, numCol, numRow);
	}

	private void parseLineWin(String lineWin) {
		// The list is rebuilt on every result, so entry positions always match slot indexes.
		lineWinMaps.clear();
		logger.debug("linewin: " + lineWin);
		String[] lineMapPerSlot = lineWin.split("#");
		for (int si = 0; si < lineMapPerSlot.length; si++) {
			String map = lineMapPerSlot[si];
			// Any piece shorter than three characters counts as "no winning line" and adds null,
			// which keeps the slot positions aligned.
			if (map.length() < 3) { // no line win for this slot
				lineWinMaps.add(null);
				continue;
			}
			String[] lineAndSymbol = map.split("@");
			// Each piece has the form "lines@counts", paired by position. For example, "3,7@4,5"
			// gives {2=4, 6=5} after the line numbers are shifted to start at 0.
			String[] lines = lineAndSymbol[0].split(",");
			String[] symbols = lineAndSymbol[1].split(",");
			TreeMap<Integer, Integer> lineWinMap = new TreeMap<Integer, Integer>();
			for (int i = 0; i < lines.length; i++) {
				int lineNo = Integer.parseInt(lines[i]) - 1; // lineWin start at 1
				int noSymMatch = Integer.parseInt(symbols[i]);
				lineWinMap.put(lineNo, noSymMatch);
			}
			lineWinMaps.add(lineWinMap);
		}
	}

	/**
	 * Get symbol name from code
	 * 
	 * @param code
	 *            String value of database code
	 * @return symbol name in game client
	 */
	private String getSymbolName(String code) {
		// A code outside 0..symbolNames.length-1 throws ArrayIndexOutOfBoundsException, and a code
		// that is not a number throws NumberFormatException.
		int index = Integer.parseInt(code);
		return symbolNames[index];
	}

	private int[] parseBetArray(String allBet) {
		// Only the part before "@" is the bet list. The default index after it is read in
		// parseInitData.
		String[] betArrayAndInit = allBet.split("@");
		String[] bets = betArrayAndInit[0].split(",");
		int[] result = new int[bets.length];
		int i = 0;
		for (String bet : bets)
			result[i++] = Integer.parseInt(bet);
		return result;
	}

	public void preStart() {
		String[] cols = packet.getColumn().split(SPLIT_SLOT_SIGN); // pieces keep col
		String[] rows = packet.getRow().split(SPLIT_SLOT_SIGN); // pieces keep row
		// The number of "#" pieces in the column field sets how many slots are played at once, and
		// the row field is expected to have at least as many pieces.
		numSlot = cols.length;
		slotBoards = new ArrayList<List<SlotData>>(numSlot);
		lineWinMaps = new ArrayList<TreeMap<Integer, Integer>>(numSlot);
		for (int i = 0; i < numSlot; i++) {
			int col = Integer.parseInt(cols[i]);
			int row = Integer.parseInt(rows[i]);
			List<SlotData> board = new ArrayList<SlotData>(col);
			for (int k = 0; k < col; k++) {
				SlotData slot = new SlotData(row, null);
				board.add(slot);
			}
			slotBoards.add(board);
		}
		// preStart ends by applying the session packet through updateState, so the boards must
		// exist before that call.
		SlotGameRenderer.levelBarProgress = Float.parseFloat(packet.getLevelPoint());
		updateState(packet);
	};

	public void start() {
		// All per-spin win results are cleared before the request is sent, so stale values cannot
		// be read while the reply is pending.
		onlySpin = true;
		win = 0;
		winBonus = 0;
		winJackpotMoney = 0;
		winLevel = 0;
		winOther = 0;
		winScatter = false;
		winSurprise = 0;
		levelUp = false;
		// numSlotStop counts boards that have stopped during this spin. stopBoardSpin compares it
		// against numSlot.
		numSlotStop = 0;
		isWinSpecial = false;
		sendSpinData();
	}

	public void stopSpin() {
		state = GameState.STOP;
		logger.info("world stop");
		SlotGameRenderer.levelBarProgress = Float.parseFloat(packet.getLevelPoint());

		realBalance = Long.parseLong(packet.getCoin());
		logger.debug("parse balance: " + realBalance);

		// This is the step per frame for counting the shown balance up to the real one. For
		// example, a gain of 6000 at 60 fps gives a step of 60 per frame, and at least 1.
		increaseBalanceStep = Math.max(1, ((realBalance - curBalance) * Gdx.graphics.getFramesPerSecond()) / 6000);
		try {
			// totalCoin is either "win" or "win/extra". The extra part goes to plusinWin, and a
			// single value sets plusinWin to 0.
			String[] strWin = packet.getTotalCoin().split("/");
			if(strWin.length>1){
				win = Long.parseLong(strWin[0]);
				plusinWin = Long.parseLong(strWin[1]);
			}else{
				win = Long.parseLong(strWin[0]);
				plusinWin=0;
			}
		} catch (Exception e) {
			win = Long.parseLong(packet.getTotalCoin());
			plusinWin = 0;
		}
		logger.debug("win: " + packet.getTotalCoin());
		logger.debug("surprise: " + packet.getCoinWin());
		winSurprise = Long.parseLong(packet.getCoinWin());
		logger.debug("spin free: " + packet.getSpinFree());
		// The spinFree field has the form "count@flag". Only the exact text "true" after "@" marks
		// a scatter win, which saves the auto-spin setting and then turns auto-spin on.
		String[] scatterWinResult = packet.getSpinFree().split("@");
		freeSpins = Integer.parseInt(scatterWinResult[0]);
		winScatter = scatterWinResult.length > 1 && scatterWinResult[1].equals("true");
		if (winScatter) {
			saveAutoSpin();
			setAutoSpin(true);
		}
		logger.debug("jackpot: " + packet.getJackpot());
		String[] jackpotWinResult = packet.getJackpot().split("@");
		// The jackpot field is "value@won". A missing or empty won part gives -1, no jackpot win.
		winJackpotMoney = (jackpotWinResult.length > 1 && !TextUtils.isNullOrEmpty(jackpotWinResult[1])) ? Long.parseLong(jackpotWinResult[1])
				: -1;

		logger.debug("level: " + packet.getLevel());
		// The level field has the form "level@reward@mapCode". levelUp is set only when the new
		// level is higher than the stored one, and a missing reward gives 0.
		String[] levelWinResult = packet.getLevel().split("@");
		int newLevel = Integer.parseInt(levelWinResult[0]);
		levelUp = currentLevel < newLevel;
		currentLevel = newLevel;
		winLevel = (levelWinResult.length > 1) ? Long.parseLong(levelWinResult[1]) : 0;
		// A missing or empty map code gives a null unlockMap, which leaves isUnlock false.
		unlockMap = (levelWinResult.length > 2) ? findMapName(levelWinResult[2]) : null;
		isUnlock = unlockMap != null;
		
		// minigame
		logger.debug("minigame: " + packet.getMiniGame());
		winBonus = Integer.parseInt(packet.getMiniGame());

		if (freeSpins <= 0) {
			renderer.hideFreeSpinsDialog();
		}
		parseLineWin(packet.getSymbolWin());


		// The result counts as special when the jackpot amount, surprise plus bonus, or a scatter
		// win is positive. A jackpot value of -1 does not count.
		isWinSpecial = winJackpotMoney > 0 || winSurprise + winBonus > 0 || winScatter;
		renderer.stopSpin();
	}

	public void stopBoardSpin() {
		numSlotStop++;
		// Only the stop of the last board, when the count equals numSlot, runs stopSpin. An
		// earlier stop just adds to the count.
		if (numSlotStop == numSlot) {
			stopSpin();
		}
	}

	@Override
	public void rendererChanged(Renderer renderer) {
		// Any renderer of another type is ignored, so the renderer field keeps the last
		// SlotGameRenderer it was given.
		if (renderer instanceof SlotGameRenderer) {
			this.renderer = (SlotGameRenderer) renderer;
		}
	};

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		checkResumeState();
	}

	public void dispose() {
	}

	private void sendSpinData() {
		// This flag stays true until a SlotGameSP arrives, which blocks spin() from sending a
		// second request.
		isSendData = true;
		SlotGameCP packet = new SlotGameCP((byte) 0, (byte) 19);
		packet.setBet(bet);
		// The line count is narrowed to a byte for the packet.
		packet.setLines((byte) numLines);
		this.prePacket = packet;
		logger.info("sendSpinData: " + bet + " - line: " + numLines);
		sendPacket(packet);
	}

	public void sendRequestMiniGameId() {
	}

	@Override
	public void execPacketHandle(_Data p) {
		// Any SlotGameSP clears the pending-request flag before it is handled, even when handling
		// then fails.
		if (p instanceof SlotGameSP) {
			isSendData = false;
			handleSlotGameSP(p);
		} else if (p instanceof LoginSP) {
			// A LoginSP reply follows the relogin started in doAfterConnected when isBackFlag is
			// set.
			moveToSlotMapLoadingScreen();
		}
		// minigame
		else if (p instanceof MiniGame_MINIGAME_TYPE) {
			renderer.HandelMinigame_StartUp((MiniGame_MINIGAME_TYPE) p);
		} else if (p instanceof MiniGame_MINIGAME_CLICK) {
			renderer.HandelMinigame_Clicked((MiniGame_MINIGAME_CLICK) p);
		} else if (p instanceof JackpotSP) {
			handleJackpotSP(p);
		} else if (p instanceof ExitSP) {
			backToSlotMap();
		} else if (p instanceof UpdatePaymentCP) {
			handleUpdatePayment((UpdatePaymentCP) p);
		} else if (p instanceof CatMoney_CATMONEY_TYPE) {
			handleCatMoney((CatMoney_CATMONEY_TYPE) p);
		} else if (p instanceof Tournament_TOURNAMENT) {
			handleTournament_TOURNAMENT((Tournament_TOURNAMENT)p);
		} else if (p instanceof Tournament_TOURNAMENT_REWARD) {
			handleTournament_TOURNAMENT_REWARD((Tournament_TOURNAMENT_REWARD)p);
		} 
	}

	private void handleTournament_TOURNAMENT_REWARD(
			Tournament_TOURNAMENT_REWARD packet) {
		// When the renderer is null, the instanceof test is false, so a missing renderer is
		// skipped here.
		if (renderer instanceof SlotGameRenderer && renderer.popupTournament!=null) {
			renderer.popupTournament.updateDataReward(packet);
		}
	}

	private void handleTournament_TOURNAMENT(Tournament_TOURNAMENT packet) {
		if (renderer instanceof SlotGameRenderer) {
			if (renderer.tournamentDialog != null) {
				renderer.tournamentDialog.updateData(packet);
			}else{
				// When the tournament dialog does not exist yet, this libGDX Action waits 1.5
				// seconds and then keeps checking each frame. It applies the packet once the
				// dialog appears, and returning true ends the action.
				Action action = new Action() {
					float time = 1.5f;
					@Override
					public boolean act(float delta) {
						time -= delta;
						boolean done = false;
						if(time<0 && renderer.tournamentDialog != null){
							renderer.tournamentDialog.updateData(packet);
							done = true;
						}
						return done;
					}
				};
				renderer.getMyStage().addAction(action);
			}
		}
	}

	private void handleCatMoney(CatMoney_CATMONEY_TYPE packet) {
		renderer.catBankDialog.HandlePacket(packet);
	}

	private void handleUpdatePayment(UpdatePaymentCP p) {
		try {
			// A coin value of -1 means there is no balance change. Any exception in this handler
			// is ignored.
			if (p.getCoin() != -1) {
				long newCoin = p.getCoin();
				logger.info("UpdatePayment: " + newCoin);
				// The renderer is told only about increases. Both balances are still set to the
				// new value, so a decrease applies with no count-up.
				if (newCoin > realBalance) {
					renderer.updatePayment(newCoin);
				}
				this.realBalance = newCoin;
				curBalance = realBalance;
			}
		} catch (Exception w) {
		}

	}

	private void handleSlotGameSP(_Data p) {
		try {
			SlotGameSP packet = (SlotGameSP) p;
			String functionId = packet.getFunctionId();
			// When the packet carries a non-empty isHack value, the client logs out and the packet
			// is not processed.
			if (!TextUtils.isNullOrEmpty(packet.getIsHack())) {
				game.logout(false);
			} else {
				switch (functionId) {
				case "init":
					// An "init" reply here makes the client send the last stored request again.
					sendPacket(prePacket);
					break;
				case "start":
					game.debug("Packet receive: " + functionId);
					// The reply replaces the stored packet first, because updateState and stopSpin
					// read its fields through this.packet.
					this.packet = packet; // save packet
					updateState(packet);
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void handleJackpotSP(_Data p) {
		JackpotSP jacpotSP = (JackpotSP) p;
		// Only the direction of the change is used: the increment becomes 256 or -256. The jackpot
		// value from the packet is not stored here.
		if (jacpotSP.getJackpot() > jackspot) {
			jackpotIncrement = (int) Math.pow(2, 8);
		} else if (jacpotSP.getJackpot() < jackspot) {
			jackpotIncrement = -(int) Math.pow(2, 8);
		} else {
			jackpotIncrement = (int) Math.pow(2, 8);
		}
	}

	@Override
	public void doAfterConnected() {
		// isBackFlag is set only by backToSlotMap. After a reconnect, it chooses between logging
		// in again and asking for this slot's info by its id.
		if (isBackFlag) {
			LoginHandler.getInstance().relogin();
		} else {
			game.sendRequestSlotGameInfoPacket(SlotGameWorldFactory.findSlotIdByName(slotName));
		}
	}

	private void sendPacket(_Data packet) {
		// The packet is stored before sending so that an "init" reply can send it again.
		prePacket = packet;

		game.sendPacket_NotShowDialog(packet, true, false, new ConnectionAdapter() {

			@Override
			public void timeout(_Data data) {
				super.timeout(data);
			}
		});
	}

	@Override
	public void exit() {

	}

	/**
	 * Move to Slot Map Loading Screen
	 */
	public void backToSlotMap() {
		game.playTouchCancelSound();
		GOGGame.game.showProgressDialog();
		if (renderer != null) {
			renderer.hideMenuScreen();
			renderer.stopWinAnimation();
			// The shown balance is brought up to the real one at once, so leaving the screen does
			// not stop it partway through counting up.
			increaseBalanceImmediately();
		}
		isBackFlag = true;
		game.reconnectWorldmap();
	}

	private void checkResumeState() {
	}

	public void increaseBalanceImmediately() {
		game.debug("increase immediately: " + realBalance);
		curBalance = realBalance;

	}

	public void decreaseBalance(long delta) {
		// The shown balance drops together with the real one. Only increases are animated, in
		// increaseBalance.
		realBalance -= delta;
		game.debug("decrease balance: " + realBalance);
		curBalance = realBalance;
		renderer.refreshBalance();
	}

	public void increaseBet() {
		// Stepping past the highest bet wraps back to index 0.
		if (currentBetIndex >= betArrays.length - 1) {
			currentBetIndex = 0;
		} else {
			currentBetIndex++;
		}
		bet = betArrays[currentBetIndex];
		// totalBet is bet times lines times slots. For example, bet 20 with 25 lines on 2 slots
		// gives 1000.
		totalBet = bet * numLines * numSlot;
		renderer.refreshBetLabel();
	}

	public void setMaxBetMaxLine() {
		numLines = totalNumLines;
		setBetIndex(betArrays.length - 1);
		calcTotalBet();

		if (renderer != null) {
			renderer.refreshLineAndBet();
		}
	}

	private void setBetIndex(int betIndex) {
		// An index out of range is ignored, and the current bet stays as it was.
		if (betIndex >= 0 && betIndex < betArrays.length) {
			currentBetIndex = betIndex;
			bet = betArrays[currentBetIndex];
		}
	}

	private void calcTotalBet() {
		totalBet = bet * numLines * numSlot;

	}

	public int getMaxBet() {
		return betArrays[betArrays.length - 1];
	}

	private boolean checkBalance() {
		// A pending free spin passes the check regardless of balance.
		return hasFreeSpins() || realBalance >= totalBet;
	}

	public boolean checkBigWin() {
		// For example, with totalBet 1000 and bigWinCondition 8, any win of 8000 or more is big.
		return win >= bigWinCondition * totalBet;
	}

	public String findSymbolName(int code) {
		return symbolNames[code];
	}

	public String[] findSymbolName(int... code) {
		// When TextUtils.isNullOrEmpty reports the codes array as null or empty, the method
		// returns null.
		if (!TextUtils.isNullOrEmpty((Object) code)) {
			String[] ss = new String[code.length];
			for (int i = 0; i < code.length; i++)
				ss[i] = findSymbolName(code[i]);
			return ss;
		}
		return null;
	}

	private String findMapName(String code) {
		// The code is a numeric index into SlotGameRenderer.maps. An empty code gives null.
		return TextUtils.isNullOrEmpty(code) ? null : SlotGameRenderer.maps[Integer.parseInt(code)];
	}

	public boolean spin() {
		boolean spun = false;
		logger.info("\n\n--------------> world.spin");
		// A spin starts only when the state is STOP and no request is pending.
		if (!isSpinning() && !isSendData) {
			increaseBalanceImmediately();
			win = 0;
			// The count from before the decrement is stored, so updateState sees a non-zero value
			// and does not charge for a free spin. For example, 1 free spin gives preFreeSpins 1
			// and freeSpins 0.
			preFreeSpins = freeSpins;
			if (freeSpins > 0) {
				autoSpin = true;
				freeSpins--;
				start();
			} else {
				// When the balance cannot cover totalBet, auto-spin is switched off, saved as off,
				// and the out-of-coin screen is shown instead of sending a request.
				if (!checkBalance()) {
					renderer.showOutOfCoinScreen();
					autoSpin = false;
					saveAutoSpin();
					renderer.deactiveAutospin();
					return spun;
				}
				start();
			}
			spun = true;
		}
		return spun;
	}

	public boolean isSpinning() {
		return state == GameState.SPIN;
	}

	public boolean hasFreeSpins() {
		return freeSpins > 0;
	}

	public int getNumLines() {
		// This clamps numLines to totalNumLines but leaves totalBet unchanged.
		if (numLines > totalNumLines) {
			numLines = totalNumLines;
		}
		return numLines;
	}

	public void setNumLines(int numLines) {
		this.numLines = numLines;
		totalBet = bet * numLines * numSlot;
	}

	public int increaseNumLines() {
		// Line count cycles from totalNumLines back to 1.
		if (numLines == totalNumLines) {
			numLines = 1;
		} else {
			numLines++;
		}
		totalBet = numLines * bet * numSlot;
		renderer.refreshLineLabel();
		return numLines;
	}

	public int getBet() {
		return bet;
	}

	public void setBet(int pBet) {
		bet = pBet;
	}

	public int getTotalBet() {
		return totalBet;
	}

	public long getWin() {
		return win;
	}

	public void setWin(long win) {
		this.win = win;
	}

	public int getTotalNumLines() {
		return totalNumLines;
	}

	public void setTotalNumLines(int totalNumLines) {
		this.totalNumLines = totalNumLines;
	}

	public int getCurrentBetIndex() {
		return currentBetIndex;
	}

	public void setCurrentBetIndex(int currentBetIndex) {
		this.currentBetIndex = currentBetIndex;
	}

	public long getJackspot() {
		return jackspot;
	}

	public void setJackspot(long pJackspot) {
		jackspot = pJackspot;
	}

	public void increaseJackpot() {
		// Once the jackpot falls below 1, the increment is forced positive, so the value counts
		// upward from then on.
		if (jackspot < 1) {
			jackpotIncrement = Math.abs(jackpotIncrement);
		}
		jackspot += jackpotIncrement;
	}

	// count up displayed balance towards the real balance
	public boolean increaseBalance() {
		boolean increased = false;
		// Each call adds one step while the shown balance is below the real one. The first call at
		// or above the real balance snaps to it and returns false.
		if (curBalance < realBalance) {
			curBalance += increaseBalanceStep;
			increased = true;
		} else {
			curBalance = realBalance;
		}
		return increased;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public boolean isAutoSpin() {
		return autoSpin;
	}

	public void setAutoSpin(boolean autoSpin) {
		this.autoSpin = autoSpin;
	}

	public int getFreeSpins() {
		return freeSpins;
	}

	public boolean isWinScatter() {
		return winScatter;
	}

	public List<SlotWinSpecialData> getListWinSpecialData() {
		return listWinSpecialData;
	}

	public SlotWinSpecialData getWinSpecialDataBySymbol(String symbol) {
		for (int i = 0; i < listWinSpecialData.size(); i++) {
			if (listWinSpecialData.get(i).getSymbolType().equals(symbol)) {
				return listWinSpecialData.get(i);
			}
		}
		return null;
	}

	public void setListWinSpecialData(List<SlotWinSpecialData> listWinSpecialData) {
		this.listWinSpecialData = listWinSpecialData;
	}

	public void addListWinSpecialData(List<SlotWinSpecialData> listWinSpecialData) {
		this.listWinSpecialData.addAll(listWinSpecialData);
	}

	public int getWinSpecialSleepTime() {
		return winSpecialSleepTime;
	}

	public void setWinSpecialSleepTime(int winSpecialSleepTime) {
		this.winSpecialSleepTime = winSpecialSleepTime;
	}

	public long getWinJackpotMoney() {
		return winJackpotMoney;
	}

	public long getWinSurprise() {
		return winSurprise;
	}

	public void setWinSurprise(long winSurprise) {
		this.winSurprise = winSurprise;
	}

	public long getWinBonus() {
		return winBonus;
	}

	public void setWinBonus(long winBonus) {
		this.winBonus = winBonus;
	}

	public boolean isLevelUp() {
		return levelUp;
	}

	public void setLevelUp(boolean levelUp) {
		this.levelUp = levelUp;
	}

	public boolean isFirstStart() {
		return firstStart;
	}

	public void setFirstStart(boolean pFirstStart) {
		firstStart = pFirstStart;
	}

	public String getSlotName() {
		return slotName;
	}

	public void setSlotName(String slotName) {
		this.slotName = slotName;
	}

	public boolean isStop() {
		return state == GameState.STOP;
	}

	public GameState getState() {
		return state;
	}

	public void setState(GameState state) {
		this.state = state;
	}

	public boolean isAutoSpinSaved() {
		return autoSpinSaved;
	}

	public void saveAutoSpin() {
		// This keeps the current auto-spin setting so that restoreAutoSpin can bring it back after
		// a scatter round turns auto-spin on.
		autoSpinSaved = isAutoSpin();
	}

	public void restoreAutoSpin() {
		autoSpin = autoSpinSaved;
	}

	public List<TreeMap<Integer, Integer>> getLineWinMap() {
		return lineWinMaps;
	}

	public void addLineWinMap(TreeMap<Integer, Integer> lineWinMap) {
		lineWinMaps.add(lineWinMap);
	}

	public boolean isUnlock() {
		return isUnlock;
	}

	public long getWinLevel() {
		return winLevel;
	}

	public String getUnlockMap() {
		return unlockMap;
	}

	public long getWinOther() {
		return winOther;
	}

	public abstract String getLineComparePath();

	public boolean isFixedNumLine() {
		return isFixedNumLine;
	}

	public List<List<SlotData>> getSlotBoards() {
		return slotBoards;
	}

	public List<SlotData> getSlotBoard() {
		// This returns only the first slot's board.
		return slotBoards.get(0);
	}

	public int getNumSlot() {
		return numSlot;
	}

	/**
	 * 
	 * @return true se c'e' una win.
	 */
	public boolean isWinSpecial() {
		return isWinSpecial;
	}

	public long getPlusinWin() {
		return plusinWin;
	}

	public long getRealBalance() {
		return realBalance;
	}

	public long getCurBalance() {
		return curBalance;
	}

	public SlotGameSP getPacket() {
		return packet;
	}
}
