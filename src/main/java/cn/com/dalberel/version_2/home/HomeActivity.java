/*
 * Hosts the four bottom tabs of the main screen as fragments in one container, switched by hiding
 * all of them and then showing or adding the chosen one. onCreate binds views and listeners, takes
 * back fragments the manager restored, and then simulates a click on the home tab; onNewIntent can
 * later switch to home or service. Every switch runs through onClick, which opens the shared
 * transaction that showDoctorFragment also writes into, and selectTab, which drops repeat clicks
 * on the current tab. A second back press within one second sends the user to the launcher.
 */
package cn.com.dalberel.version_2.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseActivity2;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.utils.CloudLoginUtil;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.base.view.LoadingDialog;
import cn.com.dalberel.version_2.home.fragmentDoctor.DoctorFragment;
import cn.com.dalberel.version_2.home.fragmentHome.HomeFragment;
import cn.com.dalberel.version_2.home.fragmentHome.HomeFragmentCallback;
import cn.com.dalberel.version_2.home.fragmentMine.MineFragment;
import cn.com.dalberel.version_2.home.fragmentServer.ServerFragment2;

public class HomeActivity extends BaseActivity2 implements View.OnClickListener, HomeFragmentCallback {

    // 四个 Tab 容器
    private FrameLayout homeFrame;
    /**
     * The frames are the clickable tab areas, and onClick tells them apart by view id.
     */
    private FrameLayout doctorFrame;
    private FrameLayout serviceFrame;
    private FrameLayout mineFrame;

    // 四个 Tab 图标
    private ImageView homeIcon;
    private ImageView doctorIcon;
    private ImageView serviceIcon;
    private ImageView mineIcon;

    // 四个 Tab 文字
    private TextView homeText;
    private TextView doctorText;
    private TextView serviceText;
    private TextView mineText;

    // 四个 Fragment 引用
    Fragment homeFragment;
    /**
     * Each fragment is null until its tab is first chosen or the manager restores it;
     * hideFragments skips the null ones.
     */
    private Fragment doctorFragment;
    private Fragment serverFragment;
    private Fragment mineFragment;

    private FragmentManager fragmentManager;
    /**
     * Shared between onClick and showDoctorFragment: onClick begins it, the chosen branch fills
     * it, and onClick commits it afterwards.
     */
    private FragmentTransaction transaction;

    private int targetFragment;   // Intent 中指定要显示的 Tab
    /**
     * Read only when the service fragment is first created, as its "flag" argument; setting it
     * later does not reach a fragment that already exists.
     */
    private int serverInfoFlag;   // 传给服务页的 flag

    private int currentTab = -1;  // 首次 selectTab 会返回 false

    /**
     * Registered in initIntentAndReceiver and unregistered in onDestroy, once each per activity
     * instance.
     */
    private BroadcastReceiver broadcastReceiver = new HomeBroadcastReceiver(this);

    private static final int BACK_PRESS_INTERVAL = 1000;
    /**
     * -1 means no back press has been seen yet, and the first check in onKeyUp treats that as
     * outside the interval.
     */
    private long lastBackTime = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = new LoadingDialog();
        setContentView(R.layout.activity_home);

        // fragmentManager is set here, and it must exist before the restored-fragment loop and the
        // first onClick below.
        initIntentAndReceiver();
        bindViews();
        // Listeners go on after bindViews, since they are attached to the frames it looks up.
        setListeners();
        // A recreated activity takes back the tabs its manager restored, so none is added twice.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored instanceof HomeFragment) homeFragment = restored;
            if (restored instanceof DoctorFragment) doctorFragment = restored;
            if (restored instanceof ServerFragment2) serverFragment = restored;
            if (restored instanceof MineFragment) mineFragment = restored;
        }
        // currentTab is still -1, so selectTab(0) returns false and the home tab is actually added
        // or shown and highlighted.
        onClick(homeFrame);
        loadSavedAccount();
    }

    /** 网易云账号为空时，用已保存的账号登录 */
    private void loadSavedAccount() {
        String yunAccount = AppInstance.getInstance().getPreferences().getString("yunAccount");
        String yunPassword = AppInstance.getInstance().getPreferences().getString("yunPassword");
        String wangyiyun = AppInstance.getInstance().getPreferences().getString("wangyiyun");
        String wangyiPassword = AppInstance.getInstance().getPreferences().getString("wangyiPassword");
        // Logs in only when both wangyiyun values are empty and both yun values are present. For
        // example, an empty wangyiyun with a saved yunAccount and yunPassword calls
        // CloudLoginUtil.login, while any stored wangyiyun skips it.
        if (TextUtils.isEmpty(wangyiyun) && TextUtils.isEmpty(wangyiPassword)
                && !TextUtils.isEmpty(yunAccount) && !TextUtils.isEmpty(yunPassword)) {
            CloudLoginUtil.login(yunAccount, yunPassword);
        }
    }

    /** 1 秒内再按一次返回键回到桌面 */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The first press, or any press more than 1000 ms after the last one,
        // shows a toast and records the time. A second press within 1000 ms sends the HOME intent
        // instead. super.onKeyUp is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lastBackTime == -1 || System.currentTimeMillis() - lastBackTime > BACK_PRESS_INTERVAL) {
                ToastUtil.show("再点击一次退出");
                lastBackTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                startActivity(intent);
            }
        }
        return false;
    }

    private void initIntentAndReceiver() {
        fragmentManager = getSupportFragmentManager();
        // -1 when the intent carries no "changeToFragment" extra.
        targetFragment = getIntent().getIntExtra("changeToFragment", -1);
        IntentFilter filter = new IntentFilter();
        // Broadcasts with this action and the default category reach HomeBroadcastReceiver while
        // the activity is alive.
        filter.addAction("home_msg_alert_fragment");
        filter.addCategory("android.intent.category.DEFAULT");
        registerReceiver(broadcastReceiver, filter);
    }

    /** 绑定控件 */
    private void bindViews() {
        homeFrame = (FrameLayout) findViewById(R.id.home_frame);
        homeIcon = (ImageView) findViewById(R.id.home_src);
        homeText = (TextView) findViewById(R.id.home_text);

        doctorFrame = (FrameLayout) findViewById(R.id.doctor_frame);
        doctorIcon = (ImageView) findViewById(R.id.doctor_src);
        doctorText = (TextView) findViewById(R.id.doctor_text);

        serviceFrame = (FrameLayout) findViewById(R.id.service_frame);
        serviceIcon = (ImageView) findViewById(R.id.service_src);
        serviceText = (TextView) findViewById(R.id.service_text);

        mineFrame = (FrameLayout) findViewById(R.id.mine_frame);
        mineIcon = (ImageView) findViewById(R.id.mine_src);
        mineText = (TextView) findViewById(R.id.mine_text);
    }

    private void setListeners() {
        homeFrame.setOnClickListener(this);
        doctorFrame.setOnClickListener(this);
        serviceFrame.setOnClickListener(this);
        mineFrame.setOnClickListener(this);
    }

    /** 隐藏所有 Fragment */
    private void hideFragments(FragmentTransaction ft) {
        // Hides every fragment that exists, so after the chosen one is added or shown it is the
        // only one visible in the container.
        if (doctorFragment != null) ft.hide(doctorFragment);
        if (serverFragment != null) ft.hide(serverFragment);
        if (homeFragment != null) ft.hide(homeFragment);
        if (mineFragment != null) ft.hide(mineFragment);
    }

    /** Tab 切换 */
    @Override
    public void onClick(View v) {
        // A fresh transaction is begun for each click. The early returns below leave it
        // uncommitted, so the queued hides never apply and the current tab stays visible.
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        switch (v.getId()) {
            case R.id.home_frame:
                // True when home is already the current tab, so the click is ignored.
                if (selectTab(0)) return;
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ((HomeFragment) homeFragment).setListener(this);
                    transaction.add(R.id.content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                highlightTab(homeText, homeIcon, R.drawable.index_icon_pre);
                break;

            case R.id.doctor_frame:
                if (selectTab(1)) return;
                showDoctorFragment();
                break;

            case R.id.service_frame:
                // Checked before selectTab, so a blocked click leaves currentTab unchanged and a
                // later click on the service tab can still switch to it.
                if (CloudLoginUtil.isLoginRequired()) return;
                if (selectTab(2)) return;
                if (serverFragment == null) {
                    serverFragment = new ServerFragment2();
                    Bundle bundle = new Bundle();
                    // Passes the flag set by onNewIntent, or 0 if none was given, to the new
                    // fragment as its argument.
                    bundle.putInt("flag", serverInfoFlag);
                    serverFragment.setArguments(bundle);
                    transaction.add(R.id.content, serverFragment);
                } else {
                    transaction.show(serverFragment);
                }
                highlightTab(serviceText, serviceIcon, R.drawable.service_pre);
                break;

            case R.id.mine_frame:
                if (selectTab(3)) return;
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                highlightTab(mineText, mineIcon, R.drawable.mine_pre);
                break;

            default:
                break;
        }
        // Commits the hides together with the add or show for the chosen tab in one step.
        transaction.commit();
    }

    /** 切换到医生 Fragment */
    public void showDoctorFragment() {
        // Precondition: the caller has begun transaction and commits it afterwards, as onClick
        // does.
        if (doctorFragment == null) {
            doctorFragment = new DoctorFragment();
            transaction.add(R.id.content, doctorFragment);
        } else {
            transaction.show(doctorFragment);
        }
        highlightTab(doctorText, doctorIcon, R.drawable.doctor_pre);
    }

    /** 高亮选中的 Tab */
    private void highlightTab(TextView selectedText, ImageView selectedIcon, int preDrawable) {
        // Resets all four tabs to their plain icon and the a333333 color first, so the previous
        // selection is cleared before the chosen tab gets its pressed icon and theme_color.
        homeIcon.setImageResource(R.drawable.index_icon);
        homeText.setTextColor(getResources().getColor(R.color.a333333));

        doctorIcon.setImageResource(R.drawable.doctor);
        doctorText.setTextColor(getResources().getColor(R.color.a333333));

        serviceIcon.setImageResource(R.drawable.service);
        serviceText.setTextColor(getResources().getColor(R.color.a333333));

        mineIcon.setImageResource(R.drawable.mine);
        mineText.setTextColor(getResources().getColor(R.color.a333333));

        selectedIcon.setImageResource(preDrawable);
        selectedText.setTextColor(getResources().getColor(R.color.theme_color));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the values 0 and 3 act: 0 clicks the home tab, and 3 clicks the service tab, which
        // is index 2 in selectTab. Any other value changes nothing.
        targetFragment = intent.getIntExtra("changeToFragment", -1);
        if (targetFragment == 0) {
            onClick(homeFrame);
        }
        if (targetFragment == 3) {
            // 切换到服务 Tab，并带上 flag
            serverInfoFlag = intent.getIntExtra("serverInfoFlag", 0);
            onClick(serviceFrame);
        }
    }

    /**
     * Records newTab as current and returns false, or returns true without any change when newTab
     * is already current. For example, with current 1, newTab 1 gives true, while newTab 3 sets 3
     * and gives false.
     */
    public boolean selectTab(int newTab) {
        if (currentTab == newTab) {
            return true;
        }
        currentTab = newTab;
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }
}
