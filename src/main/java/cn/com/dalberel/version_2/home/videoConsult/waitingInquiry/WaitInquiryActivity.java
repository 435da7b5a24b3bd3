/*
 * Shows the waiting screen for a video consultation in one of two modes, chosen by the "state"
 * extra. State 4 loads the order and shows the patient name, description, a picture grid and an
 * animated waiting image under "等待接单". Any other state loads the doctor and shows a doctor card
 * under "等待问诊". Each load shows the loading indicator first, and onOrderInfoLoaded,
 * onDoctorInfoLoaded or onRequestError hides it. A broadcast receiver lives from initData to
 * onDestroy. Leaving the screen depends on whether the "from" extra marks an arrival from payment.
 */
package cn.com.dalberel.version_2.home.videoConsult.waitingInquiry;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.utils.PriceUtils;
import cn.com.dalberel.base.view.CircleImageView;
import cn.com.dalberel.base.view.ExStaggeredGridLayoutManager;
import cn.com.dalberel.base.view.ConfirmDialog;
import cn.com.dalberel.base.view.TitleBar;
import cn.com.dalberel.base.view.WaitingAnimator;
import cn.com.dalberel.base.view.TitleBarListener;
import cn.com.dalberel.version_2.home.HomeActivity;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWordModel;
import cn.com.dalberel.version_2.home.fragmentServer.serverInfo.ServerInfoModel;

import java.util.List;

public class WaitInquiryActivity extends BaseMvpActivity<InquiryPresenter> implements TitleBarListener {

    private TitleBar titleBar;
    private LinearLayout patientMsgLayout;
    private TextView patientNameView, descriptionView;
    private RelativeLayout doctorMsgLayout;
    private RecyclerView recyclerView;
    private CircleImageView doctorImage;
    private TextView doctorNameView, doctorPostView, doctorAdminView, hospitalNameView;
    private LinearLayout waitingCallLayout, payFinishLayout;
    private ImageView payWaitingImage;
    private WaitingAnimator waitingAnimator;
    private InquiryAdapter adapter;

    private int state;
    private String orderId, doctorId, from;
    ConfirmDialog callDialog;

    /**
     * It is registered for the "videoconsult_zhifu_activity" action in initData and unregistered
     * in onDestroy. The two calls must stay paired, because unregistering a receiver that was
     * never registered throws.
     */
    private BroadcastReceiver payReceiver = new InquiryReceiver(this);
    private TextView contactButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    @Override
    protected InquiryPresenter newPresenter() {
        return new InquiryPresenter(this);
    }

    /**
     * This must run before initData, which reads titleBar and recyclerView.
     */
    private void initView() {
        setContentView(R.layout.activity_waiting_inquiry);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        patientMsgLayout = (LinearLayout) findViewById(R.id.patient_msg_layout);
        patientNameView = (TextView) findViewById(R.id.video_consult_patient_name);
        descriptionView = (TextView) findViewById(R.id.video_consult_description);
        doctorMsgLayout = (RelativeLayout) findViewById(R.id.doctor_msg_layout);
        doctorImage = (CircleImageView) findViewById(R.id.iv_doctor_img);
        doctorPostView = (TextView) findViewById(R.id.doctor_post);
        doctorAdminView = (TextView) findViewById(R.id.doctor_admin);
        hospitalNameView = (TextView) findViewById(R.id.his_name);
        doctorNameView = (TextView) findViewById(R.id.doctor_name);
        waitingCallLayout = (LinearLayout) findViewById(R.id.waiting_call_layout);
        payFinishLayout = (LinearLayout) findViewById(R.id.video_pay_finish_layout);
        payWaitingImage = (ImageView) findViewById(R.id.pay_iv_waiting);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Only the state-4 path reaches this method, and it is the only place waitingAnimator is
     * created. That is why onResume, onPause and onDestroy check it for null.
     */
    private void showWaitingOrder() {
        titleBar.setTextView("等待接单");
        recyclerView.setVisibility(View.VISIBLE);
        patientMsgLayout.setVisibility(View.VISIBLE);
        payFinishLayout.setVisibility(View.VISIBLE);
        doctorMsgLayout.setVisibility(View.GONE);
        waitingCallLayout.setVisibility(View.GONE);

        waitingAnimator = WaitingAnimator.create(payWaitingImage);
    }

    private void showWaitingInquiry() {
        titleBar.setTextView("等待问诊");
        recyclerView.setVisibility(View.GONE);
        patientMsgLayout.setVisibility(View.GONE);
        payFinishLayout.setVisibility(View.GONE);
        doctorMsgLayout.setVisibility(View.VISIBLE);
        waitingCallLayout.setVisibility(View.VISIBLE);
    }

    private void showPatientInfo(String patientName, String orderDesc, List<String> picPaths) {
        patientNameView.setText("咨询对象: " + patientName);
        descriptionView.setText(orderDesc);
        adapter.setData(picPaths);
    }

    /**
     * A null model leaves the doctor fields holding whatever they showed before.
     */
    private void showDoctorInfo(DoctorWordModel model) {
        if (model != null) {
            doctorNameView.setText(model.getDoctorName());
            doctorPostView.setText(model.getDocTitle());
            doctorAdminView.setText(model.getThirdDepartName());
            hospitalNameView.setText(model.getHospitalName());
            doctorImage.setURL(PriceUtils.formatUrl(model.getHeadUrl()));
        }
    }

    private void initData() {
        contactButton = (TextView) (titleBar.findViewById(R.id.ok));
        contactButton.setVisibility(View.VISIBLE);
        contactButton.setText("联系客服");
        contactButton.setTextColor(ContextUtils.getColor(R.color.text_gray9));
        contactButton.setOnClickListener(WaitInquiryActivity.this);

        // The adapter must exist before any load starts, because onOrderInfoLoaded passes the
        // picture paths to adapter.setData.
        adapter = new InquiryAdapter(this);
        // The order pictures are laid out in a vertical staggered grid of four columns.
        ExStaggeredGridLayoutManager exStaggeredGridLayoutManager = new ExStaggeredGridLayoutManager(
                4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(exStaggeredGridLayoutManager);
        recyclerView.setAdapter(adapter);
        titleBar.setmTitleBarOnClickListener(this);

        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("videoconsult_zhifu_activity");
        registerReceiver(payReceiver, mIntentFilter);

        Intent intent = getIntent();
        doctorId = intent.getStringExtra("doctorId");
        // A missing state extra defaults to 0, so it takes the doctor-info branch below.
        state = intent.getIntExtra("state", 0);
        orderId = intent.getStringExtra("orderId");
        from = intent.getStringExtra("from");

        // state 4: opened right after payment, the order is still waiting to be taken
        if (state == 4) {
            InquiryPresenter.showLoading(this);
            presenter.loadOrderInfo(orderId);
        } else {
            // The doctor layout appears before the request returns, and onDoctorInfoLoaded shows
            // it again.
            showWaitingInquiry();
            InquiryPresenter.showLoading(this);
            presenter.loadDoctorInfo(doctorId);
        }
    }

    @Override
    public void processClick(View v) {
        super.processClick(v);
        if (v == contactButton)
            showCallDialog();
    }

    /**
     * A null model still switches the view here; only the field filling is skipped.
     */
    public void onDoctorInfoLoaded(DoctorWordModel model) {
        InquiryPresenter.hideLoading();
        showWaitingInquiry();
        showDoctorInfo(model);
    }

    public void onOrderInfoLoaded(ServerInfoModel model) {
        InquiryPresenter.hideLoading();
        showWaitingOrder();
        showPatientInfo(model.getPersonName(), model.getOrderDesc(), model.getOrderPics());
    }

    public void onRequestError(String errorMsg) {
        InquiryPresenter.hideLoading();
        ContextUtils.showToast(errorMsg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the order info arrives the animator is still null, so resuming does nothing; in
        // the doctor mode it is never created.
        if (state == 4 && waitingAnimator != null) {
            waitingAnimator.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (state == 4 && waitingAnimator != null) {
            waitingAnimator.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. exitPage then either also opens
        // HomeActivity or calls finish a second time.
        super.onBackPressed();
        exitPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payReceiver);
        if (waitingAnimator != null)
            waitingAnimator.release();
    }

    @Override
    public void OnLeftImageViewListenter(View view) {
        exitPage();
    }

    @Override
    public void OnRightFrameLayoutt(View view) {

    }

    /**
     * When the page was reached from payment, this opens HomeActivity with changeToFragment 0 and
     * does not finish this activity. Any other source just finishes.
     */
    private void exitPage() {
        if (isFromPay()) {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            intent.putExtra("changeToFragment", 0);
            startActivity(intent);
        } else {
            finish();
        }
    }

    private void showCallDialog() {
        callDialog = new ConfirmDialog(this);
        // The message is the number shown to the user, and the confirm action goes to a
        // CallClickListener that holds this activity.
        callDialog.setMessage("400-0000-000");
        callDialog.setConfirmColor(ContextUtils.getColor(R.color.red));
        callDialog.setConfirmText("呼叫");
        callDialog.setOnConfirmListener(new CallClickListener(this));
    }

    /**
     * This is null-safe and true only when the from extra is "pay", as set by
     * VideoConsultPayFragment.jumpToWaitInquiry.
     */
    private boolean isFromPay() {
        return (from != null && from.equals("pay"));
    }
}
