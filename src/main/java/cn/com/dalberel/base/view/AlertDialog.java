/*
 * Builds and shows a platform dialog at once, then replaces its window content with a custom
 * layout holding a title, a message and two buttons; the setters change text, size, background and
 * visibility of those views in place. Both buttons share one click handler: affirm only forwards
 * to an optional callback, while any other button closes the dialog, so a callback that wants the
 * dialog gone must call dismiss itself.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.R;

public class AlertDialog implements View.OnClickListener {
	
	Context context;
	TextView titleView;
	TextView messageView;
	RelativeLayout rl_bg;
	private final View ll_alertdialog;
	Window window;
	android.app.AlertDialog ad;
	private IsOnClick isOnClick;

	public AlertDialog(Context context) {
		this.context = context;
		ad = new android.app.AlertDialog.Builder(context).create();
		// show() runs before the window is set up because the platform dialog installs its own
		// content when first shown; setting the content view afterwards keeps layout_alertdialog
		// from being overwritten.
		ad.show();
		window = ad.getWindow();
		window.setWindowAnimations(R.style.alertdialogstyle);
		window.setContentView(R.layout.layout_alertdialog);
		titleView = (TextView) window.findViewById(R.id.title_alert_dialog);
		messageView = (TextView) window.findViewById(R.id.content_alert_dialog);
		rl_bg = (RelativeLayout) window.findViewById(R.id.rl_bg);
		ll_alertdialog = window.findViewById(R.id.ll_alertdialog);

		Button btn_affirm = (Button) window.findViewById(R.id.btn_affirm);
		btn_affirm.setOnClickListener(this);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);

	}

	/**
	 * 设置底部布局是否显示
	 *
	 * @param bool
	 *            是否显示
	 */
	public void isBottom(boolean bool) {
		// Only ever makes the bottom area visible; false leaves its current visibility as it is.
		if (bool) {
			ll_alertdialog.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 是否隐藏标题
	 *
	 * @param isViewGone
	 *            是否隐藏
	 */
	public void isTitletView(boolean isViewGone) {
		// INVISIBLE keeps the title's space in the layout; false does not re-show a title hidden
		// earlier.
		if (isViewGone) {
			titleView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置背景
	 *
	 * @param drawable
	 *            背景
	 */
	public void setBg(Drawable drawable) {
		rl_bg.setBackground(drawable);
	}

	/**
	 * 设置标题
	 *
	 * @param title
	 */
	public void setTitle(int title) {
		// title is a string resource id, not a literal number.
		titleView.setText(title);
	}

	/**
	 * 设置标题
	 *
	 * @param title
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * 设置标题字体大小
	 *
	 * @param size
	 */
	public void setTitleSize(int size) {
		// The int is widened to the float overload of setTextSize, which reads it as scaled
		// pixels, so 18 means 18sp.
		titleView.setTextSize(size);
	}

	/**
	 * 设置内容字体大小
	 *
	 * @param size
	 */
	public void setContextSize(int size) {
		messageView.setTextSize(size);
	}

	/**
	 * 设置弹出框的内容
	 *
	 * @param message
	 */
	public void setMessage(int message) {
		messageView.setText(message);
	}

	/**
	 * 设置弹出框的内容
	 *
	 * @param message
	 */
	public void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * 设置确定按钮的文字并显示
	 *
	 * @param name
	 */
	public void setAffirmButton(String name) {
		// Looked up again from the window rather than kept in a field; it is the same view found
		// in the constructor, so its click listener still applies.
		Button btn_affirm = (Button) window.findViewById(R.id.btn_affirm);
		btn_affirm.setText(name);
		btn_affirm.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置取消按钮的文字并显示
	 *
	 * @param name
	 */
	public void setCancelButton(String name) {
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		btn_cancel.setText(name);
		btn_cancel.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭对话框
	 */
	public void dismiss() {
		ad.dismiss();
	}

	/**
	 * 按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_affirm:
			// Affirm does not dismiss; with no callback registered the click does nothing.
			if (isOnClick != null) {
				isOnClick.setOnClick();
			}
			break;

		default:
			// Every id other than the affirm button, here the cancel button, closes the dialog.
			this.dismiss();
			break;
		}
	}

	/**
	 * 对话框的点击事件
	 *
	 */
	public interface IsOnClick {
		public void setOnClick();
	}

	public void setOnClick(IsOnClick isOnClick) {
		this.isOnClick = isOnClick;
	}

}
