/*
 * Declares only static final constants, with no methods and no instance state: byte and int codes,
 * short string codes, separator characters, file names, durations, card rank numbers and default
 * amounts. Every field is a primitive or String set from a constant expression, so the compiler
 * copies each value into the classes that read it. A changed value takes effect elsewhere only
 * after those classes are recompiled. Several string values repeat across groups, such as "ready"
 * or "0", so an equals test cannot tell which group a value came from. Some codes are prefixes of
 * others, so matching must compare whole strings.
 */
package mobi.telredor.gog.commonpacket;

public class _Constants {

	// Start value for monitor keys
	public static final byte GAME_ID_MONITOR = 0;
	public static final byte GROUP_ID_MONITOR = 1;
	public static final byte APP_ID_MONITOR = 0;
	/**
	 * Upper case "BINH" differs from KEY_BINH_SERVER "binh" under String.equals, which is
	 * case-sensitive; only equalsIgnoreCase treats them as the same.
	 */
	public static final String GAME_ID_DEFAULT = "BINH";

	// Config
	public static final String EMPTY_VALUE = "";
	/**
	 * The seven SEND_FROM_* codes are all distinct lowercase strings, and none equals any
	 * *_SERVER_NAME value, because those names carry spaces and capitals.
	 */
	public static final String SEND_FROM_BOTTLMN = "bottlmn";
	public static final String SEND_FROM_MOBILE = "mobile";
	public static final String SEND_FROM_SLOTSERVER = "slotsv"; // Slot server
	/**
	 * "0" is also the value of ZERO_NUMBER and NUMBER_0, so these three constants are
	 * interchangeable wherever strings are compared.
	 */
	public static final String LOGIN_BOT = "0";
	public static final String DEVICE_TYPE = "dt";
	public static final String SLOT_SERVER_NAME = "Slot Server";
	public static final String LOGOUT_TYPE = "logout";
	public static final String LOGIN_TYPE = "login";
	public static final String SEND_FROM_TLMNSERVER = "tlmnsv"; // TLMN server
	public static final String TLMN_SERVER_NAME = "TLMN Server";
	public static final String SEND_FROM_CHATSERVER = "chatsv"; // Chat server
	public static final String CHAT_SERVER_NAME = "Chat Server";
	public static final String SEND_FROM_BINHSERVER = "binhsv"; // Binh server
	public static final String BINH_SERVER_NAME = "Binh Server";
	public static final String SEND_FROM_LOBBYSERVER = "lobbsv"; // Lobby server
	public static final String LOBBY_SERVER_NAME = "Lobby Server";
	
	public static final String DATA_SERVER_NAME = "Data Server";
	
	// Trophies key
	public static final String TROPHIE_LOGIN_TIME = "TLT";
	public static final String TROPHIE_BALANCE = "TBE";
	public static final String TROPHIE_WINTIMES_TLMN = "TWT";
	public static final String TROPHIE_SPECIALWIN_TLMN = "TST";
	public static final String TROPHIE_GOLDWIN_TLMN = "TOT";
	public static final String TROPHIE_GAMEPLAY_TLMN = "TGT";
	public static final String TROPHIE_KNOCK_TLMN = "TKN";
	public static final String TROPHIE_WINTIMES_BINH = "TWB";
	public static final String TROPHIE_SPECIALWIN_BINH = "TSB";
	public static final String TROPHIE_GOLDWIN_BINH = "TOB";
	public static final String TROPHIE_GAMEPLAY_BINH = "TGB";
	public static final String TROPHIE_THREEBLCOK_BINH = "THB";

	// Trophie Type key
	public static final String TROPHIE_TYPE_KNOCK = "WK";
	public static final String TROPHIE_TYPE_WN = "WN";
	public static final String TROPHIE_TYPE_WT = "WT";
	public static final String TROPHIE_TYPE_WS = "WS";

	// Game ID key
	public static final byte GAME_ID_SLOT = 0;
	public static final byte GAME_ID_TLMN = 1;
	public static final byte GAME_ID_LOBBY = 2;
	public static final byte GAME_ID_BINH = 3;
	public static final byte GAME_ID_PHOM = 4;
	public static final byte GAME_ID_SAM = 5;
	
	/**
	 * Same value as KEY_SLOT_SERVER, so both constants match the same "slot" string.
	 */
	public static final String GAME_ID_SLOT_STR = "slot"; 

	// Group ID key
	public static final byte GROUP_ID_SLOT = 0;

	// Funtion key
	public static final String FUNCTION_INIT = "init";
	public static final String FUNCTION_PLAYING = "playing";
	public static final String FUNCTION_READY = "ready";
	public static final String FUNCTION_DONE = "done";
	public static final String FUNCTION_FINISH = "finish";
	public static final String FUNCTION_JOIN = "join";
	public static final String FUNCTION_OUT = "out";
	public static final String FUNCTION_START = "start";
	public static final String FUNCTION_CHANGE_TYPE = "change";
	public static final String FUNCTION_EXITGAME = "exit";
	public static final String FUNCTION_STANDUP = "standup";

	// Common key
	public static final char CHARACTER_AT = '@';
	public static final char CHARACTER_COMMA = ',';
	/**
	 * Built from four NULL_VALUE_SLOT "~" pieces joined by three CHARACTER_SPLIT "@" separators.
	 * Splitting it on "@" therefore yields an array of four "~" elements.
	 */
	public static final String NULL_VALUE_ALL = "~@~@~@~";
	public static final String NULL_VALUE = "";
	public static final String NULL_VALUE_SLOT = "~";
	public static final String CHARACTER_SPLIT = "@";
	public static final String ZERO_NUMBER = "0";
	public static final String RESULT_VALID = "valid";

	/**
	 * BOT_DIVIECE and BOT_MAC_WIFI hold the same string.
	 */
	public static final String BOT_DIVIECE = "desktop-1234";
	public static final String BOT_MAC_WIFI = "desktop-1234";
	
	/**
	 * String.split reads its argument as a regular expression, in which | means alternation, so
	 * splitting on this value needs it escaped, for example with Pattern.quote.
	 */
	public static final String STRING_USING = "|";

	// Table checking
	public static final String TABLE_INIT_STATUS = "init" ;
	public static final String TABLE_PLAYING_STATUS = "playing" ;
	public static final String TABLE_START_STATUS = "start" ;
	public static final String TABLE_READY_STATUS = "ready" ;
	public static final String TABLE_DONE_STATUS = "done" ;
	public static final String TABLE_FINISH_STATUS = "finish" ;
	/**
	 * Each table default of 1000 is one twentieth of the 20000 in USER_COIN_DEFAULT and
	 * USER_GOLD_DEFAULT: 20000 / 1000 = 20.
	 */
	public static final int TABLE_COIN_DEFAULT = 1000 ;
	public static final int TABLE_GOLD_DEFAULT = 1000 ;

	// Time key
	public static final int CORE_POOL_SIZE = 10;
	public static final int MAX_POOL_SIZE = 1000;
	public static final int KEEP_ALIVEL_TIME = 5;
	public static final int SLEEP_TIME = 7000;
	/**
	 * 60000 is one minute counted in milliseconds, the unit that the long values below build on.
	 */
	public static final long TIME_MILLISECOND = 60000;
	/**
	 * 3 × 60000 = 180000 milliseconds. Because TIME_MILLISECOND is a long, the product is computed
	 * in long arithmetic and folded at compile time.
	 */
	public static final long TIME_BETWEEN = 3 * TIME_MILLISECOND;
	public static final int TIME_CHECK_REWARD = 20;
	public static final int TIME_CHECK_CONNECT = 180;
	public static final long TIME_CHECK_DIS_TLMN = 40000; // 40 secconds
	public static final long TIME_CHECK_DIS_LOBBY = TIME_MILLISECOND; // 1 minute
	public static final int COUNTDOWN_TIME_PLAYING_TLMN_OLD_TURN = 15;
	public static final int COUNTDOWN_TIME_PLAYING_TLMN_NEW_TURN = 25;
	public static final int COUNTDOWN_TIME_READY = 30;
	public static final int COUNTDOWN_TIME_WAIT_JOIN = 60;
	public static final int COUNTDOWN_TIME_CHAT_HANG = 3;
	public static final int COUNTDOWN_TIME_PLAYING_BINH = 60;
	
	// Table key							
	public static final int MAX_TABLE_NUMBER = 100 ;

	// Length
	public static final int LENG_STRING = 2; // 2 bytes is length of string
	public static final int LENG_INT = 4; // 4 bytes is length of integer
	public static final int LENG_SHORT = 2; // 2 bytes short
	public static final int LENG_LONG = 8; // 8 bytes long
	
	// Server identified ID
	public static final int IDENTIFIED_BOT_TLMN_SERVER = 11320;
	public static final int IDENTIFIED_TLMN_FOR_LOBBY = 11317;
	public static final int IDENTIFIED_TLMN_FOR_DATA = 11313;
	public static final int IDENTIFIED_LOBBY_FOR_DATA = 11312;
	public static final int IDENTIFIED_SLOT_FOR_LOBBY = 11318;
	public static final int IDENTIFIED_SLOT_FOR_DATA = 11315;
	public static final int IDENTIFIED_CHAT_FOR_DATA = 11316;
	public static final int IDENTIFIED_BINH_FOR_LOBBY = 11319;
	public static final int IDENTIFIED_TLMN_FOR_CHAT = 11322;
	public static final int IDENTIFIED_BINH_FOR_CHAT = 11323;
	public static final int IDENTIFIED_LOBBY_FOR_CHAT = 11321;
	public static final int IDENTIFIED_BINH_FOR_DATA = 11314;
	public static final int IDENTIFIED_DATA_SEVER = 11311;
	
	public static final int IDENTIFIED_BOT_TLMN_SERVER_1 = 11324;
	public static final int IDENTIFIED_BOT_TLMN_SERVER_2 = 11325;
	public static final int IDENTIFIED_BOT_TLMN_SERVER_3 = 11326;
	
	// Key login
	public static final byte LOGIN_NONE = 0;
	public static final byte LOGIN_GUEST = 1;
	public static final byte LOGIN_FB = 2;
	public static final byte LOGIN_G2 = 4;
	public static final byte LOGIN_GOOGLE = 3;
	
	// Defaults
	public static final String ROOM_ID_DEFAULT = "Phong 1"; 
	public static final String USERNAME_DEFAULT = "guest"; 
	public static final int USER_COIN_DEFAULT = 20000; 
	public static final int USER_GOLD_DEFAULT = 20000; 
	/**
	 * Multiplying an int by one of these floats promotes the int to float. For example, 1000 ×
	 * 0.5f gives 500.0f, which needs a cast or a rounding call to become an int again.
	 */
	public static final float RAITO_EXP_COIN = 0.5f;
	public static final float RAITO_EXP_GOLD = 0.8f;
	
	// Database db
	public static final String KEY_DB = "db" ;
	
	// Ratio
	public static final String KEY_RAITO = "raito" ;
	
	// Server local
	public static final String KEY_LOCAL_SERVER = "local" ;
	
	// Server log
	public static final String KEY_INSERT_LOG = "log" ;
	
	// Server Slot
	public static final String KEY_SLOT_SERVER = "slot" ;
	public static final String SLOT_SERVER_IP = "slotip" ;
	
	// Server TLMN
	public static final String KEY_TLMN_SERVER = "tlmn" ;
	/**
	 * "tlmn" is a prefix of "tlmn1", so a startsWith test against KEY_TLMN_SERVER also matches
	 * KEY_TLMN_SERVER_1, and only equals separates them.
	 */
	public static final String KEY_TLMN_SERVER_1 = "tlmn1" ;
	
	// Server chat
	public static final String KEY_CHAT_SERVER = "chat" ;
	
	// Server binh
	public static final String KEY_BINH_SERVER = "binh" ;
	
	// Server lobby
	public static final String KEY_LOBBY_SERVER = "lobby" ;
	
	// Server data
	public static final String KEY_DATA_SERVER = "data" ;
	
	// Server bot
	public static final String KEY_BOT_SERVER = "bot" ;
	
	// User status
	public static final String USER_VIEW_STATUS = "view" ;
	public static final String USER_OUT_STATUS = "out" ;
	
	public static final String USER_INIT_STATUS = "init" ;
	public static final String USER_PLAYING_STATUS = "playing" ;
	public static final String USER_READY_STATUS = "ready" ;
	public static final String USER_DONE_STATUS = "done" ;
	public static final String USER_FINISH_STATUS = "finish" ;
	public static final int OUTOF_MONEY_REWARD_NUMBER = 3;
	public static final int OUTOF_MONEY_REWARD = 1000;
	
	// File Config
	
	public static final String XML_LEVEL_FILE = "Level.xml" ;
	public static final String XML_SYMBOL_FILE = "Symbol.xml" ;
	public static final String XML_LINE_FILE = "Line.xml" ;
	public static final String XML_SLOTMAP_FILE = "SlotMap.xml" ;
	
	public static final String SLOT_CONFIG_FILE = "slot_config.txt" ;
	public static final String TLMN_CONFIG_FILE = "tlmn_config.txt" ;
	public static final String TLMN_CONFIG_FILE_1 = "tlmn_config_1.txt" ;
	public static final String TLMN_CONFIG_FILE_2 = "tlmn_config_2.txt" ;
	public static final String TLMN_CONFIG_FILE_3 = "tlmn_config_3.txt" ;
	public static final String CHAT_CONFIG_FILE = "chat_config.txt" ;
	public static final String BINH_CONFIG_FILE = "binh_config.txt" ;
	public static final String LOBBY_CONFIG_FILE = "lobby_config.txt" ;
	public static final String LOBBY_CONFIG_FILE_1 = "lobby_config_1.txt" ;
	public static final String DATA_CONFIG_FILE = "data_config.txt" ;
	public static final String DATA_CONFIG_FILE_1 = "data_config_1.txt" ;
	public static final String BOT_CONFIG_FILE = "bot_config.txt" ;
	
	public static final String JBOSS_CONFIG_FILE = "jbossconfig.xml";
	
	// User Request

	public static final String SCREEN_LOGIN = "sl"; // Screen login
	public static final String SCREEN_LOBBY = "sb"; // Screen lobby
	public static final String SCREEN_SLOT = "ss"; // Screen slot
	public static final String SCREEN_ROOM = "sr"; // Screen room

	// Result User request

	public static final String ID_TYPE = "it";

	public static final String SLOT_FUNC_SPIN = "sspin";
	public static final String SLOT_FUNC_OUT = "sout";
	
	/**
	 * Pattern letters: yyyy is the year, MM the month, dd the day, HH the hour from 0 to 23, mm
	 * the minute and ss the second; swapping MM and mm turns month into minute. Every field is
	 * zero-padded, so formatted strings always have 19 characters and sort lexically in time
	 * order.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	// Common game
	public static final String FRIEND_AT_LIST = "fal";
	public static final String FRIEND_AT_GAME_ROOM = "fagr";
	public static final String GET_FRIEND_LIST = "gfl";
	public static final String AT_FRIEND_LIST = "afl";
	public static final String GET_USER_WAIT_LIST = "guwl";
	public static final String LOGIN_LINK_ACCOUNT = "lla";
	public static final String FUNCTION_ADD_FRIEND = "faf";
	public static final String FUNCTION_GET_FRIEND = "fgf";
	public static final String INVITE_TYPE_GET_LIST = "itgl";
	public static final String INVITE_TYPE_SEND_MESSAGE = "itsm";
	public static final String INVITE_TYPE_SEND_ANSWER = "itas";
	public static final String NOT_ACCEPT_VALUE = "nav";
	public static final String ACCEPT_VALUE = "av";
	public static final String JOIN_CREATE = "jc";
	public static final String JOIN_GOTO = "jg";
	public static final String JOIN_QUICK = "jq";
	
	// Fqn paths
	
	public static final String FQN_ACCOUNT = "/Account";	
	public static final String FQN_BOT_ACCOUNT = "/BotAccount";	
	public static final String FQN_PLAY_HISTORY = "/PlayHistory";	
	public static final String FQN_LEVEL = "/Level";	
	public static final String FQN_TIME_REWARD_VALUE = "/TimeRewardValue";	
	public static final String FQN_TIME_REWARD_RECEIVED = "/TimeRewardReceived";	
	public static final String FQN_TIME_IN_GAME = "/TimeInGame";
	public static final String FQN_TIME_IN_GAME_OF_DAY = "/TimeInGameOfDay";
	public static final String FQN_ACCOUNT_DEVICE = "/AccountDevieceId";	
	public static final String FQN_FULL_NAME = "/FullName";	
	public static final String FQN_LINK_ACCOUNT = "/LinkAccount";	
	/**
	 * Held as a string; Integer.parseInt on it gives -1.
	 */
	public static final String BOSS_VALUE = "-1";
	public static final String BOSS_OUT = "bo";
	
	// CASE		
	public static final String CASE_NORMAL = "cn";	
	public static final String CASE_KNOCK = "ck";	
	public static final String CASE_OUT = "co";
	public static final String CASE_WIN_SPECIAL = "cws";
	public static final String CASE_CREATE_ACCOUNT_BOT = "ccab";
	public static final String CASE_CREATE_ACCOUNT_GUEST = "ccag";
	public static final String CASE_CREATE_ACCOUNT_LINK = "ccal";
	public static final String CASE_CREATE_ACCOUNT_LINK_AND_ACCOUNT = "ccalaa";
	public static final String CASE_MAP_ACCOUNT_LINK = "cmal";
	public static final String CASE_ADD_ACCOUNT_LINK = "caal";
	
	
	// Game Types
	public static final String FINISH_NORMAL = "fn";	
	public static final String FINISH_THREE_BLOCK = "f3b";	
	
	public static final String WIN_3BLOCK_VALUE = "thangsh";
	public static final String LOSE_3BLOCK_VALUE = "thuash";
	
	/**
	 * Three copies of USER_LOSE + STRING_HYPHEN_VALUE + "3", joined by STRING_COMMA_VALUE.
	 * Splitting on "," yields three "lose-3" entries, and each of those split on "-" yields "lose"
	 * and "3".
	 */
	public static final String ALL_LOSE = "lose-3,lose-3,lose-3";	
	public static final String FINISH_WIN_13 = "fw";	
	public static final String FINISH_LOSE_13 = "fl";
	public static final String FINISH_BY_OUT = "fbo";
	public static final String USER_WIN = "win";	
	public static final String USER_LOSE = "lose";	
	public static final String USER_DRAW = "draw";
	public static final String USER_OUT = "uo";
	/**
	 * "ready" here equals FUNCTION_READY, TABLE_READY_STATUS and USER_READY_STATUS.
	 */
	public static final String USER_ACTION_READY = "ready";
	public static final String USER_ACTION_WAIT_JOIN = "wj";
	public static final String USER_ACTION_DISCONNECT = "dis";
	
	public static final String FINISH_SPECIAL = "fs";
	public static final String FINISH_PAY_ANOTHER = "fp";
	public static final String FINISH_1 = "f1";
	public static final String FINISH_3_SPADE = "f3s";
	
	//Special Card
	public static final String ONE_CARD = "rac";
	/**
	 * Each value is "s" followed by the card count in the name, from 3 to 12, so
	 * Integer.parseInt(value.substring(1)) recovers it: "s10" gives 10.
	 */
	public static final String CONSECUTIVE_CARD_3 = "s3";
	public static final String CONSECUTIVE_CARD_4 = "s4";
	public static final String CONSECUTIVE_CARD_5 = "s5";
	public static final String CONSECUTIVE_CARD_6 = "s6";
	public static final String CONSECUTIVE_CARD_7 = "s7";
	public static final String CONSECUTIVE_CARD_8 = "s8";
	public static final String CONSECUTIVE_CARD_9 = "s9";
	public static final String CONSECUTIVE_CARD_10 = "s10";
	public static final String CONSECUTIVE_CARD_11 = "s11";
	public static final String CONSECUTIVE_CARD_12 = "s12";
	
	/**
	 * Here the count leads instead: "4dt" starts with 4, so the count is its first character, and
	 * it is a single digit for all three values.
	 */
	public static final String DOUBLE_CONSECUTIVE_CARD_3 = "3dt";
	public static final String DOUBLE_CONSECUTIVE_CARD_4 = "4dt";
	public static final String DOUBLE_CONSECUTIVE_CARD_5 = "5dt";
	
	public static final String SAME_CARD_2 = "doi";
	public static final String SAME_CARD_3 = "tco";
	public static final String SAME_CARD_4 = "4quy";
	
	// Adv Key
	public static final String FIRST_TURN = "ft";
	public static final String OLD_TURN = "ot";
	public static final String NEW_TURN = "nt";
	public static final String NOT_ACCEPT_GOLD = "nag";
	public static final String NOT_ACCEPT_COIN = "nac";
	public static final String NOT_ACCEPT_PASSWORD = "nap";
	
	public static final String SOS_VALUE = "sos";
	
	// Binh Zone
	public static final int LA_BAI_2 = 2;
	public static final int LA_BAI_K = 13;
	public static final int LA_BAI_XI = 14;
	
	// Color identified
	public static final int COLOR_SPADE= 1;
	public static final int COLOR_CLUB = 2;
	public static final int COLOR_DIAMOND = 3;
	public static final int COLOR_HEART = 4;
	
	// Card Order
	public static final int CARD_3_SPADE= 3;
	public static final int CARD_2= 16;
	public static final int CARD_3= 3;
	
	// Binh Zone
	public static final String STRING_HYPHEN_VALUE = "-";
	public static final String STRING_AT_VALUE = "@";
	public static final String STRING_COMMA_VALUE = ",";
	
	/**
	 * Every MB_* and MAU_BINH_* value starts with MAU_BINH "mb", so a startsWith("mb") test
	 * matches all of them, and only equals tells them apart.
	 */
	public static final String MAU_BINH = "mb";
	public static final String MAU_BINH_THUONG = "mbth";
	public static final String MAU_BINH_BOSS = "mbb";
	public static final String MAU_BINH_TRANG = "mbtr";
	public static final String MB_3_SANH = "mb3s";
	public static final String MB_3_THUNG = "mb3t";
	public static final String MB_6_DOI = "mb6d";
	public static final String MB_5DOI_SAM = "mb5ds";
	public static final String MB_13_CUNG_MAU = "mb13cm";
	public static final String MB_SANH_RONG = "mbsr";
	public static final String MB_THUNG_PHA_SANH = "mbtps";
	public static final String MB_TU_QUY = "mbtq";
	public static final String MB_5_DOI_THONG = "mb5dt";
	
	public static final String BINH_AN_CHI = "chi";
	public static final String BINH_DUNG = "dung";
	public static final String BINH_LAM_CAI = "cai";
	public static final String BINH_LUNG = "lung";
	/**
	 * "thu" is a prefix of CHI_THUNG "thung", and CHI_THUNG_PHA_SANH "tpsanh" ends with CHI_SANH
	 * "sanh", so partial matches mix up these codes.
	 */
	public static final String CHI_THU = "thu";
	public static final String CHI_SANH = "sanh";
	public static final String CHI_THUNG = "thung";
	public static final String CHI_CU_LU = "cu";
	public static final String CHI_SAM_CO = "sam";
	public static final String CHI_MAU_THAU = "thau";
	public static final String CHI_MAU_DZI = "dzi";
	public static final String CHI_THUNG_PHA_SANH = "tpsanh";
	public static final String CHI_TU_QUY = "quy";
	public static final String CHI_DZACH = "dzach";
	
	public static final String USER_ACTION_PASS = "pass";
	
	/**
	 * A three-state byte: 0 is neither the yes value 1 nor the no value 2.
	 */
	public static final byte BYTE_KEEP_ACEPT = 0;
	public static final byte BYTE_KEEP_ACEPT_YES = 1;
	public static final byte BYTE_KEEP_ACEPT_NO = 2;
	
	// Request type
	public static final int REQUEST_TYPE_TROPHIES = 1;
	public static final int REQUEST_TYPE_GC = 2;
	public static final int REQUEST_TYPE_DAILYREWARD = 3;
	public static final int REQUEST_TYPE_AVATAR = 4;
	public static final int REQUEST_TYPE_EXCHANGE_CHIP = 5;
	public static final int REQUEST_TYPE_SPIN = 6;
	public static final int REQUEST_TYPE_BUY_GOOGLE = 7;
	public static final int REQUEST_TYPE_IOS_PAY = 8;
	public static final int REQUEST_TYPE_BG2_WALLET = 9;
	
	/**
	 * By value these equal BYTE_NUMBER_0 and BYTE_NUMBER_1.
	 */
	public static final byte COIN_MONEY_TYPE = 0;
	public static final byte GOLD_MONEY_TYPE = 1;
	
	// Card identified string
	
	public static final String CARD3_SPADE = "bab" ;
	public static final String CARD2_BLACK = "2b" ;
	public static final String CARD2_RED = "2r" ;
	public static final String CARD2_SAME_BLACK = "2sb" ;
	public static final String CARD2_SAME_RED = "2sr" ;
	public static final String CARD2_SAME_BLACK_RED = "2sbr" ;
	
	// number
	
	public static final String NUMBER_0 = "0" ;
	public static final String NUMBER_1 = "1";
	public static final String NUMBER_2 = "2";
	public static final String NUMBER_3 = "3";
	public static final String NUMBER_4 = "4";
	public static final String NUMBER_5 = "5";
	public static final String NUMBER_6 = "6";
	public static final String NUMBER_7 = "7" ;
	public static final String NUMBER_8 = "8";
	public static final String NUMBER_9 = "9";
	public static final String NUMBER_10 = "10";
	public static final String NUMBER_11 = "11";
	public static final String NUMBER_12 = "12";
	
	public static final byte BYTE_NUMBER_0 = 0;
	public static final byte BYTE_NUMBER_1 = 1;
	
	// Symbol
	public static final String SYMBOL_WILD = "wild";
	public static final String SYMBOL_SCATTER = "scatter";
	public static final String SYMBOL_BONUS = "bonus";
	public static final String SYMBOL_JACKPOT = "jackpot";
	public static final String SYMBOL_SURPRISE = "surprise";
}
