/*
 * Shows the detail page of a doctor home-visit order. onCreate binds the activity, inflates the
 * layout and looks up the views, then reads the "type" and "orderId" extras. It then asks
 * OrderInfoLoader for the order, passing an ActivityBinder that wraps this activity. showOrderInfo
 * fills the text fields from a ServerInfoModel and uses the service type to pick the progress step
 * and whether to show the review button or the cancel action. Clicks on the customer-service link,
 * the review button and the cancel action all go through onClick, and cancelOrder sends the
 * cancellation request.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.dialog.CancelReasonDialog;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.view.TitleBar;
import cn.com.dalberel.usereValuation.UsereValuationActivity;

import java.util.HashMap;
import java.util.Map;

public class DoctorComeToHomeInfoActivity extends BaseServerInfoActivity implements View.OnClickListener {

    // 服务项目的类型
    int serviceType;

    Button actionButton;

    TextView cancelView;//取消

    private FrameLayout progressContainer;

    String orderId;

    private FragmentManager fragmentManager;
    ServerInfoModel serverInfo;

    private TextView projectNameView;

    private TextView priceView;

    private TextView contactNameView;

    private TextView contactPhoneView;

    private TextView contactAddressView;

    private TextView userNameView;

    private TextView bookingTimeView;

    private TextView descriptionView;
    private TextView homeTimeView;//时间段

    private TextView serviceCallView;//联系客服

    private TitleBar titleBar;//标题栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBinder.bind(this);
        setContentView(R.layout.activity_doctor_come_to_home_info);

        // Must run before the listeners below are set, because they are attached to views that
        // initViews looks up.
        initViews();

        // Defaults to -1 when the extra is absent; -1 matches no case in showOrderInfo, so no
        // progress bar is shown.
        serviceType = getIntent().getIntExtra("type", -1);
        actionButton.setOnClickListener(this);
        serviceCallView.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        orderId = getIntent().getStringExtra("orderId");
        // Called last because showProgressBar needs fragmentManager and showOrderInfo needs the
        // views, and both are set above.
        loadData();
    }


    @Override
    public void loadData() {
        new OrderInfoLoader().load(orderId, new ActivityBinder(this));
    }

    void showOrderInfo(ServerInfoModel serverInfo) {
        // Hidden first so that only type 3 below makes it visible again.
        actionButton.setVisibility(View.GONE);

        projectNameView.setText(serverInfo.getOrderContent());
        priceView.setText(serverInfo.getRealPrice());
        contactNameView.setText(serverInfo.getContactName());
        contactPhoneView.setText(serverInfo.getContactPhone());
        contactAddressView.setText(serverInfo.getContactAddress());
        userNameView.setText(serverInfo.getUser());
        // Removes every "0:0" substring; for example, "8:0:0" becomes "8:".
        bookingTimeView.setText(serverInfo.getBookingTime().replaceAll("0:0",""));
        homeTimeView.setText(serverInfo.getHomeTime());
        descriptionView.setText(serverInfo.getOrderDesc());

        // Maps the type to a progress step: 1 to step 4, 2 to 5, 3 to 3, 4 to 2, 5 to 6, 6 to 1.
        // Type 3 also shows the review button and type 6 shows the cancel action; any other type
        // leaves the progress area empty.
        switch (serviceType) {
            case 1:
                showProgressBar(4);
                break;
            case 2:

                showProgressBar(5);
                break;
            case 3:
                showProgressBar(3);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                showProgressBar(2);
                break;
            case 5:
                showProgressBar(6);
                break;
            case 6:
                showCancelButton();
                showProgressBar(1);
                break;
        }
    }

    /**
     * Adds a new progress fragment to the press_bar container rather than replacing the old one,
     * so each call stacks another fragment. The step goes in the "type" argument along with a
     * fixed "waiting for the visit" hint.
     */
    public void showProgressBar(int step) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PragressBarFragment fragment = new PragressBarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", step);
        bundle.putString("tishi","等待上门");
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.press_bar,fragment);
        fragmentTransaction.commit();
    }

    /**
     * 显示取消按钮
     */
    public void showCancelButton(){
        // The title bar's R.id.ok view is reused as the cancel action; its listener is this
        // activity, and onClick handles the click.
        cancelView.setText("取消咨询");
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setOnClickListener(this);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        cancelView = (TextView) titleBar.findViewById(R.id.ok);

        progressContainer = (FrameLayout) findViewById(R.id.press_bar);

        projectNameView = (TextView) findViewById(R.id.project_name);
        priceView = (TextView) findViewById(R.id.project_jiner);
        contactNameView = (TextView) findViewById(R.id.name);
        contactPhoneView = (TextView) findViewById(R.id.phone_num);
        contactAddressView = (TextView) findViewById(R.id.diss);
        userNameView = (TextView) findViewById(R.id.duixiang_name);
        bookingTimeView = (TextView) findViewById(R.id.time);
        descriptionView = (TextView) findViewById(R.id.tv_miaoshu);
        actionButton = (Button) findViewById(R.id.qupinglun);
        serviceCallView = (TextView)findViewById(R.id.tv_kefu);
        homeTimeView = (TextView)findViewById(R.id.jutitime);
    }

    @Override
    public void onClick(View v) {
        // ACTION_CALL needs the CALL_PHONE permission; without it the dialer opens instead.
        if (serviceCallView == v) {
            // 打电话
            Intent intent = new Intent();
            // Chooses ACTION_CALL or ACTION_DIAL from the runtime permission check made at the
            // time of the click.
            intent.setAction(ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
            // 注意格式,此处为tel:+电话号码
            intent.setData(Uri.parse("tel:4001234567"));
            startActivity(intent);
        } else if (v == actionButton) {
            // 评论界面
            Intent intent = new Intent(this, UsereValuationActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("doctorId", serverInfo.getDoctorId());
            startActivity(intent);
        }
        else if (v == cancelView) {
            // Opens a confirmation dialog asking whether to give up the booking;
            // CancelConfirmListener, holding this activity, receives the confirmation.
            CancelReasonDialog cancelReasonDialog = new CancelReasonDialog();
            Bundle data = new Bundle();
            data.putString("contentString", "真的要放弃本次预约吗?");
            data.putString("rightText", "继续预约");
            cancelReasonDialog.setArguments(data);
            cancelReasonDialog.setOnConfirmListener(new CancelConfirmListener(this));
            // Uses the platform fragment manager, unlike the support manager used for the progress
            // fragment.
            cancelReasonDialog.show(getFragmentManager(), "");
        }

    }

    /**
     * Sends the order id twice, appended to the CANCEL_ORDER path and as the "orderId" parameter;
     * CancelOrderCallback handles the reply.
     */
    public void cancelOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        HttpUtils.request(ApiConfig.CANCEL_ORDER + orderId, params, new CancelOrderCallback(this));
    }

}
