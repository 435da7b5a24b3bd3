/*
 * Loads the URL passed in the intent into a WebView with JavaScript on, using ShowWebViewClient
 * and an optional title from the intent. The WebView is paused with the activity and destroyed
 * when the activity is destroyed.
 */
package cn.com.dalberel.version_2.home.showWebViewActivity;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseActivity;
import cn.com.dalberel.base.view.TitleBar;

public class ShowWebViewActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showwebview);
        webView = (WebView) findViewById(R.id.webview);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        String title = getIntent().getStringExtra("title");
        // Without a "title" extra the title bar keeps its layout text.
        if (title != null) {
            titleBar.setTextView(title);
        }
        url = getIntent().getStringExtra("url");
        // The client gets this activity as a reference.
        webView.setWebViewClient(new ShowWebViewClient(ShowWebViewActivity.this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView whenever the activity pauses.
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView and drops the reference so it is not used after the activity ends.
        webView.destroy();
        webView = null;
    }
}
