/*
 * Maps error situations to string codes grouped by feature: the 100s cover connections, 400s asset
 * downloads and 500s payments. From 510 on, each feature takes a block ending in 10 for failure
 * and 11 for no data.
 */
package mobi.telredor.gog;

public class ErrorCode
{
    //Common
    public static final String LOBBY_CONNECTION_TIMEOUT = "101";
    public static final String SERVER_LIST_RECEIVE_IN_MAP = "103";
    public static final String GAME_CONNECTION_TIMEOUT = "111";
    public static final String WEB_CONNECTION_TIMEOUT = "121";
    public static final String CANNOT_INIT_CONNECTION = "102";
    /**
     * Only code in the 300 range.
     */
    public static final String PROBABLY_HACK = "301";

    //Assets download
    public static final String ASSETS_BINARY_NULL = "401";
    public static final String ASSETS_DOWNLOAD_FAILED = "402";

    //Payment
    public static final String INAPP_PAYMENT_NATIVE_FAILED = "501";
    public static final String PAYMENT_VERIFY_FAILED = "502";
    public static final String PAYMENT_VERIFY_ERROR = "503";
    public static final String INAPP_PAYMENT_NOT_AVAILABLE = "504";

    // Spin reward
    public static final String DAILY_SPIN_FAIL = "510";
    public static final String DAILY_SPIN_NODATA = "511";

    //Time Rewards
    public static final String TIME_REWARDS_NODATA = "611";

    /**
     * 610 pairs with the time-reward no-data code 611 but belongs to Facebook invites.
     */
    public static final String INVITED_FB_FAIL = "610";

    //Daily rewards
    public static final String DAILY_REWARDS_FAIL = "710";
    public static final String DAILY_REWARDS_NODATA = "711";

    //Event rewards
    public static final String EVENT_REWARD_FAIL = "810";
    public static final String EVENT_REWARD_NODATA = "811";

    //Event gold time
    public static final String EVENT_GOLDENTIME_FAIL = "910";
    public static final String EVENT_GOLDENTIME_NODATA = "911";

    // Special Rollet
    public static final String SPECIAL_ROLLET_FAIL = "1010";
    public static final String SPECIAL_ROLLET_NODATA = "1011";

    // Notification
    public static final String NOTIFICATION_FAIL = "1110";
    public static final String NOTIFICATION_NODATA = "1111";

    //Login
    public static final String LOGIN_FAIL = "1210";
    public static final String LOGIN_NODATA = "1211";
}
