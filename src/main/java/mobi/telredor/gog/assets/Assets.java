/*
 * Wraps one libGDX AssetManager behind static methods so the game can queue, fetch and release
 * textures, atlases, fonts, sounds, music, particle effects and JSON containers by path. init must
 * run before any call that touches the manager: it creates the manager and the list of queued
 * paths, and installs a texture loader with a custom resolver. Load methods only queue paths, and
 * the manager finishes them through update or finishLoading. Get methods read finished assets and
 * return null when the manager throws. The static URL fields build remote pack addresses, and
 * changeAssetsHost rebuilds them all together.
 */
package mobi.telredor.gog.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.util.Locale;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.assets.containers.BigContainer;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.assets.containers.JsonInfoContainer;
import mobi.telredor.gog.assets.containers.SlotJsonContainer;
import mobi.telredor.gog.assets.containers.SlotLineContainer;
import mobi.telredor.gog.assets.containers.SlotMapContainer;
import mobi.telredor.gog.assets.loaders.BigContainerLoader;
import mobi.telredor.gog.assets.loaders.InfiniteParticleEffectLoader;
import mobi.telredor.gog.assets.loaders.InfoContainerLoader;
import mobi.telredor.gog.assets.loaders.JsonSpriteLoader;
import mobi.telredor.gog.assets.loaders.SlotLineLoader;
import mobi.telredor.gog.assets.resolvers.EncryptedInternalFileHandleResolver;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.Logger;
import mobi.telredor.gog.utils.TextUtils;

@SuppressWarnings("unchecked")
public final class Assets {
    /**
     * Suffix appended to every version-check URL and asset pack URL built below.
     */
    public static final String CHECK_EXT = ".bin";
    public static String DEFAULT_ASSETS_URL;

    /**
     * One manager shared by every method; it stays null until init, so any load, get or unload
     * before init throws NullPointerException.
     */
    private static AssetManager am;
    /**
     * Paths queued through load, in queue order; unload and unloadSlotsJson remove them. Loads
     * made directly on getAm() are not recorded here.
     */
    private static Array<String> loadedAssets;
    /**
     * Host that the URL fields below are derived from. The static block passes it to
     * changeAssetsHost after these initializers run, so the dependent fields are rebuilt once when
     * the class loads.
     */
    private static String ASSETS_HOST = "assets-intl.example";
    private static String DOMAIN_URL = "http://assets-intl.example/game_gog/";
    private static String ASSETS_URL = DOMAIN_URL + "assets/";
    private static String VERSION_URL = DOMAIN_URL + "version/";
    public static String CHECK_GOG_VERSION_URL = VERSION_URL + "gog_version" + CHECK_EXT;
    public static String CHECK_SLOT_VERSION_URL = VERSION_URL + "slots_version" + CHECK_EXT;
    private static String CHECK_ASSETS_URL_REAL = ASSETS_URL + "real/";
    private static String CHECK_ASSETS_URL_TEST = ASSETS_URL + "test/";
    /**
     * Desktop builds point at the test folder; every other application type points at the real
     * one.
     */
    private static String CHECK_ASSETS_URL = Gdx.app.getType() == Application.ApplicationType.Desktop ? CHECK_ASSETS_URL_TEST : CHECK_ASSETS_URL_REAL;
    /**
     * Evaluated once at class load, so GOGGame.screenHeightRatio must already be set by then; when
     * the ratio is above 1 the suffix is empty and appending it changes nothing.
     */
    public static String SCREEN_RATIO_TYPE = GOGGame.screenHeightRatio <= 1 ? "-43" : "";
    public static String CHECK_ASSETS_URL_WORLD = "world/world";
    public static String CHECK_ASSETS_URL_CARDS = "cards/cards";
    public static String CHECK_ASSETS_URL_SLOTS = "slots/slots";
    private static Logger logger = new Logger("Assets", Config.LOG_LEVEL);

    /**
     * Alternative hosts a caller can pass to changeAssetsHost.
     */
    public static String HOST_VN = "assets-local.example";
    public static String HOST_INTERNATIONAL = "assets-intl.example";

    static {
        // Static initializers run in textual order, so every field above already holds its initial
        // value when this call rebuilds the URLs.
        changeAssetsHost(ASSETS_HOST);
    }

    /**
     * Rebuilds the URLs in dependency order: domain first, then the assets and version folders,
     * then the check URLs, because each line reads fields set just before it. Strings read from
     * these fields before the call keep the old host.
     */
    public static void changeAssetsHost(String host) {
        System.out.println("new host: " + host);
        ASSETS_HOST = host;
        DOMAIN_URL = "http://" + ASSETS_HOST + "/game_gog/";
        ASSETS_URL = DOMAIN_URL + "assets/";
        ASSETS_URL = DOMAIN_URL + "assets/";
        VERSION_URL = DOMAIN_URL + "version/";
        CHECK_GOG_VERSION_URL = VERSION_URL + "gog_version" + CHECK_EXT;
        CHECK_SLOT_VERSION_URL = VERSION_URL + "slots_version" + CHECK_EXT;
        CHECK_ASSETS_URL_REAL = ASSETS_URL + "real/";
        CHECK_ASSETS_URL_TEST = ASSETS_URL + "test/";
        CHECK_ASSETS_URL = Gdx.app.getType() == Application.ApplicationType.Desktop ? CHECK_ASSETS_URL_TEST : CHECK_ASSETS_URL_REAL;

        System.out.println("new checkassets url: " + CHECK_ASSETS_URL);
    }

    /**
     * Result is CHECK_ASSETS_URL + versionName + "/" + name, then the ratio suffix, then ".bin".
     * The suffix only appears when the screen ratio is at most 4/3 and SCREEN_RATIO_TYPE is
     * non-empty. For example, "cards/cards" at ratio 1.33 can get "-43", but at 1.78 it never
     * does.
     */
    public static String getAssetsUrl(String assetsName) {
        StringBuilder builder = new StringBuilder(CHECK_ASSETS_URL);
        builder.append(GOGGame.game.getNativeHandler().getVersionName()).append("/");
        builder.append(assetsName);
        if (GOGGame.getScreenRatio() <= (4f / 3f)) {
            builder.append(SCREEN_RATIO_TYPE);
        }
        builder.append(CHECK_EXT);
        return builder.toString();
    }

    /**
     * Same layout as getAssetsUrl with the name expanded to slots/<slot>/<slot>. For example, slot
     * "x" gives CHECK_ASSETS_URL + versionName + "/slots/x/x" + optional suffix + ".bin".
     */
    public static String getAssetsSlotUrl(String slotname) {
        StringBuilder builder = new StringBuilder(CHECK_ASSETS_URL);
        builder.append(GOGGame.game.getNativeHandler().getVersionName()).append("/");
        builder.append("slots/").append(slotname).append("/").append(slotname);
        if (GOGGame.getScreenRatio() <= (4f / 3f)) {
            builder.append(SCREEN_RATIO_TYPE);
        }
        builder.append(CHECK_EXT);
        return builder.toString();
    }

    /**
     * Local folder for a slot's files; it mirrors the slots/<slot>/ part of getAssetsSlotUrl.
     */
    public static String getSlotResourceFolder(String slotname) {
        return "slots/" + slotname + "/";
    }

    /**
     * Only the Texture loader is replaced here. Built-in types keep the manager's default loaders
     * until a setLoader* method is called. The JSON container classes, SlotLineContainer and
     * InfiniteParticleEffect have no loader until setLoaderJson, setLoaderSlotLine or
     * setLoaderEffect runs.
     */
    public static void init() {
        am = new AssetManager();
        loadedAssets = new Array<>(20);
        setLoaderTexture(new EncryptedInternalFileHandleResolver());
    }

    public static void loadMainControlAssets() {
        // Only the main_control atlas is checked. If it is already loaded, the whole group below
        // is treated as queued and skipped.
        if (!isLoaded(FileUtils.getFileHandle("world/main_control/main_control.pack").path())) {
            loadAtlas("world/main_control/main_control");
            loadJson("world/main_control/main_control");

            loadAtlas("world/screens/setting/setting");
            loadJson("world/screens/setting/setting");

            loadJsonInfo("world/screens/invite_facebook/item_reward");
            loadJsonInfo("world/screens/invite_facebook/item_friend");
            loadAtlas("world/screens/invite_facebook/invite_reward");
            loadJson("world/screens/invite_facebook/invite_reward");

            // loadFolder queues the .pack files found directly in each folder; it does not descend
            // into subfolders, which is why arrow_get/ is listed separately.
            loadFolder("world/special_bonus/", TextureAtlas.class, ".pack");
            loadFolder("world/gold_hour/", TextureAtlas.class, ".pack");
            loadFolder("world/gold_hour/arrow_get/", TextureAtlas.class, ".pack");
            loadJson("world/gold_hour/gold_hour");
            loadJson("world/gold_hour/gold_hour_shop");
            loadJsonInfo("world/gold_hour/item_scoll");

            loadAtlas("world/daily_reward/daily_reward");
            loadJson("world/daily_reward/daily_reward");

            // Loaded with default texture parameters and no .pack or .json companion.
            loadTexture("world/screens/notification/textbg.ep");
            loadAtlas("world/screens/cat/cat");
            loadAtlas("world/screens/cat/Spine/cat");
            loadJson("world/screens/cat/cat");

            loadAtlas("world/tournament/tournamentwin");
            loadJson("world/tournament/tournamentwin");

            loadAtlas("world/screens/more_game/more_game");
            loadJson("world/screens/more_game/more_game");
        }
    }

    /**
     * Releases most of what loadMainControlAssets queued. The cat, tournament and notification
     * assets are not unloaded here and stay in the manager.
     */
    public static void unloadMainControl() {
        unload("world/main_control/main_control.pack");
        unload("world/main_control/main_control.json");

        unload("world/screens/setting/setting.pack");
        unload("world/screens/setting/setting.json");

        unload("world/screens/invite_facebook/item_reward.json");
        unload("world/screens/invite_facebook/item_friend.json");
        unload("world/screens/invite_facebook/invite_reward.pack");
        unload("world/screens/invite_facebook/invite_reward.json");

        // unloadFolder recurses into subfolders and calls unload on every file found, so files
        // that were never loaded produce an "Unload error" log line rather than an exception.
        unloadFolder("world/special_bonus/");
        unloadFolder("world/gold_hour/");
        unloadFolder("world/gold_hour/arrow_get/");
        unload("world/gold_hour/gold_hour.json");
        unload("world/gold_hour/gold_hour_shop.json");
        unload("world/gold_hour/item_scoll.json");

        unload("world/daily_reward/daily_reward.json");
        unload("world/daily_reward/daily_reward.pack");

        unload("world/screens/more_game/more_game.pack");
        unload("world/screens/more_game/more_game.json");

        // Prints the asset names still held by the manager to stdout.
        System.out.println("\n\n\nAssets have into: --------------------------/n ");
        for (String string : am.getAssetNames()) {
            System.out.println(string + "\n");
        }

    }

    /**
     * Advances queued loading by one step and returns true once nothing is left to load; callers
     * poll it, for example once per frame, until it returns true.
     */
    public static boolean update() {
        return am.update();
    }

    /**
     * Fraction of queued assets finished, from 0 to 1.
     */
    public static float getProgress() {
        return am.getProgress();
    }

    public static void loadFont(String path, BitmapFontLoader.BitmapFontParameter param) {
        load(path, BitmapFont.class, param);
    }

    /**
     * Linear filtering in both directions, with glyphs flipped for a y-down coordinate system.
     */
    public static void loadFont(String path) {
        BitmapFontLoader.BitmapFontParameter fontParameter = new BitmapFontLoader.BitmapFontParameter();
        fontParameter.magFilter = Texture.TextureFilter.Linear;
        fontParameter.minFilter = Texture.TextureFilter.Linear;
        fontParameter.flip = true;
        load(path, BitmapFont.class, fontParameter);
    }

    public static void loadTexture(String path) {
        load(path, Texture.class);
    }

    public static void loadTexture(String path, TextureLoader.TextureParameter parameter) {
        load(path, Texture.class, parameter);
    }

    /**
     * Appends ".pack" when it is missing, so "a/b" and "a/b.pack" use the same manager key;
     * getAtlas applies the same rule.
     */
    public static void loadAtlas(String path) {
        load(!path.endsWith(".pack") ? path.concat(".pack") : path, TextureAtlas.class);
    }

    /**
     * The varargs are copied into an Array; passing no names gives an empty exclusion list rather
     * than null.
     */
    public static Array<String> loadParticleEffects(String folder, boolean checkAtlasExist, String... excludeFiles) {
        Array<String> excludes = new Array<>();
        excludes.addAll(excludeFiles);
        return loadParticleEffects(folder, excludes, checkAtlasExist);
    }

    /**
     * Only looks one level down. Each subfolder's .p files are queued, but .p files directly in
     * folder and deeper subfolders are ignored. Returns bare file names, not paths, and returns an
     * empty list when folder does not exist.
     */
    public static Array<String> loadParticleEffects(String folder, Array<String> excludeFiles, boolean checkAtlasExist) {
        FileHandle fileHandle = FileUtils.getFileHandle(folder);
        Array<String> loaded = new Array<>();
        if (!fileHandle.exists())
            return loaded;

        for (FileHandle child : fileHandle.list()) {
            if (child.isDirectory()) {
                FileHandle[] files = child.list();
                for (FileHandle file : files) {
                    if (file.extension().equals("p")
                            && (excludeFiles == null || !excludeFiles.contains(file.name(), false))) {
                        if (checkAtlasExist) {
                            loadEffectWithAtlas(file.path());
                        } else {
                            loadEffect(file.path());
                        }
                        // The name is recorded even if load skipped the file as already loaded.
                        loaded.add(file.name());
                    }
                }
            }
        }
        return loaded;
    }

    public static void loadParticleEffects(String folder, boolean checkAtlasExist) {
        loadParticleEffects(folder, null, checkAtlasExist);
    }

    /**
     * The child folder loads first. Its file names then exclude same-named effects in the parent,
     * so child versions take precedence.
     */
    public static void loadMultipleParticleEffects(String child, String parent, boolean checkAtlasExist) {
        Array<String> exclude = loadParticleEffects(child, null, checkAtlasExist);
        loadParticleEffects(parent, exclude, checkAtlasExist);
    }

    /**
     * Appends ".json" when it is missing; clazz selects which registered loader parses the file.
     */
    public static <T extends JsonContainer> void loadJson(String path, Class<T> clazz) {
        load(!path.endsWith(".json") ? path.concat(".json") : path, clazz);
    }

    public static void loadJson(String path) {
        loadJson(path, JsonContainer.class);
    }

    public static void loadSlotJson(String path) {
        loadJson(path, SlotJsonContainer.class);
    }

    public static void loadMapJson(String path) {
        loadJson(path, SlotMapContainer.class);
    }

    public static void loadBigJson(String path) {
        load(!path.endsWith(".json") ? path.concat(".json") : path, BigContainer.class);
    }

    public static void loadJsonInfo(String path) {
        load(!path.endsWith(".json") ? path.concat(".json") : path, JsonInfoContainer.class);
    }

    public static JsonInfoContainer getJsonInfo(String path) {
        return get(!path.endsWith(".json") ? path.concat(".json") : path, JsonInfoContainer.class);
    }

    public static <T extends JsonContainer> T getJson(String path, Class<T> clazz) {
        return get(!path.endsWith(".json") ? path.concat(".json") : path, clazz);
    }

    public static JsonContainer getJson(String path) {
        return getJson(path, JsonContainer.class);
    }

    public static SlotJsonContainer getSlotJson(String path) {
        return getJson(path, SlotJsonContainer.class);
    }

    public static SlotMapContainer getSlotMapJson(String path) {
        return getJson(path, SlotMapContainer.class);
    }

    public static BigContainer getBigJson(String path) {
        return get(!path.endsWith(".json") ? path.concat(".json") : path, BigContainer.class);
    }

    /**
     * Every other load method ends here. isLoaded is only true once the manager has finished an
     * asset, so calling this twice before the first load completes queues the path again and adds
     * it to loadedAssets a second time.
     */
    public static <T> void load(String path, Class<T> clazz, AssetLoaderParameters<T> params) {
        if (!am.isLoaded(path)) {
            am.load(path, clazz, params);
            loadedAssets.add(path);
            logger.info("load:" + path);
        } else {
            logger.info("assets already loaded: " + path);
        }
    }

    public static void loadSound(String path) {
        load(path, Sound.class);
    }

    public static void loadMusic(String path) {
        load(path, Music.class);
    }

    public static void loadEffect(String path, InfiniteParticleEffectLoader.ParticleEffectParameter param) {
        load(path, InfiniteParticleEffect.class, param);
    }

    public static void loadEffect(String path) {
        load(path, InfiniteParticleEffect.class);
    }

    /**
     * Accepts three forms, for example "fx/fire". If it is a directory, this gives fx/fire +
     * separator + fire.p with the matching .pack. If it is "fx/fire.p", the atlas is built from
     * TextUtils.getFilenameWithoutExtension plus ".pack", and the effect is loaded without an
     * atlas when that file is absent. Any other name gives "fx/fire.p" and "fx/fire.pack".
     */
    public static void loadEffectWithAtlas(String name) {
        FileHandle file = FileUtils.getFileHandle(name);
        String path, atlas;
        // name of directory or name of .p file
        if (file.isDirectory()) {
            // File.separator is platform-dependent, so this part of the path uses the host's
            // separator.
            name += File.separator + file.name();
            path = name + ".p";
            atlas = name + ".pack";
        } else {
            if (name.endsWith(".p")) {
                // .p file and atlas located in the same folder
                path = name;
                atlas = TextUtils.getFilenameWithoutExtension(name) + ".pack";
                if (!FileUtils.getFileHandle(atlas).exists()) {
                    loadEffect(name);
                    return;
                }
            }
            // load .p file and atlas
            else {
                path = name + ".p";
                atlas = name + ".pack";
            }
        }
        InfiniteParticleEffectLoader.ParticleEffectParameter param =
                new InfiniteParticleEffectLoader.ParticleEffectParameter();
        // The loader receives this atlas path. Only the ".p" branch checks that the file exists.
        param.atlasFile = atlas;
        loadEffect(path, param);
    }

    /**
     * The child folder loads first. Its file names then exclude same-named files in the parent, so
     * child files take precedence. No extension filter is applied, so every file except .DS_Store
     * is queued as clazz.
     */
    public static <T> void loadFolder(String childPath, String parentPath, Class<T> clazz) {
        Array<String> loaded = loadFolder(childPath, clazz, null);
        loadFolder(parentPath, clazz, null, loaded);
    }

    /**
     * The exclude list is modified, gaining the child's loaded names, so it must not be null and
     * the caller sees the additions.
     */
    public static <T> void loadFolder(String childPath, String parentPath, Class<T> clazz, Array<String> exclude) {
        Array<String> loaded = loadFolder(childPath, clazz, null, exclude);
        exclude.addAll(loaded);
        loadFolder(parentPath, clazz, null, exclude);
    }

    public static <T> void loadFolder(String childPath, String parentPath, Class<T> clazz, String extension) {
        Array<String> loaded = loadFolder(childPath, clazz, extension);
        loadFolder(parentPath, clazz, extension, loaded);
    }

    public static <T> void loadFolder(String childPath, String parentPath, Class<T> clazz, String extension, Array<String> exclude) {
        Array<String> loaded = loadFolder(childPath, clazz, extension, exclude);
        exclude.addAll(loaded);
        loadFolder(parentPath, clazz, extension, exclude);
    }

    public static <T> Array<String> loadFolder(String path, Class<T> clazz, String extention) {
        return loadFolder(path, clazz, extention, null);
    }

    /**
     * Scans only the folder's direct children. Every dot is stripped from the extension, so
     * ".pack" and "pack" both match "pack". An empty string is not stripped or treated as null, so
     * it only matches files without an extension. Returns the names queued, or an empty list for a
     * missing folder.
     */
    public static <T> Array<String> loadFolder(String path, Class<T> clazz, String extention, Array<String> excludes) {
        if (!TextUtils.isNullOrEmpty(extention)) {
            extention = extention.replace(".", "");
        }
        FileHandle fileHandle = FileUtils.getFileHandle(path);
        Array<String> loaded = new Array<>();
        if (!fileHandle.exists())
            return loaded;
        for (FileHandle file : fileHandle.list()) {
            if (extention == null || file.extension().equals(extention)) {
                // Skips macOS Finder metadata files, compared in lower case.
                if (!file.name().toLowerCase(Locale.getDefault()).endsWith(".ds_store")) {
                    if (excludes == null || (!excludes.contains(file.name(), false))) {
                        load(file.path(), clazz);
                        loaded.add(file.name());
                    }
                }
            }
        }
        return loaded;
    }

    public static <T> void load(String path, Class<T> clazz) {
        load(path, clazz, null);
    }


    /**
     * Returns null instead of throwing when the path is not loaded or the type does not match, so
     * callers must check for null. The error goes to Logger.getInstance() rather than this class's
     * logger.
     */
    public static <T> T get(String path, Class<T> clazz) {
        T res;
        try {
            res = am.get(path, clazz);
        } catch (GdxRuntimeException e) {
            Logger.getInstance().error(e.getMessage());
            res = null;
        }
        return res;
    }

    public static TextureAtlas getAtlas(String path) {
        return get(!path.endsWith(".pack") ? path.concat(".pack") : path, TextureAtlas.class);
    }

    public static Texture getTexture(String path) {
        return get(path, Texture.class);
    }

    public static com.badlogic.gdx.audio.Sound getSound(String path) {
        return get(path, Sound.class);
    }

    public static com.badlogic.gdx.audio.Music getMusic(String path) {
        return get(path, Music.class);
    }

    public static BitmapFont getFont(String path) {
        return get(path, BitmapFont.class);
    }

    public static InfiniteParticleEffect getEffect(String path) {
        return get(path, InfiniteParticleEffect.class);
    }

    /**
     * The new font shares src's BitmapFontData and regions instead of copying them, so changes
     * made through the shared data show in both fonts.
     */
    public static BitmapFont cloneFont(BitmapFont src) {
        return new BitmapFont(src.getData(), src.getRegions(), src.usesIntegerPositions());
    }

    /**
     * Replaces any loader already registered for that type; needs init first.
     */
    public static <T, P extends AssetLoaderParameters<T>> void setLoader(Class<T> className, AssetLoader<T, ?> loader) {
        am.setLoader(className, loader);
    }

    /**
     * Registers loaders for all five JSON container classes with one resolver. This must run
     * before any loadJson, loadSlotJson, loadMapJson, loadBigJson or loadJsonInfo call.
     */
    public static void setLoaderJson(FileHandleResolver resolver) {
        setLoader(JsonContainer.class, new JsonSpriteLoader<>(JsonContainer.class, resolver));
        setLoader(SlotJsonContainer.class, new JsonSpriteLoader<>(SlotJsonContainer.class, resolver));
        setLoader(BigContainer.class, new BigContainerLoader(resolver));
        setLoader(JsonInfoContainer.class, new InfoContainerLoader(resolver));
        setLoader(SlotMapContainer.class, new JsonSpriteLoader<>(SlotMapContainer.class, resolver));
    }

    public static void setLoaderSlotLine(FileHandleResolver resolver) {
        setLoader(SlotLineContainer.class, new SlotLineLoader(resolver));
    }

    public static void setLoaderAtlas(FileHandleResolver resolver) {
        setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
    }

    public static void setLoaderTexture(FileHandleResolver resolver) {
        setLoader(Texture.class, new TextureLoader(resolver));
    }

    public static void setLoaderSound(FileHandleResolver resolver) {
        setLoader(Sound.class, new SoundLoader(resolver));
    }

    public static void setLoaderMusic(FileHandleResolver resolver) {
        setLoader(Music.class, new MusicLoader(resolver));
    }

    public static void setLoaderEffect(FileHandleResolver resolver) {
        setLoader(InfiniteParticleEffect.class, new InfiniteParticleEffectLoader(resolver));
    }

    public static void setLoaderFont(FileHandleResolver resolver) {
        setLoader(BitmapFont.class, new BitmapFontLoader(resolver));
    }

    /**
     * Blocks the calling thread until every queued asset is loaded.
     */
    public static void finishLoading() {
        am.finishLoading();
    }

    public static boolean isLoaded(String path) {
        return am.isLoaded(path);
    }

    /**
     * Unloads only fully loaded assets; otherwise it just logs an error and leaves the manager and
     * loadedAssets unchanged.
     */
    public static void unload(String path) {
        logger.info("unload ==>: " + path);
        if (isLoaded(path)) {
            am.unload(path);
            loadedAssets.removeValue(path, false);
            logger.info("unload: " + path);
        } else {
            logger.error("Unload error: " + path);
        }
    }

    /**
     * Calls the manager without the isLoaded check used by unload. This also cancels a path still
     * in the queue, and a path the manager does not know makes it throw GdxRuntimeException.
     */
    public static void unloadSlotsJson(String path) {
        am.unload(path);
        loadedAssets.removeValue(path, false);
        logger.info("unload: " + path);
    }

    /**
     * Recurses into subfolders. When extensions are given, only paths ending in one of them are
     * unloaded, matched with endsWith on the full path, so include the dot. With no extensions,
     * every file is unloaded.
     */
    public static void unloadFolder(String folder, String... extensionWithDot) {
        FileHandle fileHandle = FileUtils.getFileHandle(folder);
        if (fileHandle.exists()) {
            for (FileHandle child : fileHandle.list()) {
                String path = child.path();
                if (child.isDirectory()) {
                    unloadFolder(path, extensionWithDot);
                } else {
                    if (!TextUtils.isNullOrEmpty(extensionWithDot)) {
                        for (String extension : extensionWithDot) {
                            if (path.endsWith(extension))
                                unload(path);
                        }
                    } else {
                        unload(path);
                    }
                }
            }
        }
    }

    /**
     * Recurses into subfolders, unloading only .json, .pack and .atlas files; other file types are
     * left alone.
     */
    public static void unloadAllJsonAtlas(String folder) {
        FileHandle fileHandle = FileUtils.getFileHandle(folder);
        if (fileHandle.exists()) {
            for (FileHandle child : fileHandle.list()) {
                String path = child.path();
                if (child.isDirectory()) {
                    unloadAllJsonAtlas(path);
                } else {
                    if (path.endsWith(".json") || path.endsWith(".pack") || path.endsWith(".atlas")) {
                        unload(path);
                    }
                }
            }
        }
    }

    /**
     * Keeps constructing until one attempt succeeds, so it never returns null.
     */
    public static GlyphLayout createGlyphLayout() {
        GlyphLayout layout = null;
        do {
            try {
                layout = new GlyphLayout();
            } catch (Exception ignored) {
            }
        } while (layout == null);
        return layout;
    }

    /**
     * A null layout is replaced by a new one, so callers passing null must use the return value.
     * Exceptions from setText are swallowed, leaving the layout with its previous contents.
     */
    public static GlyphLayout setText(GlyphLayout layout, BitmapFont font, String text) {
        if (layout == null) {
            layout = createGlyphLayout(font, text);
        } else {
            try {
                layout.setText(font, text);
            } catch (Exception ignored) {
            }
        }
        return layout;
    }

    /**
     * The layout passed to setText is never null here, so setText calls layout.setText rather than
     * coming back to this method.
     */
    public static GlyphLayout createGlyphLayout(BitmapFont font, String text) {
        GlyphLayout layout = createGlyphLayout();
        setText(layout, font, text);
        return layout;
    }

    /**
     * Returns the live list rather than a copy, so changing it changes what this class tracks.
     */
    public static Array<String> getLoadedAssets() {
        return loadedAssets;
    }

    /**
     * Disposes every asset the manager holds; init must run again before any further use.
     */
    public static void dispose() {
        am.dispose();
    }

    /**
     * Anything loaded or unloaded through the returned manager bypasses loadedAssets.
     */
    public static AssetManager getAm() {
        return am;
    }
}
