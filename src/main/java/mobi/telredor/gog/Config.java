/*
 * Holds shared game settings: server hosts and URLs, ports, timeouts, webview layout sizes, asset
 * extensions, version-check results, and a few mutable flags for language and account options.
 * Some constants are computed when the class is first used. The log level reads Gdx.app, and the
 * screen type calls getScreenType, which reads GOGGame.game's native handler. Both therefore need
 * to exist at that point. checkVersionHelper compares dotted version names by their first two
 * numbers.
 */
package mobi.telredor.gog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import mobi.telredor.gog.utils.Localization;

public class Config
{
    public static final String DEBUG_EVENT_SERVER = "http://192.168.1.132:1316";
    public static final String REMOTE_EVENT_SERVER = "http://main.gameserver.example:1316/";

    //ip
    public static final String LOCAL_TEST_SERVER_ADDRESS = "203.0.113.10";
    public static final String MAIN_SERVER_ADDRESS = "main.gameserver.example"; //real
    public static final String CARD_SERVER_ADDRESS = "main.gameserver.example"; //real
    public static final String DEBUG_SERVER_ADDRESS = "192.168.1.132";
    public static final String ANDROID_LOCAL_SERVER_ADDRESS = "10.0.2.2";
    public static final String REAL_SERVER_ADDRESS = "main.gameserver.example"; //real

    public static final int MAIN_SERVER_PORT = 1311;

    public static final int CONNECTION_TIMEOUT = 12;
    public static final String SCREENSHOT_FOLDER = "";
    public static final String SCREENSHOT_FILENAME = "screenshot";
    public static final String SCREENSHOT_EXTENSION = ".png";

    public static final float WEBVIEW_BG_WIDTH = 2163.0f;
    public static final float WEBVIEW_BG_HEIGHT = 1196.0f;
    public static final float WEBVIEW_CLOSE_WIDTH = 162.0f;
    public static final float WEBVIEW_CLOSE_HEIGHT = 162.0f;
    public static final float WEBVIEW_BG_PADDING = 120.0f;

    public static final String REMOTE_SERVER_ROOT = "http://web.gameserver.example:8080/";
    public static final String LOCAL_SERVER_ROOT = "http://203.0.113.10:8080/portal.example/gog/";

    /**
     * Mutable default language, changeable at runtime.
     */
    public static Localization.Language language = Localization.Language.EN;

    //Game Type
    public enum GameType
    {
        Card, Slot
    }

    public static final GameType DEFAULT_GAME = GameType.Slot;

    //Screen Size Type
    public enum ScreenType
    {
        SMALL, DEFAULT, LARGE
        ;

        /**
         * Widths below this value take the lower branch of getScreenType.
         */
        public static int getScreenTypeSmallLimit()
        {
            return 1024;
        }

        /**
         * Widths above this value are classed as LARGE.
         */
        public static int getScreenTypeLargeLimit()
        {
            return 2048;
        }
    }

    //Log level
    public static final int LOG_LEVEL = Gdx.app.getType() == Application.ApplicationType.Desktop ? 3 : 0;

    /**
     * REAL_SERVER_ADDRESS is compared with itself, so this always picks REMOTE_SERVER_ROOT.
     */
    public static final String WEB_SERVER = REAL_SERVER_ADDRESS.equals(Config.REAL_SERVER_ADDRESS) ? REMOTE_SERVER_ROOT : LOCAL_SERVER_ROOT;
    /**
     * The real and debug hosts differ, so this takes the fixed fallback URL rather than
     * DEBUG_EVENT_SERVER.
     */
    public static final String LOCAL_EVENT_SERVER = REAL_SERVER_ADDRESS.equals(Config.DEBUG_SERVER_ADDRESS) ? DEBUG_EVENT_SERVER : "http://203.0.113.10:1316/";
    /**
     * Like WEB_SERVER, this always selects REMOTE_EVENT_SERVER.
     */
    public static final String EVENT_SERVER = REAL_SERVER_ADDRESS.equals(Config.REAL_SERVER_ADDRESS) ? REMOTE_EVENT_SERVER : Config.LOCAL_EVENT_SERVER;

    /**
     * Config debug
     */
    public static final boolean isDebug = false;

    //Screen type
    public static final ScreenType SCREEN_TYPE = getScreenType();

    /**
     * Mutable account-option flags; Google starts off, Facebook and G2 start on.
     */
    public static boolean useGoogleAccount = false;
    public static boolean useFacebookAccount = true;
    public static boolean useG2Account = true;

    /**
     * Classifies by the real screen width and returns only DEFAULT or LARGE. For example, 800 and
     * 1920 give DEFAULT, and 2560 gives LARGE.
     */
    public static ScreenType getScreenType()
    {
        // The cast truncates the fractional part of the width.
        int screenPixel = (int)GOGGame.game.getNativeHandler().getScreenSizeReal().x;
        if (screenPixel < ScreenType.getScreenTypeSmallLimit())
        {
            return ScreenType.DEFAULT;
        }
        else
        {
            if (screenPixel <= ScreenType.getScreenTypeLargeLimit())
            {
                return ScreenType.DEFAULT;
            }
            else
            {
                return ScreenType.LARGE;
            }
        }
    }

    //Extension
    public static final String ATLAS_EXT = "pack";
    public static final String ENCRYPTED_PNG_EXT = "ep";
    public static final String ENCRYPTED_JPG_EXT = "ej";


    //Error handler
    public static final int HTTP_CONNECTION_TIMEOUT = 15000;

    /* SEVER RESPONSE TYPE */
    public final static int CHECK_UPDATE_FAIL = -1;
    public static final int CHECK_UPDATE_NOW = 0;
    public final static int CHECK_UP_TO_DATE = 1;


    /**
     * @param versionNameDevice - version name of device
     * @param versionNameServer - version name of server
     * @return - CHECK_UPDATE_NOW:  need update server version
     *         - CHECK_UP_TO_DATE:  device is up to date
     *         - CHECK_UPDATE_FAIL: promblem values
     */
    public static final int checkVersionHelper(String versionNameDevice, String versionNameServer)
    {

        // Stays CHECK_UPDATE_NOW unless a branch below finds the device current. Only the first
        // two numbers count, so "2.3.9" and "2.3.0" compare alike.
        int result = CHECK_UPDATE_NOW;
        try
        {
            // Splits on a literal dot. A null name, a non-numeric part, or a missing second part
            // when the majors match throws, and the result becomes CHECK_UPDATE_FAIL.
            String[] verDevice = versionNameDevice.split("\\.");
            String[] verServer = versionNameServer.split("\\.");

            if (Integer.valueOf(verDevice[0]) == Integer.valueOf(verServer[0]))
            {
                // Equal majors: the device is current when its minor is at least the server's.
                // Device "2.3" against server "2.5" needs an update.
                if (Integer.valueOf(verDevice[1]) >= Integer.valueOf(verServer[1]))
                {
                    result = CHECK_UP_TO_DATE;
                }
            }
            else
            {
                // Different majors: a newer device major is current, so "3.0" against "2.9" is up
                // to date.
                if (Integer.valueOf(verDevice[0]) > Integer.valueOf(verServer[0]))
                {
                    result = CHECK_UP_TO_DATE;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = CHECK_UPDATE_FAIL;

        }

        return result;
    }
}
