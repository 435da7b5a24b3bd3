/*
 * Shows the detail screen of one appointment order. onCreate reads the order id from the launching
 * intent and asks an OrderInfoLoader for the detail, passing a MingYiOrderCallback that holds this
 * activity. updateOrderStatus then uses orderStatus to fill the fl_went, fl_prass and fl_huifu
 * containers with fragments and to set up the title-bar text and the bottom button. Neither
 * orderStatus nor serverInfo is assigned in this class, so both must be set before
 * updateOrderStatus runs or a click is handled. The bottom button opens payment or evaluation, and
 * the title's right text opens a cancel dialog; cancelOrder posts the cancellation.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.dialog.CancelReasonDialog;
import cn.com.dalberel.base.activity.BaseFragmentActivity;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.view.TitleBar;
import cn.com.dalberel.usereValuation.UsereValuationActivity;
import cn.com.dalberel.version_2.home.mingyiyouyuepay.MingYiyouYuePayActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MingYiYouYueInfoActivity extends BaseFragmentActivity {

    private Button commentButton;  // 去评论按钮

    private FragmentManager fragmentManager;

    private TitleBar titleBar;

    private TextView titleRightText;  // 取消订单

    /**
     * Order state code that selects the branch in updateOrderStatus and onClick: 7 waits for
     * payment, 6 waits for the meeting, 5 shows the cancel fragment, 4, 3 and 2 show the doctor
     * guide, and 1 is cancelled.
     */
    int orderStatus;

    /**
     * Loaded order detail. openEvaluate and openPay read the doctor id, avatar url, doctor name
     * and price from it, which is why onClick checks it for null first.
     */
    ServerInfoModel serverInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingyiyouyueinfo);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleRightText = (TextView) titleBar.findViewById(R.id.ok);  // 取消订单按钮

        fragmentManager = getSupportFragmentManager();

        // Must be read before loadOrderDetail runs, because the loader is given this value. It is
        // null if the extra is missing.
        orderId = getIntent().getStringExtra("orderId");  // 接收上一个页面传递过来的 "订单ID"

        replyContainer = (FrameLayout) findViewById(R.id.fl_huifu);

        commentButton = (Button) findViewById(R.id.qupinglun);

        commentButton.setOnClickListener(this);

        // Called last so that every view and the fragment manager are bound before the callback
        // can reach updateOrderStatus.
        loadOrderDetail();
    }


    // 显示取消订单按钮
    private void showCancelButton() {
        // Makes the title's right text the cancel entry point. onClick tells it apart from the
        // bottom button by comparing the view reference.
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText("取消订单");
        titleRightText.setOnClickListener(this);
    }

    // 订单进度条
    public void showProgressBar(int type) {
        // Passes a step type from 1 to 5 plus a middle-step label, which PragressBarFragment may
        // overwrite for the cancelled and completed types. The fragment is added rather than
        // replaced, so a second call stacks another bar in fl_prass.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        PragressBarFragment fragment = new PragressBarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("lev2", "等待见面");
        fragment.setArguments(bundle);
        transaction.add(R.id.fl_prass, fragment);
        transaction.commit();
    }

    // 未支付的进度步骤
    public void showPayWaiting(long longTime, String jiner) {
        // Used only for status 7, in place of the progress bar, in the same fl_prass container. It
        // hands the time and the amount to the unpaid-state fragment.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MingYiWeiZhiFuFragment fragmentwei = new MingYiWeiZhiFuFragment();
        Bundle bundlewei = new Bundle();
        bundlewei.putLong("longTime", longTime);
        bundlewei.putString("jiner", jiner);
        fragmentwei.setArguments(bundlewei);
        transaction.add(R.id.fl_prass, fragmentwei);
        transaction.commit();
    }

    // 订单已取消
    public void showCancelFragment() {
        // Used for status 5. It takes no arguments because its layout is fixed.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MingYiYouYueQuXiaoFragment fragmentCancel = new MingYiYouYueQuXiaoFragment();
        transaction.add(R.id.fl_prass, fragmentCancel);
        transaction.commit();
    }

    private DoctorGuideFragment doctorGuideFragment;

    /**
     * Adds the guide into fl_huifu, the same view held by replyContainer. In status 4 that
     * container is hidden just before the guide is added, so the guide stays invisible there.
     */
    public void showDoctorGuide(String tvMiaoshu, String tvZongjie) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        doctorGuideFragment = new DoctorGuideFragment();
        Bundle bundle = new Bundle();
        // 医生指导里面的"问题描述"
        bundle.putString("tvMiaoshu", tvMiaoshu);
        // 医生指导里面的"问题总结"
        bundle.putString("tvZongjie", tvZongjie);
        doctorGuideFragment.setArguments(bundle);
        transaction.add(R.id.fl_huifu, doctorGuideFragment);
        transaction.commit();
    }


    private FrameLayout replyContainer;

    private ProblemLogFragment problemLogFragment;

    /**
     * Every value goes in through putSerializable. The list is cast to Serializable, so a List
     * implementation that is not Serializable throws ClassCastException here. A null time makes
     * ProblemLogFragment leave its time row as the layout sets it.
     */
    public void showProblemLog(String duixiang, String miaoshu, String time, List<String> urls) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        this.problemLogFragment = new ProblemLogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("duixiang", duixiang);
        bundle.putSerializable("tvMiaoshu", miaoshu);
        bundle.putSerializable("timeStr", time);
        bundle.putSerializable("pic", (Serializable) urls);
        problemLogFragment.setArguments(bundle);
        transaction.add(R.id.fl_went, this.problemLogFragment);
        transaction.commit();
    }


    /**
     * Always adds the problem log first and then maps the status to the rest of the screen. The
     * progress types are 6→1, 4→2, 3→3, 1→4 and 2→5; status 5 gets the cancel fragment and status
     * 7 gets the payment block. For example, status 3 gets bar type 3, the doctor guide and a
     * visible bottom button. Any status without a case shows only the problem log.
     */
    final void updateOrderStatus(List<String> pic, String duixiang, String tvMiaoshu, String timeStr, String tvZongjieStr, String fileUrl, long longTime, String jiner) {
        showProblemLog(duixiang, tvMiaoshu, timeStr, pic);

        switch (orderStatus) {
            case 7: // 待支付
                showCancelButton();
                showPayWaiting(longTime, jiner);  // 分别为传过来的:时间 和 金额
                replyContainer.setVisibility(View.GONE);
                commentButton.setText("去支付");
                break;
            case 6:
                showProgressBar(1);
                showCancelButton();
                replyContainer.setVisibility(View.GONE);
                commentButton.setVisibility(View.GONE);
                break;
            case 5:
                showCancelFragment();
                replyContainer.setVisibility(View.GONE);
                commentButton.setVisibility(View.GONE);
                break;
            case 4:
                showProgressBar(2);
                replyContainer.setVisibility(View.GONE);
                showDoctorGuide(tvZongjieStr, fileUrl);
                commentButton.setVisibility(View.GONE);
                break;
            case 3:
                showProgressBar(3);
                showDoctorGuide(tvZongjieStr, fileUrl);
                break;
            case 1: // 已取消
                showProgressBar(4);
                replyContainer.setVisibility(View.GONE);
                commentButton.setVisibility(View.GONE);
                break;
            case 2: // 已完成
                showProgressBar(5);
                showDoctorGuide(tvZongjieStr, fileUrl);
                commentButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 订单详情
     */
    private void loadOrderDetail() {
        // A new loader is made on each call. The callback holds this activity so it can drive
        // updateOrderStatus once data arrives.
        serverInfoLoader = new OrderInfoLoader();
        serverInfoLoader.load(this.orderId, new MingYiOrderCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v == this.titleRightText) {
            // The dialog gets custom question and button texts and is shown on the platform
            // fragment manager, not the support one used for the content fragments.
            CancelReasonDialog cancelReasonDialog = new CancelReasonDialog();
            Bundle bundle = new Bundle();
            bundle.putString("contentString", "真的要放弃本次预约吗?");
            bundle.putString("rightText", "继续预约");
            cancelReasonDialog.setArguments(bundle);

            cancelReasonDialog.setOnConfirmListener(new CancelConfirmListener(this));
            cancelReasonDialog.show(getFragmentManager(), "");
        } else if (v == this.commentButton && serverInfo != null) {
            // Status 7 reuses the bottom button for payment. Every other state where the button is
            // visible opens evaluation. Before the detail has loaded a tap does nothing.
            if (orderStatus == 7){  // 去支付
                // Uses the activity's own orderId. The status-7 button text was set to "去支付" in
                // updateOrderStatus.
                openPay(this.orderId);
            }else {
                openEvaluate();
            }
        }
    }
    public void openEvaluate() {
        // Needs a non-null serverInfo. The only shown caller is onClick, which guarantees that.
        Intent intent = new Intent(this, UsereValuationActivity.class);
        intent.putExtra("orderId", this.orderId);
        intent.putExtra("doctorId", this.serverInfo.getDoctorId());
        startActivity(intent);
    }

    /**
     * 去支付
     */
    public void openPay(String orderId) {
        // Hands the payment screen the order id together with the avatar url, doctor name and
        // present price from serverInfo. The price travels under the key "originalPriceNoStr".
        Intent intent = new Intent(this, MingYiyouYuePayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("handUrl", this.serverInfo.getHandUrl());
        intent.putExtra("doctorName", this.serverInfo.getDoctorName());
        intent.putExtra("originalPriceNoStr", this.serverInfo.getPresentPrice());
        startActivity(intent);
    }

    public void cancelOrder(String orderId) {
        // The order id is both appended to the cancel URL and sent as a form parameter.
        // CancelOrderCallback receives this activity to handle the reply.
        Map params = new HashMap();
        params.put("orderId", orderId);
        HttpUtils.post(ApiConfig.CANCEL_ORDER_URL + orderId, params, new CancelOrderCallback(this));
    }


    String orderId;  // 订单ID 来自上一个页面传递过来的
    private OrderInfoLoader serverInfoLoader;
}
