/*
 * Shows the detail screen of a general service order. The launching intent supplies the status
 * "type", the order id and a service name. The loader's ServerOrderInfoCallback later drives
 * updateOrderStatus, which switches on the intent's type rather than on loaded data. Unlike
 * MingYiYouYueInfoActivity, it has no payment state, maps status 5 to the rejected bar (type 6),
 * and shows no feedback time. The title's right text opens a cancel dialog, and any other click
 * opens evaluation.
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
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.view.TitleBar;
import cn.com.dalberel.usereValuation.UsereValuationActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerInfoActivity extends BaseServerInfoActivity implements View.OnClickListener {

    private Button commentButton;
    private FragmentManager fragmentManager;

    private TitleBar titleBar;

    private TextView titleRightText;

    /**
     * Defaults to -1 when the extra is missing. In that case showProgressContainer hides fl_prass
     * and updateOrderStatus matches no case.
     */
    int type;

    ServerInfoModel serverInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ActivityBinder.bind runs before setContentView.
        ActivityBinder.bind(this);
        setContentView(R.layout.activity_serverinfo);
        this.commentButton = ((Button) findViewById(R.id.qupinglun));

        this.replyContainer = ((FrameLayout) findViewById(R.id.fl_huifu));

        this.titleBar = ((TitleBar) findViewById(R.id.titlebar));

        this.titleRightText = ((TextView) this.titleBar.findViewById(R.id.ok));

        this.commentButton.setOnClickListener(this);

        this.type = getIntent().getIntExtra("type", -1);
        // 订单号
        this.orderId = getIntent().getStringExtra("orderId");
        // 服务名称，如：ShiPin
        this.serverName = getIntent().getStringExtra("serverName");

        // Only a serverName of "ShiPin" sets the progress container's visibility and the "视频咨询"
        // title. Every other name leaves both as the layout defines them. The null check comes
        // first because the extra may be absent.
        if (this.serverName != null && serverName.equals("ShiPin")) {
            showProgressContainer();
            this.titleBar.setTextView("视频咨询");
        }

        this.fragmentManager = getSupportFragmentManager();
        // The fragment manager and loader are set before the load starts, because the callback's
        // path into updateOrderStatus needs the manager to add fragments.
        this.serverInfoLoader = new OrderInfoLoader();
        loadOrderDetail();
    }

    private String serverName;  // 服务名称

    @Override
    public void loadOrderDetail() {
        this.serverInfoLoader.load(this.orderId, new ServerOrderInfoCallback(this));
    }

    public void showProgressContainer() {
        View view = findViewById(R.id.fl_prass);

        // Type 1 shows the container and any other type sets it to GONE. For a "ShiPin" order with
        // type 6, updateOrderStatus still adds a progress fragment, but into the hidden container.
        if (type == 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * No "lev2" is passed, so the middle step label keeps the layout text unless types 4–6
     * overwrite it.
     */
    public void showProgressBar(int type) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        PragressBarFragment fragment = new PragressBarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        transaction.add(R.id.fl_prass, fragment);
        transaction.commit();
    }

    private FrameLayout replyContainer;

    private ProblemLogFragment problemLogFragment;

    public void showDoctorGuide(String tvMiaoshu, String tvZongjie) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        this.doctorGuideFragment = new DoctorGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tvMiaoshu", tvMiaoshu);
        bundle.putString("tvZongjie", tvZongjie);
        doctorGuideFragment.setArguments(bundle);
        transaction.add(R.id.fl_huifu, this.doctorGuideFragment);
        transaction.commit();
    }

    /**
     * No time is passed, so ProblemLogFragment leaves its time row at the layout default.
     */
    public void showProblemLog(String duixiang, String miaoshu, List<String> urls) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        this.problemLogFragment = new ProblemLogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("duixiang", duixiang);
        bundle.putSerializable("tvMiaoshu", miaoshu);
        bundle.putSerializable("pic", (Serializable) urls);
        problemLogFragment.setArguments(bundle);
        transaction.add(R.id.fl_went, this.problemLogFragment);
        transaction.commit();
    }

    private DoctorGuideFragment doctorGuideFragment;

    private OrderInfoLoader serverInfoLoader;

    @Override
    public void onClick(View v) {
        if (v == this.titleRightText) {
            // No arguments are set, so the dialog shows its own default texts.
            CancelReasonDialog cancelReasonDialog = new CancelReasonDialog();
            cancelReasonDialog.setOnConfirmListener(new ServerCancelConfirmListener(this));
            cancelReasonDialog.show(getFragmentManager(), "");
        } else {
            // Every click that is not on the title text lands here, reading the doctor id from
            // serverInfo.
            Intent intent = new Intent(this, UsereValuationActivity.class);
            intent.putExtra("doctorId", this.serverInfo.getDoctorId());
            intent.putExtra("orderId", this.orderId);
            startActivity(intent);
        }
    }

    /**
     * Adds the problem log and then maps type to bar steps: 1→4 (cancelled), 6→1 plus the cancel
     * button, 3→3, 4→2, 2→5 and 5→6 (rejected). For example, type 5 shows the red "订单已拒绝" bar and
     * hides both the reply container and the bottom button.
     */
    final void updateOrderStatus(List<String> pic, String duixiang, String tvMiaoshu, String tvZongjieStr, String fileUrl) {
        showProblemLog(duixiang, tvMiaoshu, pic);

        switch (this.type) {
            case 1:
                showProgressBar(4);
                this.replyContainer.setVisibility(View.GONE);
                this.commentButton.setVisibility(View.GONE);
                break;
            case 6:
                showProgressBar(1);
                this.replyContainer.setVisibility(View.GONE);
                this.commentButton.setVisibility(View.GONE);
                showCancelButton();
                break;
            case 3:
                showProgressBar(3);
                showDoctorGuide(tvZongjieStr, fileUrl);
                break;
            case 4:
                showProgressBar(2);
                this.replyContainer.setVisibility(View.GONE);
                showDoctorGuide(tvZongjieStr, fileUrl);
                this.commentButton.setVisibility(View.GONE);
                break;
            case 2:
                showProgressBar(5);
                showDoctorGuide(tvZongjieStr, fileUrl);
                this.commentButton.setVisibility(View.GONE);
                break;
            case 5:
                showProgressBar(6);
                this.replyContainer.setVisibility(View.GONE);
                this.commentButton.setVisibility(View.GONE);
                break;
        }
    }

    private void showCancelButton() {
        this.titleRightText.setVisibility(View.VISIBLE);
        this.titleRightText.setText("取消订单");
        this.titleRightText.setOnClickListener(this);
    }

    String orderId;

    public void cancelOrder(String orderId) {
        // The order id is both appended to the cancel URL and sent as a form parameter. The reply
        // goes to ServerCancelOrderCallback with this activity.
        Map params = new HashMap();
        params.put("orderId", orderId);
        HttpUtils.post(ApiConfig.CANCEL_ORDER_URL + orderId, params, new ServerCancelOrderCallback(this));
    }
}
