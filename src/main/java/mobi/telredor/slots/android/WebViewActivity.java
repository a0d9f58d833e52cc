/*
 * Shows a page, whose URL comes from the launching intent, in a centred WebView of a given size,
 * with a close button over its top-right corner. Every navigation the page starts is intercepted:
 * its query string is parsed into named values, and these either close the screen, reload the URL
 * or change the game's state. The screen closes by setting a result intent that carries type,
 * position and money strings back to the activity that launched it. A static alive flag is true
 * from onCreate until onStop. While resumed, the screen is registered as the application's current
 * activity and as the billing context.
 */
package mobi.telredor.slots.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.io.IOException;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.utils.UrlUtils;
import mobi.telredor.slots.android.iap.InAppBilling;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class WebViewActivity extends Activity {
    // The PARAM_NAME values serve both as query parameter names read from intercepted URLs and as
    // extra keys in the result intent.
    public static final String PARAM_NAME_MESSAGE = "message";
    public static final String PARAM_NAME_STATUS = "status";
    public static final String PARAM_NAME_MONEY_TYPE = "moneytype";
    public static final String PARAM_NAME_TYPE = "type";
    public static final String PARAM_NAME_X = "x";
    public static final String PARAM_NAME_Y = "y";
    public static final String PARAM_NAME_MONEY = "money";
    public static final String PARAM_NAME_ITEM_CODE = "itemCode";
    // Extras read in onCreate; a missing size defaults to 0, and getCloseDrawable needs both close
    // sizes to be positive.
    public static final String PROFILE_URL_EXTRA = "profile_url";
    public static final String WEBVIEW_WIDTH_EXTRA = "width";
    public static final String WEBVIEW_HEIGHT_EXTRA = "height";
    public static final String WEBVIEW_CLOSE_WIDTH_EXTRA = "close_width";
    public static final String WEBVIEW_CLOSE_HEIGHT_EXTRA = "close_height";
    // The PARAM_VALUE strings are matched against the parsed "type" and "status" values or placed
    // in the result intent.
    public static final String PARAM_VALUE_INAPP_PURCHASE_GG_TYPE = "PurchaseItemByGoogle";
    public static final String PARAM_VALUE_INAPP_PURCHASE_BB_TYPE = "PurchaseItemBybuBanc";
    public static final String PARAM_VALUE_SUCCESS = "success";
    public static final String PARAM_VALUE_GOLD = "gold";
    public static final String PARAM_VALUE_CHIP = "chip";
    public static final String PARAM_VALUE_CLOSE = "close";
    public static final String PARAM_VALUE_UPDATE = "update";
    public static final String PARAM_VALUE_CLOSE_THEN_OPEN = "closenextopen";
    public static final int INGAME_WEBVIEW_REQUEST_CODE = 109;
    public static boolean alive = false;
    private SlotsApplication app;
    private WebView webView = null;
    private ImageButton btClose = null;
    // A fixed id lets the close button's layout rules refer to the WebView.
    private int webViewId = 1;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alive = true;
        this.app = (SlotsApplication) this.getApplicationContext();
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // profile_url is dereferenced by contains() below, so the launching intent must supply it.
        String profile_url = getIntent().getStringExtra(PROFILE_URL_EXTRA);
        int width = getIntent().getIntExtra(WEBVIEW_WIDTH_EXTRA, 0);
        int height = getIntent().getIntExtra(WEBVIEW_HEIGHT_EXTRA, 0);
        int close_width = getIntent().getIntExtra(WEBVIEW_CLOSE_WIDTH_EXTRA, 0);
        int close_height = getIntent().getIntExtra(WEBVIEW_CLOSE_HEIGHT_EXTRA, 0);
        RelativeLayout ly = new RelativeLayout(this);
        ly.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        ly.setBackgroundColor(0);
        RelativeLayout.LayoutParams closeLP = null;
        setContentView(ly);
        {
            this.webView = new CustomWebView(this);
            this.webView.setId(this.webViewId);
            this.webView.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width, height);
            lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp1.addRule(RelativeLayout.CENTER_VERTICAL);
            this.webView.setLayoutParams(lp1);
            // Kept invisible until onPageFinished, so a half-loaded page is never shown.
            this.webView.setVisibility(View.INVISIBLE);
            // Returning true consumes every long press, so the WebView's default long-press
            // handling never runs.
            this.webView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View arg0) {
                    return true;
                }
            });
            this.webView.setLongClickable(false);
            ly.addView(this.webView);
            this.webView.setBackgroundColor(0);
            // Scripts in the page reach this interface under the name "roid".
            WebAppInterface appinterface = new WebAppInterface(this, this.webView);
            this.webView.getSettings().setAllowFileAccess(true);
            this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.addJavascriptInterface(appinterface, "roid");
            this.btClose = new ImageButton(this);
            this.btClose.setBackgroundColor(0);
            // setBackground exists only from API 16; older devices use the deprecated
            // setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                this.btClose.setBackground(getCloseDrawable(close_width, close_height));
            } else {
                this.btClose.setBackgroundDrawable(getCloseDrawable(close_width, close_height));
            }
            // The button sits above and to the right of the WebView, and the negative margins pull
            // it back by half its size, e.g. close_width 60 gives leftMargin -30, so it overlaps
            // the WebView's corner.
            closeLP = new RelativeLayout.LayoutParams(close_width, close_height);
            closeLP.addRule(RelativeLayout.ABOVE, this.webView.getId());
            closeLP.addRule(RelativeLayout.RIGHT_OF, this.webView.getId());
            closeLP.leftMargin = -(close_width / 2);
            closeLP.bottomMargin = -(close_height / 2);
            closeLP.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            closeLP.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            this.btClose.setLayoutParams(closeLP);
            ly.addView(this.btClose);
            // On the daily reward page the button stays hidden until an intercepted URL with a
            // non-negative status makes it visible again.
            if (profile_url.contains(UrlUtils.DAILY_REWARD_URL))
                btClose.setVisibility(View.INVISIBLE);
            this.btClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A close tap returns only type=close, with no position or money extras.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(PARAM_NAME_TYPE, PARAM_VALUE_CLOSE);
                    setResult(Activity.RESULT_OK, returnIntent);
                    WebViewActivity.this.finish();
                }
            });
            this.webView.setVerticalScrollBarEnabled(false);
            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.setWebChromeClient(new WebChromeClient());
            this.webView.requestFocusFromTouch();
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    System.out.println(">>>>>>>>>>>>>>>> Load url: " + url);
                    String[] params = new String[]{};
                    String type = "";
                    String status = "";
                    String x = "";
                    String y = "";
                    String moneyType = "";
                    String money = "";
                    String message = "";
                    try {
                        // Takes the text after the first "?" and splits it on "&"; with no "?",
                        // indexOf gives -1, so the whole URL is split, e.g. "p?type=close&x=3"
                        // gives ["type=close", "x=3"].
                        params = url.substring(url.indexOf("?") + 1, url.length()).split("&");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < params.length; i++) {
                        try {
                            // A piece without "=" fails on index [1]; the exception is caught and
                            // the piece is skipped. Values are not URL-decoded, a value is cut at
                            // a second "=", and a repeated name keeps its last value.
                            String paramName = params[i].split("=")[0];
                            String paramValue = params[i].split("=")[1];
                            switch (paramName) {
                                case PARAM_NAME_TYPE: {
                                    type = paramValue;
                                    break;
                                }
                                case PARAM_NAME_STATUS: {
                                    status = paramValue;
                                    break;
                                }
                                case PARAM_NAME_X: {
                                    x = paramValue;
                                    break;
                                }
                                case PARAM_NAME_Y: {
                                    y = paramValue;
                                    break;
                                }
                                case PARAM_NAME_MONEY_TYPE: {
                                    moneyType = paramValue;
                                    break;
                                }
                                case PARAM_NAME_MONEY: {
                                    money = paramValue;
                                    break;
                                }
                                case PARAM_NAME_MESSAGE: {
                                    message = paramValue;
                                    break;
                                }
                                // itemCode is recognised but its value is not kept.
                                case PARAM_NAME_ITEM_CODE: {
                                    break;
                                }
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // A missing status stays "", so parseInt throws and both branches are
                        // skipped; a negative status closes the screen at once, before type and
                        // message are looked at.
                        int tStatus = Integer.parseInt(status);
                        if (tStatus < 0) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra(PARAM_NAME_TYPE, PARAM_VALUE_CLOSE);
                            setResult(Activity.RESULT_OK, returnIntent);
                            WebViewActivity.this.finish();
                            return true;
                        } else if (!SlotsApplication.game.isShowWebViewBackground()) {
                            System.out.println("WebViewBackground not show, force show now......");
                            SlotsApplication.game.showWebViewBackground();
                            btClose.setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException e) {
                    }
                    GOGGame gameObject = SlotsApplication.game;
                    Log.d("WebViewActivity", "Type received: " + type);
                    // An empty or unknown type reaches default and loads the URL in this WebView;
                    // PurchaseItemByGoogle does nothing, so that URL is not loaded.
                    switch (type) {
                        case PARAM_VALUE_INAPP_PURCHASE_GG_TYPE: {
                            break;
                        }
                        case PARAM_VALUE_UPDATE: {
                            // Refreshes user info with the game's current refresh code, then still
                            // loads the URL.
                            gameObject.refreshUserInfoNotShowDialog(gameObject.refreshCode);
                            WebViewActivity.this.webView.loadUrl(url);
                            break;
                        }
                        case PARAM_VALUE_CLOSE_THEN_OPEN:
                        // Both close values finish with the same extras; any value that was absent
                        // is sent as an empty string, and the caller tells the two apart by type.
                        case PARAM_VALUE_CLOSE: {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra(PARAM_NAME_TYPE, type);
                            returnIntent.putExtra(PARAM_NAME_X, x);
                            returnIntent.putExtra(PARAM_NAME_Y, y);
                            returnIntent.putExtra(PARAM_NAME_MONEY_TYPE, moneyType);
                            returnIntent.putExtra(PARAM_NAME_MONEY, money);
                            setResult(Activity.RESULT_OK, returnIntent);
                            WebViewActivity.this.finish();
                            break;
                        }
                        default:
                            WebViewActivity.this.webView.loadUrl(url);
                            break;
                    }
                    // This check runs even after a close type has already finished the screen;
                    // message=close then calls setResult again, and the new result, which holds
                    // only the message, replaces the earlier one.
                    switch (message) {
                        case "close": {
                            Intent msgReturnIntent = new Intent();
                            msgReturnIntent.putExtra(PARAM_NAME_MESSAGE, message);
                            setResult(Activity.RESULT_OK, msgReturnIntent);
                            WebViewActivity.this.finish();
                            break;
                        }
                        default:
                            break;
                    }
                    // Returning true on every path stops the WebView from navigating by itself;
                    // only the explicit loadUrl calls above load pages.
                    return true;
                }

                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Shows the WebView hidden in onCreate and dismisses the game's progress
                    // dialog after each page load.
                    WebViewActivity.this.webView.setVisibility(View.VISIBLE);
                    SlotsApplication.game.hideProgressDialog();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    System.out.println("Load WebView error with ERROR_CODE = " + errorCode + ", DESCRIPTION = " + description);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(PARAM_NAME_TYPE, PARAM_VALUE_CLOSE);
                    setResult(Activity.RESULT_OK, returnIntent);
                    WebViewActivity.this.finish();
                }
            });
            // Starts the first load; its result arrives through the client set above.
            this.webView.loadUrl(profile_url);
        }
    }

    protected void onStop() {
        // Tells the game the WebView is gone and clears alive, so other code can see the screen is
        // no longer shown.
        SlotsApplication.game.hideWebView();
        alive = false;
        super.onStop();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the same result as the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(PARAM_NAME_TYPE, PARAM_VALUE_CLOSE);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Billing is pointed at this activity only if an instance already exists, so purchases
        // started from here have a live context.
        if (InAppBilling.getInstance() != null) {
            InAppBilling.getInstance().setContext(this);
        }
        app.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        // Unregistering on pause as well as on destroy keeps the application from holding a paused
        // activity as current.
        clearReferences();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clearReferences();
        super.onDestroy();
    }

    private void clearReferences() {
        Activity currActivity = app.getCurrentActivity();
        // Clears the field only while it still points to this activity, so a newer activity that
        // registered in the meantime stays current.
        if (currActivity != null && currActivity.equals(this))
            app.setCurrentActivity(null);
    }

    @SuppressWarnings("deprecation")
    private Drawable getCloseDrawable(int width, int height) {
        Drawable closeDrawable = null;
        try {
            Drawable d = Drawable.createFromStream(getAssets().open("world/screens/button_close.png"), null);
            // Bitmap.createScaledBitmap throws if width or height is 0, which is what a missing
            // close size extra gives.
            Bitmap bitmapResize = Bitmap.createScaledBitmap(((BitmapDrawable) d).getBitmap(), width, height, false);
            closeDrawable = new BitmapDrawable(getResources(), bitmapResize);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return closeDrawable;
    }
}
