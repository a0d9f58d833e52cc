/*
 * Platform bridge the game calls for device and account services. It covers screen size, version
 * and package queries, social logins and sharing, in-app purchases, notifications, a web view,
 * network checks, logging and analytics. Config.getScreenType depends on getScreenSizeReal to pick
 * its screen type.
 */
package mobi.telredor.gog;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

import mobi.telredor.gog.data.Friend;
import mobi.telredor.gog.data.InAppItem;

public interface NativeHandler {
    public void inviteFriend();

    public void RequestInvite(List<Friend> listFriends);

    public void vibrate();

    public void installUpdate(FileHandle file);

    public String getVersionName();

    public int checkVersion(String version);

    public int checkVersion(int version);

    public String getPackageName();

    public void OpenURL(String url);

    /**
     * Config reads only the x component, truncated to an int, to classify the screen.
     */
    public Vector2 getScreenSizeReal();

    public Vector2 getScreenSize();

    public void sendEmail(String string, String url);

    public String getDeviceName();

    public String getDeviceId_2();

    public void log(String message);

    public void report(String message, Exception ex);

    public void requestGOGFacebookFriends(int pageNumber);

    public void saveScreenshot(GOGGame parent, long currentTimeMillis);// providing latest in-game screenshot

    public void loginGoogle();

    public void onLogin();

    public void onRefreshPayment();

    public void loginFacebook();

    public void loginG2();

    public void purchaseProduct(InAppItem product);

    public void exitGame();

    public String getWifiMacAddress();

    public boolean checkInternetConnection();

    public void showNotification(int notifID, String title, String desc, long alarm,
                                 int repeat, int image);

    public void sendRegistrationGCM();

    public void shareFacebook(String linkShare, String imageFile, String textShare);

    public void requestInfoFB(String uid);

    public void showWebView(String url, boolean cancelable, float bgWidth, float bgHeight, float x, float y);

    public void clearRememberedLinkAccounts();

    public void hideWebView();

    public String getTokenGCM();

    public boolean checkWifiConnection();

    public void trackGA(String screenName, String eventCategory, String eventAction, String label);

    void traceLoginTLMN();
}
