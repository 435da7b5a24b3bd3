/*
 * Hosts the call flow's steps in one content frame and picks the starting step from the launch
 * intent's type extra. A missing type (-1) adds the form fragment, 5 the doctor profile, 6 the
 * waiting screen and 4 the payment screen. Any other value adds nothing. Each show method colours
 * the progress tabs up to its step, hides whichever fragments exist, and adds a new one with the
 * ids it needs as arguments. A receiver is registered for two actions in onCreate and unregistered
 * in onDestroy. The title-bar cancel button, shown on the waiting step, opens a cancel-reason
 * dialog.
 */
package cn.com.dalberel.version_2.home.phone_call;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.dialog.CancelReasonDialog;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.view.TitleBar;
import cn.com.dalberel.version_2.home.HomeActivity;
import cn.com.dalberel.version_2.home.baseUpdateData.UpdateDataListener;

public class PhoneCallActivity extends BaseMvpActivity implements UpdateDataListener, DengDaiListener, GouTongListener {

    /**
     * Tab views and their connector lines. Each show method colours them left to right up to its
     * own step.
     */
    private View bingqingTab, bingqingLine, jiezhenTab, jiezhenLine, phoneTab, phoneLine, payTab;
    private int callType;
    private BroadcastReceiver receiver;
    String orderId;
    private long waitTime;
    private FeiYongZhiFuFragment payFragment;
    private TextView cancelButton;
    private FrameLayout contentFrame;
    private DengDaiFragment dengDaiFragment;
    private FragmentManager fragmentManager;
    private GouTongFragment gouTongFragment;
    private PhoneJiSuFragment jiSuFragment;
    /**
     * Shared field that each show method overwrites with a fresh transaction before committing it.
     */
    private FragmentTransaction transaction;
    private TitleBar titleBar;
    private String doctorId;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        // Must come before handleIntent, because the show methods touch the tab views and the
        // cancel button.
        initViews();
        // Must be set before handleIntent, whose branches for -1, 6 and 4 use this field. The
        // branch for 5 fetches the manager itself.
        fragmentManager = getSupportFragmentManager();
        IntentFilter filter = new IntentFilter();
        handleIntent(getIntent());
        filter.addAction("jisutonghua_dengdai_activity");
        filter.addAction("jisutonghua_zhifu_activity");
        // The receiver is handed this activity. It listens for the two actions added above and
        // must be unregistered in onDestroy.
        receiver = new CallStateReceiver(this);
        registerReceiver(receiver, filter);
    }

    public void handleIntent(Intent intent) {
        // Missing extras give waitTime 0, null ids and type -1.
        waitTime = intent.getLongExtra("waitTime", 0l);
        orderId = intent.getStringExtra("orderId");
        doctorId = intent.getStringExtra("doctorId");
        callType = intent.getIntExtra("type", -1);

        // Unlike the other branches, this one adds the form fragment without calling
        // hideFragments.
        if (callType == -1) {
            transaction = fragmentManager.beginTransaction();
            jiSuFragment = new PhoneJiSuFragment();
            jiSuFragment.setListener(this);
            transaction.add(R.id.content, jiSuFragment);
            transaction.commit();
        } else if (callType == 5) {
            showGouTongFragment();
        } else if (callType == 6) {
            showWaitingFragment(orderId);
        } else if (callType == 4) {
            showPayFragment();
        }
    }

    protected PhoneCallHelper newPresenter() {
        return new PhoneCallHelper(this);
    }

    private void initViews() {
        bingqingTab = findViewById(R.id.cril_bingqing);
        bingqingLine = findViewById(R.id.cril_bingqing_line);
        jiezhenTab = findViewById(R.id.cril_jiezhne);
        jiezhenLine = findViewById(R.id.cril_jiezhne_line);
        phoneTab = findViewById(R.id.cril_phone);
        phoneLine = findViewById(R.id.cril_phone_line);
        payTab = findViewById(R.id.cril_zhifu);
        contentFrame = (FrameLayout) findViewById(R.id.content);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        cancelButton = (TextView) titleBar.findViewById(R.id.ok);

    }

    @Override
    public void showWaitingFragment(String orderId) {
        this.orderId = orderId;
        cancelButton.setVisibility(View.VISIBLE);

        // onClick does not check which view was clicked, so any view given this listener opens the
        // cancel dialog.
        cancelButton.setOnClickListener(this);
        cancelButton.setText("取消订单");

        // Waiting step: the first line and the second tab are highlighted.
        bingqingLine.setBackgroundResource(R.color.theme_color);
        jiezhenTab.setBackgroundResource(R.drawable.mine_status_message_shape);

        transaction = fragmentManager.beginTransaction();

        hideFragments(transaction);
        dengDaiFragment = new DengDaiFragment();
        Bundle bundle = new Bundle();
        // Passes on the waitTime read from the launch intent.
        bundle.putLong("waitTime", waitTime);
        dengDaiFragment.setArguments(bundle);
        dengDaiFragment.setListener(this);
        transaction.add(R.id.content, dengDaiFragment);
        // A plain commit throws if it runs after the activity state is saved. The other show
        // methods use commitAllowingStateLoss instead.
        transaction.commit();
    }

    public void showGouTongFragment() {
        // The profile step hides the cancel button that the waiting step shows.
        cancelButton.setVisibility(View.GONE);

        bingqingLine.setBackgroundResource(R.color.theme_color);
        jiezhenTab.setBackgroundResource(R.drawable.mine_status_message_shape);
        jiezhenLine.setBackgroundResource(R.color.theme_color);
        phoneTab.setBackgroundResource(R.drawable.mine_status_message_shape);

        transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        gouTongFragment = new GouTongFragment();
        Bundle bundle = new Bundle();
        bundle.putString("doctorId", doctorId);
        gouTongFragment.setArguments(bundle);
        gouTongFragment.setListener(this);
        transaction.add(R.id.content, gouTongFragment);
        transaction.commitAllowingStateLoss();
    }

    public void showPayFragment() {
        // Payment step: all three lines and the last tab are highlighted.
        bingqingLine.setBackgroundResource(R.color.theme_color);
        jiezhenTab.setBackgroundResource(R.drawable.mine_status_message_shape);
        jiezhenLine.setBackgroundResource(R.color.theme_color);
        phoneTab.setBackgroundResource(R.drawable.mine_status_message_shape);
        phoneLine.setBackgroundResource(R.color.theme_color);
        payTab.setBackgroundResource(R.drawable.mine_status_message_shape);
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        payFragment = new FeiYongZhiFuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("doctorId", doctorId);

        payFragment.setArguments(bundle);
        transaction.add(R.id.content, payFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on each click. Its confirm listener is a CancelReasonListener
        // given this activity.
        CancelReasonDialog dialog = new CancelReasonDialog();
        dialog.setOnConfirmListener(new CancelReasonListener(this));
        // Uses the framework fragment manager, not the support one held in fragmentManager.
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Each hide is guarded because only steps already shown have non-null fields. Fragments are
     * hidden, not removed, so earlier steps stay in the manager, and each field tracks only the
     * latest instance.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (jiSuFragment != null) {
            transaction.hide(jiSuFragment);
        }
        if (gouTongFragment != null) {
            transaction.hide(gouTongFragment);
        }
        if (dengDaiFragment != null) {
            transaction.hide(dengDaiFragment);
        }
        if (payFragment != null) {
            transaction.hide(payFragment);
        }
    }

    public void openHomeActivity() {
        Intent i = new Intent(this, HomeActivity.class);
        i.putExtra("changeToFragment", 0);
        // This activity is not finished here.
        startActivity(i);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }
}
