/*
 * Routes every link tapped in the page back into the same WebView instead of letting the system
 * open it elsewhere.
 */
package cn.com.dalberel.version_2.home.showWebViewActivity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the page inside the screen's WebView.
 */
public class ShowWebViewClient extends WebViewClient {
    private final ShowWebViewActivity activity;

    public ShowWebViewClient(ShowWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl marks the link as handled, so every URL, whatever its
        // scheme, loads in this view.
        view.loadUrl(url);
        return true;
    }
}
