/*
 * Shows the bundled HTML page relief.html in a WebView; LoginActivity opens this screen from its
 * agreement text.
 */
package cn.com.dalberel.version_2.home.loginActivity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseActivity;

public class MianZheActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mianze_layout);
        webView = (WebView)findViewById(R.id.note);
        // With a WebViewClient set, links tapped in the page load inside this WebView instead of
        // in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("file:///android_res/raw/relief.html");
    }
}
