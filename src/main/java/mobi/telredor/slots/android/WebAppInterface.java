/*
 * Bridges page JavaScript in a WebView to the activity: submitting shows a progress dialog and
 * hides the view, and back closes the activity.
 */
package mobi.telredor.slots.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WebAppInterface {
    public ProgressDialog dialog;
    private Activity activity;
    private WebView webView;

    WebAppInterface(Activity _activity, WebView _webView) {
        this.activity = _activity;
        this.webView = _webView;
    }

    @JavascriptInterface
    public void submitting() {
        // JavaScript bridge calls arrive off the UI thread, so the dialog and view changes are
        // posted to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = ProgressDialog.show(activity, "", "Loading...Please wait", true);
                webView.setVisibility(4);
            }
        });
    }

    @JavascriptInterface
    public void back() {
        activity.finish();
    }
}
