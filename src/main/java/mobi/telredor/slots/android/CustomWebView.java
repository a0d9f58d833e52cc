/*
 * WebView subclass that only passes the context to the platform WebView constructor.
 */
package mobi.telredor.slots.android;

import android.content.Context;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }
}
