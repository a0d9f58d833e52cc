/*
 * Holds the game's asset locations as public static final String constants, plus two ints and one
 * int array, so other classes can name a sound, music track, atlas, skin, particle effect, XML
 * layout or font by constant. Most paths are relative strings built with +: a folder constant,
 * which always ends in a slash, then a file name and an extension constant. Some paths are full
 * literals that repeat a folder's text instead of referencing it. Every string initializer is a
 * constant expression, so Java copies the value into each class that reads it, and a changed path
 * takes effect there only after that class is recompiled.
 */
package mobi.telredor.gog.utils;

/**
 * The location of resource files of the project (sounds, musics, images, atlases, skins...)
 * @Class: Res
 */
public class Res {
	// Define constants zone -----------------------------------------------------------
	// Base folders and file extensions -------------------------------------------------------------
	public static final String ENCRYPTED_PNG_EXTENSION = "ep";
	/**
	 * The image extensions here have no leading dot, so each image path adds the dot itself:
	 * SKIN_FOLDER + "cursor." + ENCRYPTED_JPG_EXTENSION gives "world/skin/cursor.ej". Each
	 * constant below picks one of the two encrypted extensions for itself; a PNG_ prefix in its
	 * name does not decide which one.
	 */
	public static final String ENCRYPTED_JPG_EXTENSION = "ej";
	public static final String JPG_EXTENSION = "jpg";
	public static final String PNG_EXTENSION = "png";
	/**
	 * Unlike the image extensions, these four already start with a dot, so they are appended
	 * straight to a base name: "slot_777" + PARTICLE_EXTENSION gives "slot_777.p". Mixing the two
	 * styles gives paths such as "slot_777..p" or "lockep", which match no file.
	 */
	public static final String PARTICLE_EXTENSION = ".p";
	public static final String CONFIG_EXTENSION = ".json";
	/**
	 * Turns the extension-less portal and setting bases into atlas paths. The animation atlases
	 * further down write ".atlas" as a literal, so a new value here moves only the constants that
	 * reference this one.
	 */
	public static final String TEXTURE_PACKER_EXTENSION = ".pack";
	public static final String MP3_EXTENSION = ".mp3";

	/**
	 * These top-level folders have no parent constant. Each folder constant in this class ends in
	 * a slash, and that is what lets a plain + join a folder to a name. A folder without the
	 * trailing slash would fuse its last segment into the file name.
	 */
	public static final String SOUND_FOLDER = "sounds/";
	public static final String MUSIC_FOLDER = "musics/";
	public static final String PARTICLE_EFFECTS_FOLDER = "particle_effects/";

	public static final String WORLD_FOLDER = "world/";
	/**
	 * Derived folders nest by concatenation, and a constant must be declared above any initializer
	 * that names it, or compilation fails with an illegal forward reference. SCREEN_FOLDER is
	 * "world/screens/" and SKIN_FOLDER is "world/skin/". Renaming WORLD_FOLDER moves every
	 * constant built from it, but not the literal "world/..." strings further down.
	 */
	public static final String SCREEN_FOLDER = WORLD_FOLDER + "screens/";
	public static final String SKIN_FOLDER = WORLD_FOLDER + "skin/";
	public static final String LOADING_MAIN_FOLDER = WORLD_FOLDER + "loading_main/";
	public static final String WORLDMAP_FOLDER = WORLD_FOLDER + "world_map/";
	/**
	 * WORLDMAP_EFFECT_FOLDER becomes "world/world_map/particle_effects/" and
	 * WORLD_MINIMAP_EFFECT_FOLDER becomes "world/world_map/particle_effects/minimap/".
	 * MINIMAP_FOLDER two lines down is a different directory, "world/world_map/minimap/", which
	 * holds the minimap images rather than their effects.
	 */
	public static final String WORLDMAP_EFFECT_FOLDER = WORLDMAP_FOLDER + "particle_effects/";
	public static final String WORLD_MINIMAP_EFFECT_FOLDER = WORLDMAP_EFFECT_FOLDER + "minimap/";
	public static final String MINIMAP_FOLDER = WORLDMAP_FOLDER + "minimap/";

	public static final String CARD_FOLDER = "cards/";
	/**
	 * The card tree splits into lobby and room, and each has its own screens and particle_effects
	 * subfolders. For example, CARD_ROOM_EFFECT_FOLDER is "cards/card_room/particle_effects/", the
	 * base for most card-room effect files below.
	 */
	public static final String CARD_LOBBY_FOLDER = CARD_FOLDER + "card_lobby/";
	public static final String CARD_ROOM_FOLDER = CARD_FOLDER + "card_room/";
	public static final String CARD_LOBBY_SCREEN_FOLDER = CARD_LOBBY_FOLDER + "screens/";
	public static final String CARD_LOBBY_EFFECT_FOLDER = CARD_LOBBY_FOLDER + "particle_effects/";
	public static final String CARD_ROOM_SCREEN_FOLDER = CARD_ROOM_FOLDER + "screens/";
	public static final String CARD_ROOM_EFFECT_FOLDER = CARD_ROOM_FOLDER + "particle_effects/";
	/**
	 * Resolves to "cards/card_room/screens/change_bet_screen/". SKIN_ROOM_BET_SLIDER,
	 * PACK_ROOM_SKIN_BET_SLIDER, XML_ROOM_CHANGE_BET_FILE and PACK_ROOM_CHANGE_BET_FILE all point
	 * into this directory, but only the first two are built from this constant.
	 */
	public static final String CARD_ROOM_SCREEN_CHANGEBET_FOLDER = CARD_ROOM_SCREEN_FOLDER + "change_bet_screen/";

	public static final String SLOT_FOLDER = "slots/";
	public static final String SLOT_SCREEN_FOLDER = SLOT_FOLDER + "screens/";
	public static final String SLOT_DATA_FOLDER = SLOT_FOLDER + "slot_data/";
	public static final String SLOT_MAP_FOLDER = SLOT_FOLDER + "slot_map/";
	public static final String SLOT_MAP_2_FOLDER = SLOT_FOLDER + "slot_map_2/";
	/**
	 * Map 1 and map 2 keep separate effect trees: "slots/slot_map/particle_effects/" and
	 * "slots/slot_map_2/particle_effects/". Each slot effect and portal constant below is built
	 * from one of the two, so moving a file to the other map means switching the folder constant
	 * it uses.
	 */
	public static final String SLOT_MAP_EFFECT_FOLDER = SLOT_MAP_FOLDER + "particle_effects/";
	public static final String SLOT_MAP2_EFFECT_FOLDER = SLOT_MAP_2_FOLDER + "particle_effects/";

	/**
	 * These XML paths are full literals. Their text equals a folder constant plus a name, for
	 * example CARD_LOBBY_FOLDER + "card_lobby.xml", but they do not reference the folder. Renaming
	 * CARD_FOLDER or CARD_LOBBY_FOLDER therefore leaves them at the old location.
	 */
	public static final String XML_CARD_LOBBY_FILE = "cards/card_lobby/card_lobby.xml";
	/**
	 * Each card-room XML file here shares its stem and directory with a pack:
	 * PACK_CARD_ROOM_NEAREST_FILE or PACK_CARD_ROOM_LINEAR_FILE.
	 */
	public static final String XML_CARD_ROOM_NEAREST_FILE = "cards/card_room/card_room_nearest.xml";
	public static final String XML_CARD_ROOM_LINEAR_FILE = "cards/card_room/card_room_linear.xml";
	/**
	 * Points into "cards/card_lobby/screens/room_functions_screens/".
	 * CARD_ROOM_FUNCTIONS_SCREENS_FOLDER, PACK_ROOM_FUNCTIONS_SCREENS_FILE and
	 * SKIN_LOBBY_BET_SLIDER_FILE resolve to the same directory.
	 */
	public static final String XML_ROOM_FUNCTIONS_SCREENS_FILE = "cards/card_lobby/screens/room_functions_screens/room_functions_screens.xml";
	public static final String XML_ROOM_CHANGE_BET_FILE = "cards/card_room/screens/change_bet_screen/change_bet_screen.xml";
	public static final String XML_CARD_LOBBY_CONTROL_FILE = "cards/card_lobby/card_lobby_control.xml";
	/**
	 * Has the same text as INVITE_PLAY_FOLDER + "invite_room.xml" and shares a directory with
	 * PACK_INVITE_PLAY_FILE. It is written out in full, so it does not follow a change to that
	 * folder constant.
	 */
	public static final String XML_INVITE_PLAY_FILE = "world/screens/invite_room/invite_room.xml";

	// Dialog screen configuration resources
	public static final String DIALOG_SCREEN_FOLDER = SCREEN_FOLDER + "dialog_screen/";
	/**
	 * Points into "world/screens/dialog_screen/", the value of DIALOG_SCREEN_FOLDER. DIALOG_ATLAS
	 * further down uses a different directory, "world/screens/dialog/", so the two dialog packs
	 * are distinct files.
	 */
	public static final String XML_DIALOG_SCREEN_FILE = "world/screens/dialog_screen/dialog_screen.xml";
	public static final String PACK_DIALOG_SCREEN_FILE = "world/screens/dialog_screen/dialog_screen.pack";

	// Giftcode screen configuration resources
	public static final String XML_GC_SCREEN_FILE = "world/screens/giftcode_screen/giftcode_screen.xml";
	/**
	 * The giftcode XML and pack both sit in "world/screens/giftcode_screen/", the value that
	 * GC_SCREEN_FOLDER gets later. Both are literals and do not follow that constant.
	 */
	public static final String PACK_GC_SCREEN_FILE = "world/screens/giftcode_screen/giftcode_screen.pack";

	// Login screen configuration resources
	public static final String LOGIN_SCREEN_FOLDER = SCREEN_FOLDER + "login/";
	/**
	 * Both login entries have no extension; each string ends at the base name. LOGIN_SCREEN_FOLDER
	 * resolves to their shared directory, "world/screens/login/".
	 */
	public static final String LOGIN_SCREEN_FILE = "world/screens/login/login";
	public static final String LOGIN_SCREEN_DIALOG = "world/screens/login/dialog";
	// Friend list screen configuration resources
	public static final String FRIEND_LIST_SCREEN_CONFIG = "world/screens/friend_list/friend_list.json";
	/**
	 * This pack and FRIEND_LIST_SCREEN_CONFIG both sit in "world/screens/friend_list/", the value
	 * of FRIENDLIST_SCREEN_FOLDER declared further down. Both are literals.
	 */
	public static final String PACK_FRIEND_LIST_SCREEN_FILE = "world/screens/friend_list/friend_list.pack";
	// Card sound effect
	public static final String FILE_SOUND_CARD_SELECT = "cards/card_room/sounds/card_select.mp3";
	/**
	 * The card sounds are literals under "cards/card_room/sounds/", the value
	 * CARD_ROOM_SOUND_FOLDER gets further down. They do not reference it, so changing that folder
	 * constant leaves these paths as they are.
	 */
	public static final String FILE_SOUND_CARD_PLACED_SINGLE = "cards/card_room/sounds/card_placed_single.mp3";
	public static final String FILE_SOUND_CARD_PLACED_MULTI = "cards/card_room/sounds/card_placed_multi.mp3";
	public static final String FILE_SOUND_CARD_ROOM_LOSE = "cards/card_room/sounds/card_room_lose.mp3";
	public static final String FILE_SOUND_CARD_ROOM_WIN = "cards/card_room/sounds/card_room_win.mp3";
	public static final String FILE_SOUND_CARD_KILL = "cards/card_room/sounds/card_kill_1.mp3";
	public static final String FILE_SOUND_CHAT_HANG = "cards/card_room/sounds/chat_hang.mp3";
	/**
	 * Unlike its neighbours, this holds a bare file name with no folder, so the string names no
	 * directory. FILE_SOUND_LOST_HOPE and the last five world sounds further down are bare names
	 * in the same way.
	 */
	public static final String FILE_SOUND_BIG_WIN = "big_win.mp3";
	public static final String FILE_SOUND_CARDS_DEAL_AROUND = "cards/card_room/sounds/cards_deal_around.mp3";
	public static final String FILE_SOUND_CARD_FLIP_OVER = "cards/card_room/sounds/card_flip_over.mp3";
	public static final String FILE_SOUND_SKILL_NEM_DEP_FROM = "cards/card_room/sounds/skill_nem_dep_from.mp3";
	public static final String FILE_SOUND_SKILL_NEM_DEP_TO = "cards/card_room/sounds/skill_nem_dep_to.mp3";
	public static final String FILE_SOUND_LOST_HOPE = "lost_hope.mp3";
	/**
	 * These effect and emoticon constants have neither a folder nor an extension and contain no
	 * slash. For example, CARD_ROOM_EFFECT_FOLDER + FOLDER_SKILL_NEM_DEP_EFFECT gives
	 * "cards/card_room/particle_effects/skill_nem_dep" with no trailing slash, so a "/" is needed
	 * before a file name can follow.
	 */
	public static final String FILE_SKILL_NEM_DEP_FROM_EFFECT = "skill_nem_dep_from";
	public static final String FILE_SKILL_NEM_DEP_TO_EFFECT = "skill_nem_dep_to";
	public static final String FOLDER_SKILL_NEM_DEP_EFFECT = "skill_nem_dep";
	public static final String FOLDER_EMOTICON_DANH = "emoticon_danh";
	public static final String FOLDER_EMOTICON_KHOC = "emoticon_khoc";
	public static final String FOLDER_EMOTICON_CUOI = "emoticon_cuoi";
	public static final String FOLDER_SKILL_TARGET = "skill_target";
	/**
	 * Each emoticon name matches the stem of one sound file below. FILE_SOUND_EMOTICON_DANH_1
	 * equals "cards/card_room/sounds/" + "emoticon_danh_1" + ".mp3", but it is a literal that does
	 * not reference FILE_EMOTICON_DANH_1, so renaming one leaves the other unchanged.
	 */
	public static final String FILE_EMOTICON_DANH_1 = "emoticon_danh_1";
	public static final String FILE_EMOTICON_DANH_2 = "emoticon_danh_2";
	public static final String FILE_EMOTICON_KHOC_1 = "emoticon_khoc_1";
	public static final String FILE_EMOTICON_KHOC_2 = "emoticon_khoc_2";
	public static final String FILE_EMOTICON_CUOI_1 = "emoticon_cuoi_1";
	public static final String FILE_EMOTICON_CUOI_2 = "emoticon_cuoi_2";
	public static final String FILE_SOUND_EMOTICON_DANH_1 = "cards/card_room/sounds/emoticon_danh_1.mp3";
	public static final String FILE_SOUND_EMOTICON_DANH_2 = "cards/card_room/sounds/emoticon_danh_2.mp3";
	public static final String FILE_SOUND_EMOTICON_KHOC_1 = "cards/card_room/sounds/emoticon_khoc_1.mp3";
	public static final String FILE_SOUND_EMOTICON_KHOC_2 = "cards/card_room/sounds/emoticon_khoc_2.mp3";
	public static final String FILE_SOUND_EMOTICON_CUOI_1 = "cards/card_room/sounds/emoticon_cuoi_1.mp3";
	public static final String FILE_SOUND_EMOTICON_CUOI_2 = "cards/card_room/sounds/emoticon_cuoi_2.mp3";
	// Font
	public static final String FONT_FOLDER = WORLD_FOLDER + "fonts/";
	/**
	 * The font paths are literals under "world/fonts/", the value of FONT_FOLDER. Each ends in
	 * .fnt written directly, since this class has no font extension constant.
	 */
	public static final String FILE_FONT_ARIAL = "world/fonts/arial.fnt";
	/**
	 * The identifier reads TOHOMA while the file it names is tahoma.fnt. FILE_FONT_TAHOMA_BOLD
	 * points at a separate file, tahomabd.fnt.
	 */
	public static final String FILE_FONT_TOHOMA = "world/fonts/tahoma.fnt";
	public static final String FILE_FONT_NUMBER = "world/fonts/number.fnt";
	public static final String FILE_FONT_NUMBER_LARGE = "world/fonts/number_large.fnt";
	/**
	 * FILE_FONT_TITLE and FILE_FONT_MAP_TITLE name two different files, baisau.fnt and
	 * bai_sau_eng_viet.fnt, so swapping one title font does not touch the other.
	 */
	public static final String FILE_FONT_TITLE = "world/fonts/baisau.fnt";
	public static final String FILE_FONT_AACHEN_FNT = "world/fonts/aachen.fnt";
	public static final String FILE_FONT_ERAS_BOLD_LARGE = "world/fonts/eras_bold_large.fnt";
	public static final String FILE_FONT_LEVELUP_BOARD = "world/fonts/levelup-board.fnt";
	public static final String FILE_FONT_LEVEL = "world/fonts/level.fnt";
	public static final String FILE_FONT_MAP_TITLE = "world/fonts/bai_sau_eng_viet.fnt";
	public static final String FILE_FONT_CHAT = "world/fonts/chat.fnt";
	public static final String FILE_FONT_TAHOMA_BOLD = "world/fonts/tahomabd.fnt";

	// Contact with Web
	public static final String PACK_WEBVIEW_SCREEN_FILE = "world/screens/webview_screen/webview_screen.pack";

	// Sound Effect
	public static final String WORLD_SOUND_FOLDER = WORLD_FOLDER + "sounds/";
	/**
	 * These sounds are literals under "world/sounds/", the value of WORLD_SOUND_FOLDER. Only the
	 * first seven carry that prefix; the five from FILE_SOUND_COINS on are bare file names.
	 */
	public static final String FILE_SOUND_TOUCH_OPEN = "world/sounds/touch_open.mp3";
	public static final String FILE_SOUND_TOUCH_CANCEL = "world/sounds/touch_cancel.mp3";
	public static final String FILE_SOUND_TOUCH_OK = "world/sounds/touch_ok.mp3";
	public static final String FILE_SOUND_CHIP = "world/sounds/chip.mp3";
	public static final String FILE_SOUND_CHIPS = "world/sounds/chips.mp3";
	public static final String FILE_SOUND_GOLD = "world/sounds/gold.mp3";
	public static final String FILE_SOUND_GOLDS = "world/sounds/golds.mp3";
	public static final String FILE_SOUND_COINS = "coins.mp3";
	public static final String FILE_SOUND_LEVEL_UP = "level_up.mp3";
	public static final String FILE_SOUND_STOP_SLOT = "stop_slot.mp3";
	public static final String FILE_SOUND_WIN = "win.mp3";
	public static final String FILE_SOUND_WIN_SPECIAL = "win_special.mp3";

	// Music
	public static final String WORLD_MUSIC_FOLDER = WORLD_FOLDER + "musics/";
	/**
	 * The map music constants are literals under "world/musics/", the value of WORLD_MUSIC_FOLDER.
	 */
	public static final String FILE_MUSIC_SLOT_MAP_BG = "world/musics/slot_map_bg.mp3";
	/**
	 * Holds exactly the same path as FILE_MUSIC_SLOT_MAP_BG, so both maps resolve to
	 * slot_map_bg.mp3. They are separate literals, and editing one leaves the other as it is.
	 */
	public static final String FILE_MUSIC_SLOT_MAP_2_BG = "world/musics/slot_map_bg.mp3";
	public static final String FILE_MUSIC_WORLD_MAP_BG = "world/musics/world_map_bg.mp3";
	public static final String FILE_MUSIC_CARD_ROOM_BG = "world/musics/card_room_bg.mp3";
	public static final String FILE_MUSIC_CARD_LOBBY_BG = "world/musics/card_lobby_bg.mp3";

	// Music
	public static final String FILE_MUSIC_HOPE = "hope.mp3";
	/**
	 * FILE_MUSIC_HOPE and this constant are bare file names without a folder, unlike the map music
	 * paths above.
	 */
	public static final String FILE_MUSIC_SPIN = "spin.mp3";

	// Tiny Particle
	public static final String CHIP_RECEIVE = "world/coins/chip_receive.ep";

	// Define UI game-map common resources -----------------------------------------------------------
	public static final String PACK_COINS = "world/coins/coins.pack";


	// Define Wall decoration effect file
	public static final String WALL_DECOR_LAMP_EFFECTS_FOLDER = CARD_LOBBY_EFFECT_FOLDER + "wall_decor_lamp/";
	/**
	 * Resolves to "cards/card_lobby/particle_effects/wall_decor_lamp/wall_decor_lamp.p". Each wall
	 * decoration has its own folder under the lobby effects and a file with the same stem; the
	 * window and fish tank entries below follow the same pattern.
	 */
	public static final String WALL_DECOR_LAMP_EFFECTS_FILE = WALL_DECOR_LAMP_EFFECTS_FOLDER + "wall_decor_lamp" + PARTICLE_EXTENSION;

	public static final String WALL_DECOR_WINDOW_EFFECTS_FOLDER = CARD_LOBBY_EFFECT_FOLDER + "wall_decor_window/";
	public static final String WALL_DECOR_WINDOW_EFFECTS_FILE = WALL_DECOR_WINDOW_EFFECTS_FOLDER + "wall_decor_window" + PARTICLE_EXTENSION;

	public static final String WALL_DECOR_FISH_TANK_EFFECTS_FOLDER = CARD_LOBBY_EFFECT_FOLDER + "wall_decor_fish_tank/";
	public static final String WALL_DECOR_FISH_TANK_EFFECTS_FILE = WALL_DECOR_FISH_TANK_EFFECTS_FOLDER + "wall_decor_fish_tank" + PARTICLE_EXTENSION;


	// Define Table Focus Effect
	public static final String TABLE_FOCUS_EFFECTS_FOLDER = CARD_LOBBY_EFFECT_FOLDER + "table_focus/";
	/**
	 * Same folder-plus-stem pattern:
	 * "cards/card_lobby/particle_effects/table_focus/table_focus.p".
	 */
	public static final String TABLE_FOCUS_EFFECTS_FILE = TABLE_FOCUS_EFFECTS_FOLDER + "table_focus" + PARTICLE_EXTENSION;


	// The Game animation TextureAtlas --------------------------------------------------------------
	public static final String PACK_ROOM_FUNCTIONS_SCREENS_FILE = CARD_LOBBY_SCREEN_FOLDER + "room_functions_screens/room_functions_screens.pack";
	/**
	 * This JSON sits beside the pack on the previous line in
	 * "cards/card_lobby/screens/room_functions_screens/". The next line is built from the same
	 * parts, so PACK_LOBBY_SKIN_BET_SLIDER equals PACK_ROOM_FUNCTIONS_SCREENS_FILE, and both names
	 * refer to one atlas file.
	 */
	public static final String SKIN_LOBBY_BET_SLIDER_FILE = CARD_LOBBY_SCREEN_FOLDER + "room_functions_screens/room_functions_screens.json";
	public static final String PACK_LOBBY_SKIN_BET_SLIDER = CARD_LOBBY_SCREEN_FOLDER + "room_functions_screens/room_functions_screens.pack";

	// Define ROOM BET SLIDER in Cardroom
	public static final String SKIN_ROOM_BET_SLIDER = CARD_ROOM_SCREEN_CHANGEBET_FOLDER + "change_bet_screen.json";
	/**
	 * Resolves to "cards/card_room/screens/change_bet_screen/change_bet_screen.pack", the same
	 * string as PACK_ROOM_CHANGE_BET_FILE declared later. The skin JSON on the previous line
	 * shares the stem.
	 */
	public static final String PACK_ROOM_SKIN_BET_SLIDER = CARD_ROOM_SCREEN_CHANGEBET_FOLDER + "change_bet_screen.pack";



	// SKIN zone ---------------------------------------------------------------------------------------
	// Define Slot Map resources --------------------------------------------------------------------
	//   Define default game regions
	public static final String SKIN_DEFAULT_FILE = SKIN_FOLDER + "uiskin.json";
	/**
	 * The default skin pair is "world/skin/uiskin.json" and "world/skin/uiskin.pack": matching
	 * stems in one folder.
	 */
	public static final String PACK_SKIN_DEFAULT = SKIN_FOLDER + "uiskin.pack";

	/**
	 * PACK_SKIN_MENU, PACK_LEVEL_UP_UNLOCK_SCREEN and PACK_SLOT_SCREENS all resolve to
	 * "slots/screens/screens.pack". Pointing one of them at another file leaves the other two on
	 * the shared pack.
	 */
	public static final String PACK_SKIN_MENU = SLOT_SCREEN_FOLDER + "screens.pack";
	public static final String PACK_LEVEL_UP_UNLOCK_SCREEN = SLOT_SCREEN_FOLDER + "screens.pack";
	public static final String PACK_SLOT_SCREENS = SLOT_SCREEN_FOLDER + "screens.pack";
	public static final String SLOT_SKIN_MENU = SLOT_SCREEN_FOLDER + "menu_skin.json";
	/**
	 * Ends at "slots/screens/screens" with no extension. It is the stem of the shared pack above,
	 * without ".pack".
	 */
	public static final String SLOT_SCREEN_CONFIG = SLOT_SCREEN_FOLDER + "screens";

	/**
	 * These screen layouts are XML files in "slots/screens/": unlock_screen.xml,
	 * out_of_coin_screen.xml and level_up_screen.xml.
	 */
	public static final String XML_LEVEL_UP_UNLOCK_SCREEN = SLOT_SCREEN_FOLDER + "unlock_screen.xml";
	public static final String XML_OUT_OF_COIN_SCREEN = SLOT_SCREEN_FOLDER + "out_of_coin_screen.xml";
	public static final String XML_LEVEL_UP_SCREEN = SLOT_SCREEN_FOLDER + "level_up_screen.xml";
	/**
	 * The suffix of a JSON_LINE constant gives the reel layout, and JSON_LINE_2442 reads the file
	 * "line_2-4-4-2.json".
	 */
	public static final String JSON_LINE_3x3 = SLOT_DATA_FOLDER + "line_3x3.json";
	/**
	 * Each layout path is SLOT_DATA_FOLDER plus a literal name, for example
	 * "slots/slot_data/line_4x4.json", so moving SLOT_FOLDER moves all six together.
	 */
	public static final String JSON_LINE_4x4 = SLOT_DATA_FOLDER + "line_4x4.json";
	public static final String JSON_LINE_5x5 = SLOT_DATA_FOLDER + "line_5x5.json";
	public static final String JSON_LINE_3x5 = SLOT_DATA_FOLDER + "line_3x5.json";
	public static final String JSON_LINE_3x6 = SLOT_DATA_FOLDER + "line_3x6.json";
	public static final String JSON_LINE_2442 = SLOT_DATA_FOLDER + "line_2-4-4-2.json";

	// XML file for info slot game
	public static final String XML_INFO_SCREENS_FILE = "info_screens.xml";
	/**
	 * XML_INFO_SCREENS_FILE is a bare name with no folder, while this one is
	 * "slots/screens/info_screen" with no extension. The stems differ as well: info_screens
	 * against info_screen.
	 */
	public static final String JSON_INFO_SCREENS = SLOT_SCREEN_FOLDER + "info_screen";

	// Particle Effect
	public static final String SLOT_DEFAULT_EFFECT_FOLDER = "slots/particle_effects/";
	/**
	 * SLOT_DEFAULT_EFFECT_FOLDER above is the literal "slots/particle_effects/", directly under
	 * SLOT_FOLDER. The slot effects from here on are built from SLOT_MAP_EFFECT_FOLDER instead,
	 * giving for example "slots/slot_map/particle_effects/slot_777/slot_777.p".
	 */
	public static final String SLOT_777_EFFECT_FILE = SLOT_MAP_EFFECT_FOLDER + "slot_777/slot_777" + PARTICLE_EXTENSION;
	public static final String SLOT_FARM_EFFECT_FILE = SLOT_MAP_EFFECT_FOLDER + "slot_farm/slot_farm" + PARTICLE_EXTENSION;
	public static final String SLOT_CHRISTMAS_EFFECT_FILE = SLOT_MAP_EFFECT_FOLDER + "slot_christmas/slot_christmas" + PARTICLE_EXTENSION;
	public static final String SLOT_WESTERN_EFFECT_FILE = SLOT_MAP_EFFECT_FOLDER + "slot_western/slot_western" + PARTICLE_EXTENSION;
	/**
	 * Both mermaid effects share the slot_mermaid folder. This one reads slot_mermaid.p and
	 * SLOT_MERMAID_2_EFFECT_FILE reads slot_mermaid_1.p, so the numbers in the identifiers do not
	 * match those in the file names.
	 */
	public static final String SLOT_MERMAID_1_EFFECT_FILE = SLOT_MAP_EFFECT_FOLDER + "slot_mermaid/slot_mermaid" + PARTICLE_EXTENSION;
	public static final String SLOT_ALIEN_EFFECT_FILE = SLOT_MAP_EFFECT_FOLDER + "slot_alien/slot_alien" + PARTICLE_EXTENSION;
	public static final String SLOT_WORLDCUP_EFFECT_FILE = SLOT_MAP_EFFECT_FOLDER + "slot_worldcup/slot_worldcup" + PARTICLE_EXTENSION;
	public static final String SLOT_MERMAID_2_EFFECT_FILE = SLOT_MAP_EFFECT_FOLDER + "slot_mermaid/slot_mermaid_1" + PARTICLE_EXTENSION;
	public static final String SLOT_JUNGLE_EFFECT_FILE = SLOT_MAP_EFFECT_FOLDER + "slot_jungle/slot_jungle" + PARTICLE_EXTENSION;
	public static final String SLOT_RESTAURANT_EFFECT_FILE = SLOT_MAP_EFFECT_FOLDER + "slot_restaurant/slot_restaurant" + PARTICLE_EXTENSION;
	public static final String SLOT_JOURNEY_TO_THE_WEST_EFFECT_FILE = SLOT_MAP_EFFECT_FOLDER + "slot_journey_to_the_west/slot_journey_to_the_west" + PARTICLE_EXTENSION;

	/**
	 * Resolve to "slots/musics/" and "slots/sounds/". These are separate from the top-level
	 * MUSIC_FOLDER and SOUND_FOLDER, which are "musics/" and "sounds/".
	 */
	public static final String SLOT_MUSIC_FOLDER = SLOT_FOLDER + "musics/";
	public static final String SLOT_SOUND_FOLDER = SLOT_FOLDER + "sounds/";

	/**
	 * Each slot map has a JSON and a pack with the same stem in its own folder, for example
	 * "slots/slot_map_2/slot_map_2.json" and "slots/slot_map_2/slot_map_2.pack".
	 */
	public static final String JSON_SLOT_MAP_FILE = SLOT_MAP_FOLDER + "slot_map.json";
	public static final String PACK_SLOT_MAP_FILE = SLOT_MAP_FOLDER + "slot_map.pack";
	public static final String JSON_SLOT_MAP_2_FILE = SLOT_MAP_2_FOLDER + "slot_map_2.json";
	public static final String PACK_SLOT_MAP_2_FILE = SLOT_MAP_2_FOLDER + "slot_map_2.pack";

	// Define Slot Map 1 & 2 portal resources --------------------------------------------------------
	public static final String SLOT_MAP_PORTAL_1_PORTAL = SLOT_MAP_EFFECT_FOLDER + "portal/portal";
	/**
	 * Each portal asset comes as a base path without an extension, plus an _ATLAS twin that
	 * appends TEXTURE_PACKER_EXTENSION. This one gives
	 * "slots/slot_map/particle_effects/portal/portal.pack", while the base stays
	 * "slots/slot_map/particle_effects/portal/portal".
	 */
	public static final String SLOT_MAP_PORTAL_1_PORTAL_ATLAS = SLOT_MAP_PORTAL_1_PORTAL + TEXTURE_PACKER_EXTENSION;

	public static final String SLOT_MAP_PORTAL_1_EFFECT_UNDER = SLOT_MAP_EFFECT_FOLDER + "portal/effect_under_portal";
	/**
	 * Gives "slots/slot_map/particle_effects/portal/effect_under_portal.pack". The atlas is built
	 * from the base, so renaming the base renames both.
	 */
	public static final String SLOT_MAP_PORTAL_1_EFFECT_UNDER_ATLAS = SLOT_MAP_PORTAL_1_EFFECT_UNDER + TEXTURE_PACKER_EXTENSION;

	public static final String SLOT_MAP_PORTAL_1_EFFECT = SLOT_MAP_EFFECT_FOLDER + "portal/effect";
	public static final String SLOT_MAP_PORTAL_1_EFFECT_ATLAS = SLOT_MAP_PORTAL_1_EFFECT + TEXTURE_PACKER_EXTENSION;

	public static final String SLOT_MAP_PORTAL_1_FIREWORK = SLOT_MAP_EFFECT_FOLDER + "portal/fireworks";
	/**
	 * The file stem is fireworks, plural, though the identifiers say FIREWORK. The atlas resolves
	 * to "slots/slot_map/particle_effects/portal/fireworks.pack".
	 */
	public static final String SLOT_MAP_PORTAL_1_FIREWORK_ATLAS = SLOT_MAP_PORTAL_1_FIREWORK + TEXTURE_PACKER_EXTENSION;


	/**
	 * The map 2 portal set repeats the four map 1 entries using SLOT_MAP2_EFFECT_FOLDER. Each path
	 * differs from its map 1 twin only in slot_map_2; the atlas here is
	 * "slots/slot_map_2/particle_effects/portal/portal.pack".
	 */
	public static final String SLOT_MAP_PORTAL_2_PORTAL = SLOT_MAP2_EFFECT_FOLDER + "portal/portal";
	public static final String SLOT_MAP_PORTAL_2_PORTAL_ATLAS = SLOT_MAP_PORTAL_2_PORTAL + TEXTURE_PACKER_EXTENSION;

	public static final String SLOT_MAP_PORTAL_2_EFFECT_UNDER = SLOT_MAP2_EFFECT_FOLDER + "portal/effect_under_portal";
	public static final String SLOT_MAP_PORTAL_2_EFFECT_UNDER_ATLAS = SLOT_MAP_PORTAL_2_EFFECT_UNDER + TEXTURE_PACKER_EXTENSION;

	public static final String SLOT_MAP_PORTAL_2_EFFECT = SLOT_MAP2_EFFECT_FOLDER + "portal/effect";
	public static final String SLOT_MAP_PORTAL_2_EFFECT_ATLAS = SLOT_MAP_PORTAL_2_EFFECT + TEXTURE_PACKER_EXTENSION;

	public static final String SLOT_MAP_PORTAL_2_FIREWORK = SLOT_MAP2_EFFECT_FOLDER + "portal/fireworks";
	public static final String SLOT_MAP_PORTAL_2_FIREWORK_ATLAS = SLOT_MAP_PORTAL_2_FIREWORK + TEXTURE_PACKER_EXTENSION;


	// Define Dialog Screen resources
	public static final String DIALOG_ATLAS = SCREEN_FOLDER + "dialog/dialog.pack";

	// Loading screen resources
	public static final String LOGO_LOADING_SOUND = LOADING_MAIN_FOLDER + "telredor.mp3";
	/**
	 * The atlas and the base path LOGO_LOADING share one stem, and the atlas adds ".pack".
	 * LOGO_LOADING_SOUND sits in the same "world/loading_main/" folder.
	 */
	public static final String LOGO_LOADING_ATLAS = LOADING_MAIN_FOLDER + "logo_Telredor_1136x640.pack";
	public static final String LOGO_LOADING = LOADING_MAIN_FOLDER + "logo_Telredor_1136x640";

	/**
	 * Writes ".ej" directly in the literal rather than appending ENCRYPTED_JPG_EXTENSION, so it
	 * does not follow a change to that constant.
	 */
	public static final String SPLASH_SCREEN_IMAGE = LOADING_MAIN_FOLDER + "splashScreen.ej";

	// Particle Effect
	public static final String ANIMATION_COIN_1 = "coin-1";
	/**
	 * The four coin animation names run from coin-1 to coin-4; they are hyphenated and have no
	 * folder or extension.
	 */
	public static final String ANIMATION_COIN_2 = "coin-2";
	public static final String ANIMATION_COIN_3 = "coin-3";
	public static final String ANIMATION_COIN_4 = "coin-4";
	/**
	 * Equals the count of ANIMATION_COIN_n names above, which is four. The value is a literal and
	 * is not derived from them, so adding a fifth name leaves it at 4.
	 */
	public static final int ANIMATION_COIN_NO = 4; // number coin for animation

	// Game Map resources
	public static final String BANNER_DIALOG_CONFIG = SCREEN_FOLDER + "banner/banner";
	/**
	 * BANNER_DIALOG_CONFIG is "world/screens/banner/banner" with no extension. The pack adds
	 * ".pack" to the same stem as a literal, not through TEXTURE_PACKER_EXTENSION.
	 */
	public static final String PACK_BANNER_DIALOG_CONFIG = SCREEN_FOLDER + "banner/banner.pack";
	// The node map resources
	public static final String MAP_LOCK_TEXTURE = SLOT_MAP_FOLDER + "lock." + ENCRYPTED_PNG_EXTENSION;
	/**
	 * Map node images add the dot themselves before the bare extension: SLOT_MAP_FOLDER + "lock."
	 * + ENCRYPTED_PNG_EXTENSION is "slots/slot_map/lock.ep".
	 */
	public static final String MAP_JACKSPOT_BACKGROUND_TEXTURE = SLOT_MAP_FOLDER + "map_jackspot_background." + ENCRYPTED_PNG_EXTENSION;
	public static final String MAP_TITLE_BACKGROUND_TEXTURE = SLOT_MAP_FOLDER + "map_title_background." + ENCRYPTED_PNG_EXTENSION;
	// The UI --------------
	//   Define common color for button
	public static final String BUTTON_POSITIVE_TEXTURE_NAME = "btn_positive";
	/**
	 * The button texture names have no folder or extension. BUTTON_CLOSE_FILE turns the close name
	 * into a file path, "world/screens/button_close.png", using the plain PNG extension rather
	 * than the encrypted one.
	 */
	public static final String BUTTON_NEGATIVE_TEXUTRE_NAME = "btn_negative";
	public static final String BUTTON_CLOSE_TEXUTRE_NAME = "button_close";
	public static final String BUTTON_CLOSE_FILE = SCREEN_FOLDER + BUTTON_CLOSE_TEXUTRE_NAME + "." + PNG_EXTENSION;

	//   Define progress bar textures
	public static final String PROGRESS_BAR_TEXTURE = "progress_bar";
	/**
	 * The progress bar entries are texture names only, with no path or extension.
	 */
	public static final String PROGRESS_BAR_BG_TEXTURE = "progress_bar_bg";
	public static final String PROGRESS_ANIM_TEXTURE = "progress_anim";

	public static final String LEVEL_BAR_CARDROOM_EFFECT_FOLDER = CARD_ROOM_EFFECT_FOLDER + "level_bar/";
	/**
	 * Card-room effects use the folder-plus-stem pattern under CARD_ROOM_EFFECT_FOLDER. This one
	 * resolves to "cards/card_room/particle_effects/level_bar/level_bar.p", and level_up and
	 * level_up_bonus below do the same.
	 */
	public static final String LEVEL_BAR_CARDROOM_EFFECT_FILE = LEVEL_BAR_CARDROOM_EFFECT_FOLDER + "level_bar" + PARTICLE_EXTENSION;

	public static final String LEVEL_UP_CARDROOM_EFFECT_FOLDER = CARD_ROOM_EFFECT_FOLDER + "level_up/";
	public static final String LEVEL_UP_CARDROOM_EFFECT_FILE = LEVEL_UP_CARDROOM_EFFECT_FOLDER + "level_up" + PARTICLE_EXTENSION;

	public static final String LEVEL_UP_BONUS_CARDROOM_EFFECT_FOLDER = CARD_ROOM_EFFECT_FOLDER + "level_up_bonus/";
	public static final String LEVEL_UP_BONUS_CARDROOM_EFFECT_FILE = LEVEL_UP_BONUS_CARDROOM_EFFECT_FOLDER + "level_up_bonus" + PARTICLE_EXTENSION;


	// Card room 1 & 2 resources ------------------------------------------------------------------------------
	// Define resources for card-lobby
	public static final String PACK_CARD_LOBBY_FILE = CARD_LOBBY_FOLDER + "card_lobby.pack";
	/**
	 * The lobby packs share stems with XML_CARD_LOBBY_FILE and XML_CARD_LOBBY_CONTROL_FILE in
	 * "cards/card_lobby/".
	 */
	public static final String PACK_CARD_LOBBY_CONTROL_FILE = CARD_LOBBY_FOLDER + "card_lobby_control.pack";

	// Define resources for Card Room
	public static final String PACK_CARD_ROOM_NEAREST_FILE = CARD_ROOM_FOLDER + "card_room_nearest.pack";
	public static final String PACK_CARD_ROOM_LINEAR_FILE = CARD_ROOM_FOLDER + "card_room_linear.pack";
	/**
	 * Equals PACK_ROOM_SKIN_BET_SLIDER, though built from different parts. Both resolve to
	 * "cards/card_room/screens/change_bet_screen/change_bet_screen.pack": here from
	 * CARD_ROOM_SCREEN_FOLDER plus a subpath, there from the change-bet folder constant.
	 */
	public static final String PACK_ROOM_CHANGE_BET_FILE = CARD_ROOM_SCREEN_FOLDER + "change_bet_screen/change_bet_screen.pack";
	/**
	 * Despite the CARD_ROOM prefix, this resolves under the lobby tree:
	 * "cards/card_lobby/screens/room_functions_screens/".
	 */
	public static final String CARD_ROOM_FUNCTIONS_SCREENS_FOLDER = CARD_LOBBY_SCREEN_FOLDER + "room_functions_screens/";
	/**
	 * Resolves to "cards/card_room/sounds/", the prefix that the card sound literals near the top
	 * spell out.
	 */
	public static final String CARD_ROOM_SOUND_FOLDER = CARD_ROOM_FOLDER + "sounds/";

	// The PNG image resources ----------------------------------------------------------------------
	//   Define default game map/text field
	public static final String PNG_SKIN_CURSOR = SKIN_FOLDER + "cursor." + ENCRYPTED_JPG_EXTENSION;
	/**
	 * These sit in world/skin/ with the default skin. Four use ENCRYPTED_JPG_EXTENSION and only
	 * the text field background uses ENCRYPTED_PNG_EXTENSION, so the cursor resolves to
	 * "world/skin/cursor.ej" despite its PNG_ prefix.
	 */
	public static final String PNG_SKIN_WHITE_CURSOR = SKIN_FOLDER + "cursor_white." + ENCRYPTED_JPG_EXTENSION;
	public static final String PNG_SKIN_TEXT_SELECTION = SKIN_FOLDER + "selection." + ENCRYPTED_JPG_EXTENSION;
	public static final String PNG_SKIN_SCROLLPANE_KNOB = SKIN_FOLDER + "scrollpane_knob." + ENCRYPTED_JPG_EXTENSION;
	public static final String PNG_SKIN_TEXTFIELD_BG = SKIN_FOLDER + "textarea_bg." + ENCRYPTED_PNG_EXTENSION;

	//   Define Card Room resources
	public static final String PNG_CARD_DECK_FILE = CARD_ROOM_FOLDER + "card_deck." + ENCRYPTED_PNG_EXTENSION;

	//   Define map node for cardroom
	public static final String PNG_MINIMAP_CARD_BINH_FILE = MINIMAP_FOLDER + "minimap_card_binh." + ENCRYPTED_PNG_EXTENSION;
	/**
	 * Minimap node images sit under MINIMAP_FOLDER, for example
	 * "world/world_map/minimap/minimap_card_tlmn.ep". Each has a matching particle effect folder
	 * and file under WORLD_MINIMAP_EFFECT_FOLDER further down.
	 */
	public static final String PNG_MINIMAP_CARD_TLMN_FILE = MINIMAP_FOLDER + "minimap_card_tlmn." + ENCRYPTED_PNG_EXTENSION;
	public static final String PNG_MINIMAP_CARD_PHOM_FILE = MINIMAP_FOLDER + "minimap_card_phom." + ENCRYPTED_PNG_EXTENSION;
	public static final String PNG_MINIMAP_CARD_SAM_FILE = MINIMAP_FOLDER + "minimap_card_sam." + ENCRYPTED_PNG_EXTENSION;

	// The World map resources ------------------------------------------------------------------------------------
	public static final String CAT_BANK_FOLDER = SCREEN_FOLDER + "cat/";
	/**
	 * The cat screen keeps a JSON, a pack and an extension-less base in "world/screens/cat/". The
	 * base "world/screens/cat/Spine/cat" uses a capital S, which must match the real folder on
	 * case-sensitive file systems.
	 */
	public static final String CAT_BANK_CONFIG = CAT_BANK_FOLDER + "cat.json";
	public static final String CAT_BANK_PACK = CAT_BANK_FOLDER + "cat.pack";
	public static final String CAT_BANK_SPINE = CAT_BANK_FOLDER + "Spine/cat";

	//   Define map node for world-map
	public static final String PNG_WORLD_MAP_RAINBOW_3_FILE = WORLDMAP_FOLDER + "rainbow_3." + ENCRYPTED_PNG_EXTENSION;

	/**
	 * The background pack and XML share the stem world_map_background in "world/world_map/". The
	 * effects pack is a separate atlas in the same folder.
	 */
	public static final String PACK_WORLD_MAP_BG_FILE = WORLDMAP_FOLDER + "world_map_background.pack";
	public static final String PACK_WORLD_MAP_EFFECTS_FILE = WORLDMAP_FOLDER + "world_map_effects.pack";
	public static final String XML_WORLD_MAP_BG_FILE = WORLDMAP_FOLDER + "world_map_background.xml";

	/**
	 * The focus and show effects sit directly in "world/world_map/particle_effects/minimap/", for
	 * example minimap_focus.p. The node effects below each get a subfolder of their own.
	 */
	public static final String WORLD_MINIMAP_FOCUS_EFFECT_FILE = WORLD_MINIMAP_EFFECT_FOLDER + "minimap_focus" + PARTICLE_EXTENSION;
	public static final String WORLD_MINIMAP_SHOW_EFFECT_FILE = WORLD_MINIMAP_EFFECT_FOLDER + "minimap_show" + PARTICLE_EXTENSION;

	// Define node of world-map
	public static final String WORLD_MINIMAP_CARD_BINH_EFFECT_FILE = WORLD_MINIMAP_EFFECT_FOLDER + "minimap_card_binh/minimap_card_binh" + PARTICLE_EXTENSION;
	/**
	 * Resolves to
	 * "world/world_map/particle_effects/minimap/minimap_card_tlmn/minimap_card_tlmn.p", which uses
	 * the same stem as its image at PNG_MINIMAP_CARD_TLMN_FILE.
	 */
	public static final String WORLD_MINIMAP_CARD_TLMN_EFFECT_FILE = WORLD_MINIMAP_EFFECT_FOLDER + "minimap_card_tlmn/minimap_card_tlmn" + PARTICLE_EXTENSION;
	public static final String WORLD_MINIMAP_CARD_PHOM_EFFECT_FILE = WORLD_MINIMAP_EFFECT_FOLDER + "minimap_card_phom/minimap_card_phom" + PARTICLE_EXTENSION;
	public static final String WORLD_MINIMAP_CARD_SAM_EFFECT_FILE = WORLD_MINIMAP_EFFECT_FOLDER + "minimap_card_sam/minimap_card_sam" + PARTICLE_EXTENSION;

	// The loading screen -----------------------------------------------------------------------------------------
	// The loading screen for main ---------------------------------------------------------------------------
	public static final String PNG_MAIN_LOADING_BAR_FILE = LOADING_MAIN_FOLDER + "loading_bar." + ENCRYPTED_PNG_EXTENSION;
	/**
	 * The bar and spark are encrypted PNGs and the background is an encrypted JPG, all in
	 * "world/loading_main/".
	 */
	public static final String PNG_MAIN_LOADING_BAR_SPARK_FILE = LOADING_MAIN_FOLDER + "loading_bar_spark." + ENCRYPTED_PNG_EXTENSION;

	public static final String PNG_MAIN_LOADING_BG_FILE = LOADING_MAIN_FOLDER + "loading_main." + ENCRYPTED_JPG_EXTENSION;

	// The loading screen for card ----------------------------------------------------------------------------------------
	public static final String LOADING_CARD_FOLDER = WORLD_FOLDER + "loading_card/";
	/**
	 * Mirrors the main loading images using LOADING_CARD_FOLDER, "world/loading_card/". The bar
	 * and spark keep the same file names, so only the folder tells the two sets apart.
	 */
	public static final String PNG_CARD_LOADING_BAR_FILE = LOADING_CARD_FOLDER + "loading_bar." + ENCRYPTED_PNG_EXTENSION;
	public static final String PNG_CARD_LOADING_BAR_SPARK_FILE = LOADING_CARD_FOLDER + "loading_bar_spark." + ENCRYPTED_PNG_EXTENSION;
	public static final String PNG_CARD_LOADING_BG_FILE = LOADING_CARD_FOLDER + "loading_card." + ENCRYPTED_JPG_EXTENSION;

	// The loading screen for slot ----------------------------------------------------------------------------------------
	public static final String LOADING_SLOT_FOLDER = WORLD_FOLDER + "loading_slot/";
	/**
	 * The slot loading screen uses a pack and a JSON in "world/loading_slot/" instead of separate
	 * encrypted images.
	 */
	public static final String SLOT_LOADING_ATLAS = LOADING_SLOT_FOLDER + "loading_slot.pack";
	public static final String SLOT_LOADING_CONFIG = LOADING_SLOT_FOLDER + "loading_slot.json";

	// The Common game screen animation ----------------------------------------------------------------------------
	public static final String FILE_MAINTENANCE_ATLAS = WORLDMAP_EFFECT_FOLDER + "maintenance/BaoTri2.atlas";
	/**
	 * BaoTri2.atlas and BaoTri2.json sit together in
	 * "world/world_map/particle_effects/maintenance/". The atlas writes ".atlas" directly, not
	 * TEXTURE_PACKER_EXTENSION.
	 */
	public static final String FILE_MAINTENANCE_JSON = WORLDMAP_EFFECT_FOLDER + "maintenance/BaoTri2.json";

	// Desktop build folder
	public static final String DESKTOP_BIN_FOLDER = "./bin/";

	// Define Mini games resources ---------------------------------------------------------------------------------
	public static final String MINIGAME_FOLDER = SLOT_FOLDER + "minigames/";
	/**
	 * A relative fragment with no parent. Placed after a minigame folder it gives, for minigame 1,
	 * "slots/minigames/minigame1/spine_effects/".
	 */
	public static final String MINIGAME_EFFECT_FOLDER = "spine_effects/";
	public static final String MINIGAME_FOLDER_SOUND = MINIGAME_FOLDER + "sounds/";
	/**
	 * Unlike the shared minigame sounds below, this has no folder prefix; its value is
	 * "musics/bgm.mp3". Minigame 4 has its own MINIGAME4_SOUND_BGM at
	 * "slots/minigames/minigame4/musics/bgm.mp3".
	 */
	public static final String MINIGAME_SOUND_BGM = "musics/bgm" + MP3_EXTENSION;
	/**
	 * The shared minigame sounds resolve under MINIGAME_FOLDER_SOUND, for example
	 * "slots/minigames/sounds/fail.mp3".
	 */
	public static final String MINIGAME_SOUND_FAIL = MINIGAME_FOLDER_SOUND + "fail" + MP3_EXTENSION;
	public static final String MINIGAME_SOUND_FLIP = MINIGAME_FOLDER_SOUND + "flip" + MP3_EXTENSION;
	public static final String MINIGAME_SOUND_TOUCH = MINIGAME_FOLDER_SOUND + "touch" + MP3_EXTENSION;
	public static final String MINIGAME_SOUND_WIN = MINIGAME_FOLDER_SOUND + "win" + MP3_EXTENSION;

	// Define Minigame 1
	public static final String MINIGAME1_FOLDER = MINIGAME_FOLDER + "minigame1/";
	public static final String MINIGAME1_FOLDER_EFFECT = MINIGAME1_FOLDER + MINIGAME_EFFECT_FOLDER;
	/**
	 * Has no extension: "slots/minigames/minigame1/minigame1", the stem of the pack on the next
	 * line.
	 */
	public static final String JSON_MINIGAM_FILE = MINIGAME1_FOLDER + "minigame1";
	public static final String PACK_MINIGAM_FILE = MINIGAME1_FOLDER + "minigame1.pack";
	public static final String MINIGAME_EFFECT_EGG_FALLING = MINIGAME1_FOLDER_EFFECT + "egg_falling";
	public static final String MINIGAME_EFFECT_FOX = MINIGAME1_FOLDER_EFFECT + "fox";
	/**
	 * The hen effect names contain a space, so paths such as
	 * "slots/minigames/minigame1/spine_effects/hen nor" only match files named with that space.
	 * The LED name is upper case.
	 */
	public static final String MINIGAME_EFFECT_HEN_NOR = MINIGAME1_FOLDER_EFFECT + "hen nor";
	public static final String MINIGAME_EFFECT_HEN_WIN = MINIGAME1_FOLDER_EFFECT + "hen win";
	public static final String MINIGAME_EFFECT_LED = MINIGAME1_FOLDER_EFFECT + "LED";
	public static final String MINIGAME_EFFECT_LIGHT = MINIGAME1_FOLDER_EFFECT + "effect_light";
	public static final String MINIGAME_EFFECT_RESULT = MINIGAME1_FOLDER_EFFECT + "effect_result";

	// Define MiniGame 2
	public static final String MINIGAME2_FOLDER = MINIGAME_FOLDER + "minigame2/";
	public static final String MINIGAME2_FOLDER_EFFECT = MINIGAME2_FOLDER + MINIGAME_EFFECT_FOLDER;
	public static final String JSON_MINIGAM2_FILE = MINIGAME2_FOLDER + "minigame2";
	/**
	 * The minigame 2 info base, "slots/minigames/minigame2/info", has no extension. Minigame 3 has
	 * its own at MINIGAME3_INFOGAME.
	 */
	public static final String MINIGAME2_INFOGAME  = MINIGAME2_FOLDER + "info";
	public static final String PACK_MINIGAM2_FILE = MINIGAME2_FOLDER + "minigame2.pack";
	public static final String MINIGAME2_EFFECT_CARDS = MINIGAME2_FOLDER_EFFECT + "card";

	// Define MiniGame 3
	public static final String MINIGAME3_FOLDER = MINIGAME_FOLDER + "minigame3/";
	public static final String MINIGAME3_FOLDER_EFFECT = MINIGAME3_FOLDER + MINIGAME_EFFECT_FOLDER;
	public static final String JSON_MINIGAME3_FILE = MINIGAME3_FOLDER + "minigame3";
	public static final String PACK_MINIGAME3_FILE = MINIGAME3_FOLDER + "minigame3.pack";
	/**
	 * Minigame 3 has two packs in one folder: minigame3.pack and minigame32.pack.
	 */
	public static final String PACK_MINIGAME32_FILE = MINIGAME3_FOLDER + "minigame32.pack";
	public static final String MINIGAME3_EFFECT_TREE = MINIGAME3_FOLDER_EFFECT + "tree";
	public static final String MINIGAME3_EFFECT_ROULETTE = MINIGAME3_FOLDER_EFFECT + "roulette";
	public static final String MINIGAME3_EFFECT_NEEDLE = MINIGAME3_FOLDER_EFFECT + "needle";
	public static final String MINIGAME3_INFOGAME  = MINIGAME3_FOLDER + "info";
	/**
	 * Writes the sounds subfolder into the literal, giving
	 * "slots/minigames/minigame3/sounds/rouletteruning.mp3". It does not use
	 * MINIGAME_FOLDER_SOUND, which points at the shared "slots/minigames/sounds/".
	 */
	public static final String MINIGAME3_SOUND_ROULLETRUNNING  = MINIGAME3_FOLDER + "sounds/rouletteruning.mp3";

	// Define Minigame4
	public static final String MINIGAME4_FOLDER = MINIGAME_FOLDER + "minigame4/";
	public static final String MINIGAME4_FOLDER_EFFECT = MINIGAME4_FOLDER + MINIGAME_EFFECT_FOLDER;
	public static final String JSON_MINIGAME4_FILE = MINIGAME4_FOLDER + "minigame4";
	public static final String PACK_MINIGAME4_FILE = MINIGAME4_FOLDER + "minigame4.pack";
	public static final String MINIGAME4_EFFECT_BUTTERFLY = MINIGAME4_FOLDER_EFFECT + "butterfly";
	public static final String MINIGAME4_EFFECT_PANDA = MINIGAME4_FOLDER_EFFECT + "panda";
	public static final String MINIGAME4_EFFECT_CARD = MINIGAME4_FOLDER_EFFECT + "card";
	/**
	 * Minigame 4 keeps its own music and win sound inside its folder:
	 * "slots/minigames/minigame4/musics/bgm.mp3" and "slots/minigames/minigame4/sounds/win.mp3".
	 * These are separate from the shared MINIGAME_SOUND_BGM and MINIGAME_SOUND_WIN.
	 */
	public static final String MINIGAME4_SOUND_BGM = MINIGAME4_FOLDER + "musics/bgm" + MP3_EXTENSION;
	public static final String MINIGAME4_SOUND_WIN = MINIGAME4_FOLDER + "sounds/" + "win" + MP3_EXTENSION;

	// The Game pack money coin when receive in gift code
	public static final String PACK_OF_MONEY_ATLAS = WORLD_FOLDER + "pack_money/pack_money";

	// Define Minigame General 2
	public static final String MINIGAMEGEN2_FOLDER = SLOT_FOLDER + "slot_minigame/";
	/**
	 * Resolves to "slots/slot_minigame/sounds/". The three sounds below resolve there, for example
	 * "slots/slot_minigame/sounds/win_all.mp3", apart from the minigame sounds under
	 * slots/minigames/.
	 */
	public static final String MINIGAMEGEN2_FOLDER_SOUNDS = MINIGAMEGEN2_FOLDER + "sounds/";

	public static final String MINIGAMEGEN2_SOUND_WINALL = MINIGAMEGEN2_FOLDER_SOUNDS + "win_all" + MP3_EXTENSION;
	public static final String MINIGAMEGEN2_SOUND_WIN = MINIGAMEGEN2_FOLDER_SOUNDS + "win" + MP3_EXTENSION;
	public static final String MINIGAMEGEN2_SOUND_FAIL = MINIGAMEGEN2_FOLDER_SOUNDS + "fail" + MP3_EXTENSION;

	// The Game tournament resources --------------------------------------------------------------------------------
	public static final String TOURNAMENT_FOLDER = WORLD_FOLDER + "tournament/";
	/**
	 * Each tournament pack has a JSON with the same stem in "world/tournament/". The effects
	 * subfolder holds only packs.
	 */
	public static final String TOURNAMENT_PACK = TOURNAMENT_FOLDER + "tournament.pack";
	public static final String TOURNAMENT_CONFIG = TOURNAMENT_FOLDER + "tournament.json";
	public static final String TOURNAMENT_INFO_PACK = TOURNAMENT_FOLDER + "tournamentinfo.pack";
	public static final String TOURNAMENT_INFO_CONFIG = TOURNAMENT_FOLDER + "tournamentinfo.json";
	public static final String TOURNAMENT_WIN_PACK = TOURNAMENT_FOLDER + "tournamentwin.pack";
	public static final String TOURNAMENT_WIN_CONFIG = TOURNAMENT_FOLDER + "tournamentwin.json";
	public static final String TOURNAMENT_EFFECTS_FOLDER = TOURNAMENT_FOLDER + "effects/";
	/**
	 * "world/tournament/effects/header.pack" and its siblings are atlases with no JSON partners.
	 */
	public static final String TOURNAMENT_EFFECTS_HEADER = TOURNAMENT_EFFECTS_FOLDER + "header.pack";
	public static final String TOURNAMENT_EFFECTS_BUTTON = TOURNAMENT_EFFECTS_FOLDER + "button.pack";
	public static final String TOURNAMENT_EFFECTS_SCORE = TOURNAMENT_EFFECTS_FOLDER + "score_effect.pack";
	public static final String TOURNAMENT_EFFECTS_CHIPS = TOURNAMENT_EFFECTS_FOLDER + "chips.pack";
	public static final String TOURNAMENT_EFFECTS_COLORPAPER = TOURNAMENT_EFFECTS_FOLDER + "color_paper.pack";

	// The Game gold hour resources --------------------------------------------------------------------------------
	public static final String GOLD_HOUR_FOLDER = WORLD_FOLDER + "gold_hour/";
	/**
	 * PACK_GOLD_HOUR and GOLD_HOUR share the stem gold_hour, as do the two shop files.
	 * GOLD_HOUR_SHOP_ITEM is a JSON with a stem of its own, item_scoll.
	 */
	public static final String PACK_GOLD_HOUR = GOLD_HOUR_FOLDER + "gold_hour.pack";
	public static final String GOLD_HOUR = GOLD_HOUR_FOLDER + "gold_hour.json";
	public static final String PACK_GOLD_HOUR_SHOP = GOLD_HOUR_FOLDER + "gold_hour_shop.pack";
	public static final String GOLD_HOUR_SHOP = GOLD_HOUR_FOLDER + "gold_hour_shop.json";
	public static final String GOLD_HOUR_SHOP_ITEM = GOLD_HOUR_FOLDER + "item_scoll.json";
	public static final String GOLD_HOUR_ARROWGET_FOLDER = GOLD_HOUR_FOLDER + "arrow_get/";
	/**
	 * A base path with no extension: "world/gold_hour/arrow_get/arrow_get".
	 */
	public static final String GOLD_HOUR_ARROW_GET = GOLD_HOUR_ARROWGET_FOLDER + "arrow_get";

	// The Game daily reward resources --------------------------------------------------------------------------------
	public static final String DAILY_REWARD_FOLDER = WORLD_FOLDER + "daily_reward/";
	/**
	 * The daily reward, more game and daily spin sections each keep a pack and a JSON of the same
	 * stem in their own folder. More game sits under world/screens/, the other two directly under
	 * world/.
	 */
	public static final String DAILY_REWARD_PACK = DAILY_REWARD_FOLDER + "daily_reward.pack";
	public static final String DAILY_REWARD = DAILY_REWARD_FOLDER + "daily_reward.json";

	// The Game more game resources --------------------------------------------------------------------------------
	public static final String MOREGAME_FOLDER = SCREEN_FOLDER + "more_game/";
	public static final String MOREGAME_PACK = MOREGAME_FOLDER + "more_game.pack";
	public static final String MOREGAME_CONFIG = MOREGAME_FOLDER + "more_game.json";


	// The Game Daily Spin resources --------------------------------------------------------------------------------
	public static final String DAILY_SPIN_FOLDER = WORLD_FOLDER + "daily_spin/";
	public static final String DAILY_SPIN_PACK = DAILY_SPIN_FOLDER + "daily_spin.pack";
	public static final String DAILY_SPIN_CONFIG = DAILY_SPIN_FOLDER + "daily_spin.json";
	/**
	 * Uses the singular folder name "sound/", giving "world/daily_spin/sound/". The other sound
	 * folders in this class are named "sounds/".
	 */
	public static final String DAILY_SPIN_SOUNDS_FOLDER = DAILY_SPIN_FOLDER + "sound/";

	/**
	 * Resolves to "world/daily_spin/sound/WheelSpinShort.mp3"; the file name is mixed case.
	 */
	public static final String DAILY_SPIN_WHEEL_SOUND = DAILY_SPIN_SOUNDS_FOLDER + "WheelSpinShort" + MP3_EXTENSION;
	public static final String DAILY_SPIN_WIN_SOUND = DAILY_SPIN_SOUNDS_FOLDER + "win" + MP3_EXTENSION;



	// The Game special rollet resources --------------------------------------------------------------------------------
	public static final String SPECIAL_ROLLET_FOLDER = SCREEN_FOLDER + "special_roulette/";
	/**
	 * Resolves to "world/screens/special_roulette/effect/". The identifiers say ROLLET while the
	 * folder is special_roulette; paths follow the string values, not the names.
	 */
	public static final String SPECIAL_ROLLET_FOLDER_EFFECT = SPECIAL_ROLLET_FOLDER + "effect/";

	public static final String SPECIAL_ROLLET_PACK = SPECIAL_ROLLET_FOLDER + "special_roulette.pack";
	public static final String SPECIAL_ROLLET_SHOWRESULT_PACK = SPECIAL_ROLLET_FOLDER + "show_result.pack";
	/**
	 * SPECIAL_ROLLET_ITEM, SPECIAL_ROLLET and SPECIAL_ROLLET_SHOWRESULT are bases with no
	 * extension. The show-result base and SPECIAL_ROLLET_SHOWRESULT_PACK share the stem
	 * show_result.
	 */
	public static final String SPECIAL_ROLLET_ITEM = SPECIAL_ROLLET_FOLDER + "item_special_rollet";
	public static final String SPECIAL_ROLLET = SPECIAL_ROLLET_FOLDER + "special_roulette";
	public static final String SPECIAL_ROLLET_EFFECT_STARS = SPECIAL_ROLLET_FOLDER_EFFECT + "star_effect";
	public static final String SPECIAL_ROLLET_EFFECT_TABLE_SCORES = SPECIAL_ROLLET_FOLDER_EFFECT + "score_effect";
	public static final String SPECIAL_ROLLET_SHOWRESULT = SPECIAL_ROLLET_FOLDER + "show_result";
	public static final String SPECIAL_ROLLET_FOLDER_SOUNDS = SPECIAL_ROLLET_FOLDER + "sounds/";

	/**
	 * Resolves to "world/screens/special_roulette/sounds/noisy.mp3"; the next line names run.mp3
	 * in the same folder.
	 */
	public static final String SPECIAL_ROLLET_SOUND_NOISY = SPECIAL_ROLLET_FOLDER_SOUNDS + "noisy" +  MP3_EXTENSION;
	public static final String SPECIAL_ROLLET_SOUND_RUN = SPECIAL_ROLLET_FOLDER_SOUNDS + "run" +  MP3_EXTENSION;


	// The Game Vip resources --------------------------------------------------------------------------------
	public static final String VIP_SYSTEM_FOLDER = SCREEN_FOLDER + "vipsystem/";
	/**
	 * The VIP files sit in "world/screens/vipsystem/": a pack and a JSON with the same stem, a
	 * second JSON for ranking, and an encrypted PNG background, textbg.ep.
	 */
	public static final String VIP_SYSTEM_PACK = VIP_SYSTEM_FOLDER + "vipsystem.pack";
	public static final String VIP_SYSTEM_CONFIG = VIP_SYSTEM_FOLDER + "vipsystem.json";
	public static final String VIP_SYSTEM_RANKING = VIP_SYSTEM_FOLDER + "ranking.json";
	public static final String VIP_SYSTEM_TEXTBG = VIP_SYSTEM_FOLDER + "textbg." + ENCRYPTED_PNG_EXTENSION;


	// The Game Giftcode resources --------------------------------------------------------------------------------
	public static final String GC_SCREEN_FOLDER = SCREEN_FOLDER + "giftcode_screen/";
	/**
	 * A bare effect name with no folder. HOPE_EFFECTS_FOLDER_NAME further down is a separate name,
	 * "hope".
	 */
	public static final String EFFECT_HOPE = "hope_effect";


	// The Game Main Control resources --------------------------------------------------------------------------------
	public static final String MAINCONTROL_FOLDER = WORLD_FOLDER + "main_control/";
	/**
	 * The main control pack and JSON share the stem main_control in "world/main_control/".
	 */
	public static final String PACK_MAIN_CONTROL_FILE = MAINCONTROL_FOLDER + "main_control.pack";
	public static final String MAIN_CONTROL_FILE_CONFIG = MAINCONTROL_FOLDER + "main_control.json";


	// The Game Web view resources --------------------------------------------------------------------------------
	public static final String WEBVIEW_SCREEN_FOLDER = SCREEN_FOLDER + "webview_screen/";
	/**
	 * Resolves to "world/screens/webview_screen/webview_screen.json". The matching pack,
	 * PACK_WEBVIEW_SCREEN_FILE near the top, is a literal in the same directory.
	 */
	public static final String WEBVIEW_SCREEN_CONFIG = WEBVIEW_SCREEN_FOLDER + "webview_screen.json";


	// The Game Slot screen resources --------------------------------------------------------------------------------
	public static final String SLOT_SCREEN_BIGWIN_FOLDER = SLOT_SCREEN_FOLDER;
	/**
	 * All eleven SLOT_SCREEN_*_FOLDER constants are aliases of SLOT_SCREEN_FOLDER,
	 * "slots/screens/". Pointing one alias elsewhere moves only the code that reads that alias;
	 * the others stay on the shared value.
	 */
	public static final String SLOT_SCREEN_BONUS_FOLDER = SLOT_SCREEN_FOLDER;
	public static final String SLOT_SCREEN_INFO_FOLDER = SLOT_SCREEN_FOLDER;
	public static final String SLOT_SCREEN_LEVELUP_FOLDER = SLOT_SCREEN_FOLDER;
	public static final String SLOT_SCREEN_MENU_FOLDER = SLOT_SCREEN_FOLDER;
	public static final String SLOT_SCREEN_JACKPOT_FOLDER = SLOT_SCREEN_FOLDER;
	public static final String SLOT_SCREEN_OUTOFCOIN_FOLDER = SLOT_SCREEN_FOLDER;
	public static final String SLOT_SCREEN_UNLOCK_FOLDER = SLOT_SCREEN_FOLDER;
	public static final String SLOT_SCREEN_FREESPIN_FOLDER = SLOT_SCREEN_FOLDER;
	public static final String SLOT_SCREEN_SCATTER_FOLDER = SLOT_SCREEN_FOLDER;
	public static final String SLOT_SCREEN_SURPRISE_FOLDER = SLOT_SCREEN_FOLDER;


	// Invite room resources
	public static final String INVITE_PLAY_FOLDER = SCREEN_FOLDER + "invite_room/";
	/**
	 * Resolves to "world/screens/invite_room/invite_room.pack", which shares a stem and folder
	 * with the literal XML_INVITE_PLAY_FILE.
	 */
	public static final String PACK_INVITE_PLAY_FILE = INVITE_PLAY_FOLDER + "invite_room.pack";

	// ---------------------------------------------------------------
	//  The notification resources
	//---------------------------------------------------------------
	public static final String NOTIFICATION_FOLDER = SCREEN_FOLDER + "notification/";
	/**
	 * Both notification images are encrypted PNGs in "world/screens/notification/".
	 * VIP_SYSTEM_TEXTBG uses the same file name, textbg.ep, in a different folder.
	 */
	public static final String NOTIFICATION_TEXTBG = NOTIFICATION_FOLDER + "textbg." + ENCRYPTED_PNG_EXTENSION;
	public static final String NOTIFICATION_SCROLL_BG = NOTIFICATION_FOLDER + "background." + ENCRYPTED_PNG_EXTENSION;

	// The Game Special Bonus resources ----------------------------------------------------------------------------
	public static final String TIMER_REWARD_FOLDER = WORLD_FOLDER + "special_bonus/";
	/**
	 * These are bases with no extension in "world/special_bonus/". TIMER_REWARD_LEVERBAR ends in
	 * level_bar, a stem the card-room level bar effect also uses in a different folder.
	 */
	public static final String TIMER_REWARD_SPECIALBONUS = TIMER_REWARD_FOLDER + "special_bonus";
	public static final String TIMER_REWARD_LEVERBAR = TIMER_REWARD_FOLDER + "level_bar";

	// The Game Level up resources ---------------------------------------------------------------------------------
	public static final String LEVEL_UP_EFFECTS_FOLDER_NAME = "level_up";

	// The Game Level resources ---------------------------------------------------------------------------------
	public static final String LEVEL_BAR_EFFECTS_FOLDER_NAME = "level";
	/**
	 * A bare file name, "level_bar.ep", with no folder. LEVEL_BAR_EFFECTS_FOLDER_NAME on the
	 * previous line is a separate name, "level".
	 */
	public static final String PNG_LEVEL_BAR_FILE = "level_bar." + ENCRYPTED_PNG_EXTENSION;

	// The Game Autospin resources ---------------------------------------------------------------------------------
	public static final String AUTOSPIN_EFFECTS_FOLDER_NAME = "auto_spin";

	// The Game Popup resources --------------------------------------------------------------------------------
	public static final String SETTING_SCREEN_FOLDER = SCREEN_FOLDER + "setting/";
	/**
	 * Built with CONFIG_EXTENSION and TEXTURE_PACKER_EXTENSION, these give
	 * "world/screens/setting/setting.json", "world/screens/setting/setting_skin.json" and
	 * "world/screens/setting/setting.pack".
	 */
	public static final String SETTING_SCREEN_CONFIG = SETTING_SCREEN_FOLDER + "setting" + CONFIG_EXTENSION;
	public static final String SETTING_SKIN_SLIDER = SETTING_SCREEN_FOLDER + "setting_skin" + CONFIG_EXTENSION;
	/**
	 * SETTING_SCREEN_ATLAS near the end is an alias of this value, so both names give
	 * "world/screens/setting/setting.pack".
	 */
	public static final String SETTING_SLIDER_SKIN_ATLAS = SETTING_SCREEN_FOLDER + "setting" + TEXTURE_PACKER_EXTENSION;

	// The Game Friend list resources ---------------------------------------------------------------------------------
	public static final String FRIENDLIST_SCREEN_FOLDER = SCREEN_FOLDER + "friend_list/";

	// The Game Invite FB resources ---------------------------------------------------------------------------------
	public static final String INVITE_FB_FOLDER = SCREEN_FOLDER + "invite_facebook/";
	/**
	 * The invite reward JSON and pack share the stem invite_reward. The two item skins are JSON
	 * files with the stems item_friend and item_reward; all four sit in INVITE_FB_FOLDER.
	 */
	public static final String MAIN_INVITE_FB = INVITE_FB_FOLDER + "invite_reward" + CONFIG_EXTENSION;
	public static final String PACK_MAIN_INVITE_FB = INVITE_FB_FOLDER + "invite_reward" + TEXTURE_PACKER_EXTENSION;
	public static final String MAIN_INVITE_FB_SKINITEM_FRIEND = INVITE_FB_FOLDER + "item_friend" + CONFIG_EXTENSION;
	public static final String MAIN_INVITE_FB_SKINITEM_REWARD = INVITE_FB_FOLDER + "item_reward" + CONFIG_EXTENSION;


	// The Game Bonus Jackpot resources ---------------------------------------------------------------------------------
	public static final String JACKPOT_EFFECTS_FOLDER_NAME = "jackpot";
	/**
	 * Bare effect folder names with no slash or parent. The win, big win, surprise, hope, free
	 * spins and scatter names elsewhere in this class have the same form.
	 */
	public static final String JACKPOT_WIN_EFFECTS_FOLDER_NAME = "jackpot_win";
	public static final String BONUS_EFFECTS_FOLDER_NAME = "bonus";

	// The Game Win resources ---------------------------------------------------------------------------------
	public static final String WIN_EFFECTS_FOLDER_NAME = "win";

	// The Game Buy Golds resources
	public static final String BUY_GOLD_EFFECTS_FOLDER = WORLDMAP_EFFECT_FOLDER + "buy_gold/";
	/**
	 * Resolves to "world/world_map/particle_effects/buy_gold/buy_gold.p", the folder-plus-stem
	 * pattern under the world map effects.
	 */
	public static final String BUY_GOLD_EFFECTS_FILE = BUY_GOLD_EFFECTS_FOLDER + "buy_gold" + PARTICLE_EXTENSION;


	// The Game Big Win resources ---------------------------------------------------------------------------------
	public static final String BIGWIN_WIN_EFFECTS_FOLDER_NAME = "bigwin_win";


	// The Game Boss resources ---------------------------------------------------------------------------------
	public static final String BOSS_EFFECT_FOLDER = CARD_ROOM_EFFECT_FOLDER + "boss/";
	/**
	 * Each card-room effect below resolves as CARD_ROOM_EFFECT_FOLDER + name + "/" + name + ".p",
	 * for example "cards/card_room/particle_effects/boss/boss.p".
	 */
	public static final String BOSS_EFFECT_FILE = BOSS_EFFECT_FOLDER + "boss" + PARTICLE_EXTENSION;

	// The Game Card Special resources ---------------------------------------------------------------------------------
	public static final String CARD_SPECIAL_EFFECT_FOLDER = CARD_ROOM_EFFECT_FOLDER + "card_special/";
	public static final String CARD_SPECIAL_EFFECT_FILE = CARD_SPECIAL_EFFECT_FOLDER + "card_special" + PARTICLE_EXTENSION;

	// The Game Card Room Win resources ---------------------------------------------------------------------------------
	public static final String WIN_CARDROOM_EFFECT_FOLDER = CARD_ROOM_EFFECT_FOLDER + "win/";
	public static final String WIN_CARDROOM_EFFECT_FILE = WIN_CARDROOM_EFFECT_FOLDER + "win" + PARTICLE_EXTENSION;


	// The Game Card Table VIP resources ---------------------------------------------------------------------------------
	public static final String CARD_TABLE_VIP_EFFECTs_FOLDER = CARD_LOBBY_EFFECT_FOLDER + "card_table_vip/";
	/**
	 * This one sits in the lobby tree:
	 * "cards/card_lobby/particle_effects/card_table_vip/card_table_vip.p".
	 */
	public static final String CARD_TABLE_VIP_EFFECTs_FILE = CARD_TABLE_VIP_EFFECTs_FOLDER + "card_table_vip" + PARTICLE_EXTENSION;

	// The Game Chat Hang resources ---------------------------------------------------------------------------------
	public static final String CHAT_HANG_EFFECT_FOLDER = CARD_ROOM_EFFECT_FOLDER + "chat_hang/";
	public static final String CHAT_HANG_EFFECT_FILE = CHAT_HANG_EFFECT_FOLDER + "chat_hang" + PARTICLE_EXTENSION;

	public static final String BUTTON_CHAT_HANG_EFFECT_FOLDER = CARD_ROOM_EFFECT_FOLDER + "button_chat_hang/";
	public static final String BUTTON_CHAT_HANG_EFFECT_FILE = BUTTON_CHAT_HANG_EFFECT_FOLDER + "button_chat_hang" + PARTICLE_EXTENSION;

	// The Game Deal cards resources ---------------------------------------------------------------------------------
	public static final String DEAL_CARDS_EFFECTS_FOLDER = CARD_ROOM_EFFECT_FOLDER + "deal_cards/";
	/**
	 * Five deal effects share one folder, "cards/card_room/particle_effects/deal_cards/", and
	 * differ only by suffix: bottom, top, left, right and deck.
	 */
	public static final String DEAL_CARDS_BOTTOM_EFFECT_FILE = DEAL_CARDS_EFFECTS_FOLDER + "deal_cards_bottom" + PARTICLE_EXTENSION;
	public static final String DEAL_CARDS_TOP_EFFECT_FILE = DEAL_CARDS_EFFECTS_FOLDER + "deal_cards_top" + PARTICLE_EXTENSION;
	public static final String DEAL_CARDS_LEFT_EFFECT_FILE = DEAL_CARDS_EFFECTS_FOLDER + "deal_cards_left" + PARTICLE_EXTENSION;
	public static final String DEAL_CARDS_RIGHT_EFFECT_FILE = DEAL_CARDS_EFFECTS_FOLDER + "deal_cards_right" + PARTICLE_EXTENSION;
	public static final String DEAL_CARDS_DECK_EFFECT_FILE = DEAL_CARDS_EFFECTS_FOLDER + "deal_cards_deck" + PARTICLE_EXTENSION;


	// The Game Page Skill resources ---------------------------------------------------------------------------------
	public static final String BUTTON_SKILL_EFFECT_FOLDER = CARD_ROOM_EFFECT_FOLDER + "button_skill/";
	public static final String BUTTON_SKILL_EFFECT_FILE = BUTTON_SKILL_EFFECT_FOLDER + "button_skill" + PARTICLE_EXTENSION;

	// The Game Page Join resources ---------------------------------------------------------------------------------
	public static final String BUTTON_JOIN_EFFECT_FOLDER = CARD_ROOM_EFFECT_FOLDER + "button_join/";
	public static final String BUTTON_JOIN_EFFECT_FILE = BUTTON_JOIN_EFFECT_FOLDER + "button_join" + PARTICLE_EXTENSION;

	// The Game Page Invite resources ---------------------------------------------------------------------------------
	public static final String BUTTON_INVITE_EFFECT_FOLDER = CARD_ROOM_EFFECT_FOLDER + "button_invite/";
	public static final String BUTTON_INVITE_EFFECT_FILE = BUTTON_INVITE_EFFECT_FOLDER + "button_invite" + PARTICLE_EXTENSION;

	// The Game Map Water resources ---------------------------------------------------------------------------------
	public static final String SLOT_MAP_2_WATER_EFFECT_FILE = SLOT_MAP_2_FOLDER + "particle_effects/water/" + "water" + PARTICLE_EXTENSION;

	// The Game Surprise resources ---------------------------------------------------------------------------------
	public static final String SURPRISE_EFFECTS_FOLDER_NAME = "surprise";
	public static final String SURPRISE_WIN_EFFECTS_FOLDER_NAME = "surprise_win";

	// The Game WorldSlot resources ---------------------------------------------------------------------------------
	public static final String WORLD_SLOT_EFFECT_FILE = WORLDMAP_EFFECT_FOLDER + "world_slot/world_slot" + PARTICLE_EXTENSION;

	// The Game World Casino resources ---------------------------------------------------------------------------------
	public static final String WORLD_CASINO_EFFECT_FILE = WORLDMAP_EFFECT_FOLDER + "world_casino/world_casino" + PARTICLE_EXTENSION;

	// The game World water fall resources ---------------------------------------------------------------------------------
	public static final String WORLD_WATERFALL_EFFECT_FILE = WORLDMAP_EFFECT_FOLDER + "world_waterfall/world_waterfall" + PARTICLE_EXTENSION;

	// The game World fish resources ---------------------------------------------------------------------------------
	public static final String WORLD_FISH_ISLAND_FOLDER = WORLDMAP_EFFECT_FOLDER + "world_fish/island/";
	/**
	 * These folder constants are not used by the atlas and JSON lines below, which spell the same
	 * subpaths out again. Changing a folder here does not move those files.
	 */
	public static final String WORLD_FISH_SHIP_FOLDER = WORLDMAP_EFFECT_FOLDER + "world_fish/ship/";
	public static final String WORLD_FISH_EFFECT_SHIP_FOLDER = WORLDMAP_EFFECT_FOLDER + "world_fish/effect_ship/";
	public static final String WORLD_FISH_EFFECT_FOLDER = WORLDMAP_EFFECT_FOLDER + "world_fish/";


	// The game World fish animation resources ---------------------------------------------------------------------------------
	public static final String WORLD_FISH_ISLAND_ATLAS = WORLDMAP_EFFECT_FOLDER + "world_fish/island/" + "island" + ".atlas";
	/**
	 * Each fish animation has an .atlas and a .json with the same stem, for example
	 * "world/world_map/particle_effects/world_fish/ship/nor_ship.atlas" and
	 * "world/world_map/particle_effects/world_fish/ship/nor_ship.json".
	 */
	public static final String WORLD_FISH_ISLAND_JSON = WORLDMAP_EFFECT_FOLDER + "world_fish/island/" + "island" + CONFIG_EXTENSION;
	public static final String WORLD_FISH_SHIP_ATLAS = WORLDMAP_EFFECT_FOLDER + "world_fish/ship/" + "nor_ship" + ".atlas";
	public static final String WORLD_FISH_SHIP_JSON = WORLDMAP_EFFECT_FOLDER + "world_fish/ship/" + "nor_ship" + CONFIG_EXTENSION;
	public static final String WORLD_FISH_EFFECT_SHIP_ATLAS = WORLDMAP_EFFECT_FOLDER + "world_fish/effect_ship/" + "effect_ship" + ".atlas";
	public static final String WORLD_FISH_EFFECT_SHIP_JSON = WORLDMAP_EFFECT_FOLDER + "world_fish/effect_ship/" + "effect_ship" + CONFIG_EXTENSION;
	/**
	 * A bare animation name with no path.
	 */
	public static final String ANIMATION_MAINTENANCE = "baotri";

	// The game Hope resources ---------------------------------------------------------------------------------
	public static final String HOPE_EFFECTS_FOLDER_NAME = "hope";


	// SLOT MAP 2 EFFECT RESOURCES ----------------------------------------------------------
	public static final String SLOT_MUMMY_EFFECT_FILE = SLOT_MAP2_EFFECT_FOLDER + "slot_mummy/slot_mummy" + PARTICLE_EXTENSION;
	/**
	 * Map 2 slot effects use SLOT_MAP2_EFFECT_FOLDER, for example
	 * "slots/slot_map_2/particle_effects/slot_mummy/slot_mummy.p". The magic and mid-autumn
	 * entries below follow the same pattern.
	 */
	public static final String SLOT_PHARAOH_EFFECT_FILE = SLOT_MAP2_EFFECT_FOLDER + "slot_pharaoh/slot_pharaoh" + PARTICLE_EXTENSION;
	public static final String SLOT_WORLD_TRAVEL_EFFECT_FILE = SLOT_MAP2_EFFECT_FOLDER + "slot_world_travel/slot_world_travel" + PARTICLE_EXTENSION;
	public static final String SLOT_CIRCUS_EFFECT_FILE = SLOT_MAP2_EFFECT_FOLDER + "slot_circus/slot_circus" + PARTICLE_EXTENSION;
	public static final String SLOT_SILKROAD_EFFECT_FILE = SLOT_MAP2_EFFECT_FOLDER + "slot_silkroad/slot_silkroad" + PARTICLE_EXTENSION;
	public static final String SLOT_PYRAMID_EFFECT_FILE = SLOT_MAP2_EFFECT_FOLDER + "slot_pyramid/slot_pyramid" + PARTICLE_EXTENSION;
	public static final String SLOT_SPICE_EFFECT_FILE = SLOT_MAP2_EFFECT_FOLDER + "slot_spice/slot_spice" + PARTICLE_EXTENSION;
	public static final String SLOT_ASTRONOMY_EFFECT_FILE = SLOT_MAP2_EFFECT_FOLDER + "slot_astronomy/slot_astronomy" + PARTICLE_EXTENSION;

	public static final String SLOT_MAGIC_EFFECT_FILE = SLOT_MAP2_EFFECT_FOLDER + "slot_magic/slot_magic" + PARTICLE_EXTENSION;
	public static final String SLOT_MID_AUTUMN_EFFECT_FILE = SLOT_MAP2_EFFECT_FOLDER + "slot_mid_autumn/slot_mid_autumn" + PARTICLE_EXTENSION;

	// MAP 1 Effect
	public static final String SLOT_MAP_CLOUD_EFFECT_FILE = SLOT_MAP_EFFECT_FOLDER + "cloud/" + "cloud" + PARTICLE_EXTENSION;
	/**
	 * Each map has its own cloud effect, "slots/slot_map/particle_effects/cloud/cloud.p" and
	 * "slots/slot_map_2/particle_effects/cloud/cloud.p". The two paths differ only in the map
	 * folder.
	 */
	public static final String SLOT_MAP_2_CLOUD_EFFECT_FILE = SLOT_MAP2_EFFECT_FOLDER + "cloud/" + "cloud" + PARTICLE_EXTENSION;

	// The setting screen resources --------------------------------------------------------------
	public static final String SETTING_SCREEN_ATLAS = SETTING_SLIDER_SKIN_ATLAS;


	public static final int WIND_POWER = 15;


	// The Game Free spins and Scatter resources ---------------------------------------------------------------------------------
	public static final String FREE_SPINS_EFFECTS_FOLDER_NAME = "free_spins";
	/**
	 * Effect folder names with no slash. SCATTER_FREE_SPINS_FILE_NAME is the bare name "spins".
	 */
	public static final String SCATTER_EFFECTS_FOLDER_NAME = "scatter";
	public static final String WEATHER_EFFECTS_FOLDER_NAME = "weather";
	public static final String SCATTER_WIN_EFFECTS_FOLDER_NAME = "scatter_win";
	public static final String OTHER_WIN_EFFECTS_FOLDER_NAME = "other_win";
	public static final String SCATTER_FREE_SPINS_FILE_NAME = "spins";
	/**
	 * A single hyphen, the same character used inside the coin animation names and the
	 * line_2-4-4-2 file name.
	 */
	public static final String SURPRISE_DELIM = "-";
	/**
	 * Holds three entries, 5, 10 and 15, at indexes 0 to 2; an index of 3 or above throws
	 * ArrayIndexOutOfBoundsException. final fixes only the array reference, not its elements.
	 */
	public static final int [] FREE_SPINS_VALUES = {5, 10, 15};
}
