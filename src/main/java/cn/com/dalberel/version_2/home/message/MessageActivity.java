/*
 * Hosts the two message tabs and a settings popup, routing each action to the fragment the pager
 * adapter reports as current. A tap on a tab recolors the titles, moves the pager and calls
 * switchNotifyType with 0 or 1; the popup's two buttons close the popup and then call
 * markAllAsRead or deleteAllMessages on that fragment. All clicks, including those inside the
 * popup, arrive at the single onClick of this activity.
 */
package cn.com.dalberel.version_2.home.message;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.view.NoScrollViewPager;
import cn.com.dalberel.base.view.TitleBar;

/**
 * 消息中心界面
 */
public class MessageActivity extends BaseMvpActivity {
	/**
	 * titleBar字体改变
	 */
	private RelativeLayout msgServiceTab, msgSystemTab;
	/**
	 * fragment切换
	 */
	private MessagePagerAdapter pagerAdapter;
	private NoScrollViewPager viewPager;
	private TextView serviceTitle, systemTitle;
	private TitleBar titleBar;
	private ImageView settingButton;
	/**
	 * Created once in initPager and reused; each showing gives it a freshly inflated content view.
	 */
	private PopupWindow popupWindow;

	@Override
	protected BasePresenter createPresenter() {
		return buildPresenter();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_message);
		initViews();
		bindListeners();
		initPager();
	}

	private void initViews() {
		this.msgServiceTab = (RelativeLayout) findViewById(R.id.msg_service);
		this.msgSystemTab = (RelativeLayout) findViewById(R.id.msg_system_msg);
		this.viewPager = (NoScrollViewPager) findViewById(R.id.msg_content_layout);
		this.serviceTitle = (TextView) findViewById(R.id.msg_service_title);
		this.systemTitle = (TextView) findViewById(R.id.msg_system_title);
		this.titleBar = (TitleBar) findViewById(R.id.message_title_bar);
		this.settingButton = (ImageView) this.titleBar.findViewById(R.id.rightimage);
		this.settingButton.setImageResource(R.drawable.message_setting);
		this.settingButton.setVisibility(View.VISIBLE);
	}

	private void bindListeners() {
		this.msgServiceTab.setOnClickListener(this);
		this.msgSystemTab.setOnClickListener(this);
		this.settingButton.setOnClickListener(this);
	}

	private void initPager() {
		this.pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
		this.viewPager.setAdapter(this.pagerAdapter);
		// With scrolling turned off here, the shown code changes pages only in selectTab.
		this.viewPager.setNoScroll(true);
		selectTab(0);
		this.popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Protected and called from createPresenter, so a subclass that overrides it changes the
	 * presenter used.
	 */
	protected MessagePresenter buildPresenter() {
		return new MessagePresenter(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.msg_service:
			selectTab(0);
			((BaseMessageFragment) this.pagerAdapter.currentFragment).switchNotifyType(0);
			break;
		case R.id.msg_system_msg:
			selectTab(1);
			((BaseMessageFragment) this.pagerAdapter.currentFragment).switchNotifyType(1);
			break;
		case R.id.pop_sign_btn:
			// Popup buttons close the popup, then run the action on the current fragment.
			dismissPopup();
			((BaseMessageFragment) this.pagerAdapter.currentFragment).markAllAsRead();
			break;
		case R.id.pop_delete_all_btn:
			dismissPopup();
			((BaseMessageFragment) this.pagerAdapter.currentFragment).deleteAllMessages();
			break;
		}
		// The settings button is matched by reference after the switch, because its id comes from
		// the title bar's layout and is not one of the cases.
		if (view == this.settingButton) {
			showSettingsPopup();
		}
	}

	private void selectTab(int position) {
		this.viewPager.setCurrentItem(position);
		// setCompoundDrawables draws with each drawable's bounds, so all four get bounds from
		// their minimum size before use.
		Drawable serviceIcon = ContextUtils.getDrawable(R.drawable.message_service);
		Drawable serviceSelectedIcon = ContextUtils.getDrawable(R.drawable.message_setting_pre);
		Drawable systemIcon = ContextUtils.getDrawable(R.drawable.message_system);
		Drawable systemSelectedIcon = ContextUtils.getDrawable(R.drawable.message_system_pre);
		serviceIcon.setBounds(0, 0, serviceIcon.getMinimumWidth(), serviceIcon.getMinimumHeight());
		serviceSelectedIcon.setBounds(0, 0, serviceSelectedIcon.getMinimumWidth(), serviceSelectedIcon.getMinimumHeight());
		systemIcon.setBounds(0, 0, systemIcon.getMinimumWidth(), systemIcon.getMinimumHeight());
		systemSelectedIcon.setBounds(0, 0, systemSelectedIcon.getMinimumWidth(), systemSelectedIcon.getMinimumHeight());
		// Position 0 colors the service title with theme_color and gives it the selected icon,
		// while the other title gets text_gray6 and the plain icon; position 1 is the mirror.
		// Other values only move the pager.
		switch (position) {
		case 0:
			this.serviceTitle.setTextColor(getResources().getColor(R.color.theme_color));
			this.systemTitle.setTextColor(getResources().getColor(R.color.text_gray6));
			this.serviceTitle.setCompoundDrawables(serviceSelectedIcon, null, null, null);
			this.systemTitle.setCompoundDrawables(systemIcon, null, null, null);
			return;
		case 1:
			this.serviceTitle.setTextColor(getResources().getColor(R.color.text_gray6));
			this.systemTitle.setTextColor(getResources().getColor(R.color.theme_color));
			this.serviceTitle.setCompoundDrawables(serviceIcon, null, null, null);
			this.systemTitle.setCompoundDrawables(systemSelectedIcon, null, null, null);
			return;
		default:
			return;
		}
	}

	private void showSettingsPopup() {
		View popupView = LayoutInflater.from(this).inflate(R.layout.message_dialog_layout, null);
		this.popupWindow.setContentView(popupView);
		// A background together with outside-touchable lets a touch outside the popup close it.
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.setOutsideTouchable(true);
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The popup sits 30dp in from the right edge, just below the
		// status bar plus the title bar.
		int offsetX = ContextUtils.dp2px(30);
		int height = rect.top + this.titleBar.getHeight();
		this.popupWindow.showAtLocation((View) findViewById(R.id.message_base_view), Gravity.TOP | Gravity.RIGHT, offsetX, height);
		this.popupWindow.setFocusable(true);
		TextView markAllReadButton = (TextView) popupView.findViewById(R.id.pop_sign_btn);
		TextView deleteAllButton = (TextView) popupView.findViewById(R.id.pop_delete_all_btn);
		// Listeners are set on the freshly inflated buttons each time, and both lead back to
		// onClick.
		markAllReadButton.setOnClickListener(this);
		deleteAllButton.setOnClickListener(this);
	}

	private void dismissPopup() {
		// Closing does nothing when the popup is not shown.
		if (this.popupWindow != null && this.popupWindow.isShowing()) {
			this.popupWindow.dismiss();
		}
	}
}
