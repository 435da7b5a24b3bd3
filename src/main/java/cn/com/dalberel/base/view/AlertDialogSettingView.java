/*
 * Shows a dialog that displays either a bundled HTML page in a WebView or a static image, chosen
 * once by the constructor flag, and closes when the user touches outside it.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.utils.UIUtils;

import java.util.Scanner;

public class AlertDialogSettingView {

	Context context;
	android.app.AlertDialog ad;

	/**
	 * @param context  Activity上下文
	 * @param isWebView  true 加载webview， false 显示关于图片
	 */
	public AlertDialogSettingView(final Context context, boolean isWebView) {
		this.context = context;
		ad = new android.app.AlertDialog.Builder(context).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.layout_setting_alertdialog);
		// 将对话框与布局文件绑定

		WebView wv = (WebView) window.findViewById(R.id.wv_setting_alertdialog);
		ImageView iv = (ImageView) window.findViewById(R.id.iv_setting_alertdialog);


		if (isWebView) {
			// A plain WebViewClient keeps link navigation inside this WebView instead of handing
			// URLs to another app.
			wv.setWebViewClient(new WebViewClient());
			wv.loadUrl("file:///android_res/raw/relief.html");
			wv.setVisibility(View.VISIBLE);
			// Only one of the two views stays visible; the other is set GONE so it takes no space.
			iv.setVisibility(View.GONE);
		}else {
			Drawable draw = UIUtils.getDrawable(R.drawable.about);
			iv.setBackground(draw);
			wv.setVisibility(View.GONE);
			iv.setVisibility(View.VISIBLE);
		}
		
		// 设置属性
		ad.setCanceledOnTouchOutside(true);

	}

	private String getRawFileFromResource(int resourceId) {
		StringBuilder builder = new StringBuilder();
		// Reads the raw resource line by line and appends a newline after each line, including the
		// last, so a file without a trailing newline gains one.
		Scanner s = new Scanner(context.getResources().openRawResource(resourceId));
		while (s.hasNextLine()) {
			builder.append(s.nextLine() + "\n");
		}
		return builder.toString();
	}
}
