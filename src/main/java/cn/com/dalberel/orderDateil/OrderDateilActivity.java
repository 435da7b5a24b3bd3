/*
 * Shows one order's details. onCreate reads the "orderId" extra and asks the presenter to fetch
 * that order. The presenter's success callback stores the model, fills every label and sets up the
 * action area from the order status. The fields model, state, orderId and doctorId are written on
 * that callback and read by onClick, which opens the payment screen for status 0 or the review
 * screen for status 4. Until the response arrives, state is 0 and model is null, so a click does
 * nothing.
 */
package cn.com.dalberel.orderDateil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.utils.TimeUtil;
import cn.com.dalberel.base.view.NetWorkImageView;
import cn.com.dalberel.orderok.OrderOkActivity;
import cn.com.dalberel.usereValuation.UsereValuationActivity;

public class OrderDateilActivity extends BaseMVPActivity<OrderDateilActivity, OrderDateilPresenter>
        implements OrderDateilPresenterImp {

    private NetWorkImageView imageMsg;

    private TextView
            project,
            unitCost,
            time,
            add,
            tvState,
            name,
            phoneNum,
            boboBir,
            question,
            alipayMoney,
            youhuiquan,
            shifujiner,
            alipayWay;

    private Button ok;

    /**
     * Holds the id from the launching intent at first, then the loaded subsBatchId once initData
     * has run.
     */
    private String orderId;
    private FrameLayout fl_ok;
    /**
     * Stays null until success runs, and onClick checks it before starting the payment screen.
     */
    private OrderDateilModel model;
    /**
     * The last status passed to state(), which onClick branches on.
     */
    private int state;
    private String doctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details);
        // findViews must run before initEvent, because initEvent attaches the listener to the
        // button that findViews looks up.
        findViews();
        initEvent();

        // This id is the request key sent to the presenter.
        orderId = getIntent().getStringExtra("orderId");
        mPresents.orderDateil(orderId);
    }


    private void initEvent() {
        ok.setOnClickListener(this);
    }

    private void initData(OrderDateilModel models) {
        // 基本信息
        imageMsg.setURL(models.getUserUrl());
        project.setText(String.format("项目: %s", models.getSubsElementTitle()));
        // The amount here and the order and paid amounts below all show subsFinalPrice.
        unitCost.setText(String.format("金额: %s元", models.getSubsFinalPrice()));
        // replaceAll removes every "00:00" substring from the formatted time, so a time ending in
        // 00:00 is dropped from the text.
        time.setText(String.format("预约时间: %s", TimeUtil.YYYY_MM_DD_HH_MM(models.getSubsOrderTime()).replaceAll("00:00", "")));
        add.setText(String.format("服务地址:%s", models.getSubsHomeAddr()));
        // 用户信息
        name.setText(String.format("姓名: %s", models.getSubsPersonName()));
        phoneNum.setText("手机号:" + models.getSubsPersionPhone());
        boboBir.setText("宝宝出生日期:" + TimeUtil.YYYY__MM__DD(models.getSubsPersionBirth()));
        // The question text is shown as it arrives, without a label.
        question.setText(models.getSubsNeedAdvice());
        // 支付信息
        alipayMoney.setText(String.format("订单金额: %s元", models.getSubsFinalPrice()));
        // The coupon line is fixed text and does not depend on the model.
        youhuiquan.setText("优惠券:已使用");
        shifujiner.setText(String.format("实付金额:%s元", models.getSubsFinalPrice()));
        // -1 shows pending payment, 2 shows Alipay, and any other value shows WeChat.
        alipayWay.setText(models.getSubsPaymentType() == -1 ? "支付方式:待支付" : models.getSubsPaymentType() == 2 ? "支付方式:支付宝" : "支付方式:微信");

        state(models.getSubsStatus());

        // This subsBatchId is what onClick sends as orderId.
        orderId = models.getSubsBatchId();
        doctorId = models.getDoctorId();
    }

    public void state(int state) {

        // Both views are hidden first so that each call starts clean. Status 3, and any value
        // outside 0 to 6, ends with neither view shown.
        fl_ok.setVisibility(View.GONE);
        tvState.setVisibility(View.GONE);

        this.state = state;

        switch (state) {
            case 0:// 待支付
                fl_ok.setVisibility(View.VISIBLE);
                break;
            case 1:// 待服务
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("等待服务");
                tvState.setTextColor(0xff1991ee);
                break;
            case 2:// 已服务
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("已分配医生");
                tvState.setTextColor(0xff1991ee);
                break;
            case 3:// 已完成
                fl_ok.setVisibility(View.GONE);
                tvState.setVisibility(View.GONE);
                break;
            // Only this case restyles the button, turning it into the review action that onClick
            // handles.
            case 4:// 去评价
                fl_ok.setVisibility(View.VISIBLE);
                ok.setBackgroundResource(R.drawable.order_evea);
                ok.setText("去评论");
                break;
            case 5:// 已取消
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("已取消");
                tvState.setTextColor(0xff333333);
                break;
            case 6:// 已退单
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("已退单");
                tvState.setTextColor(0xff333333);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Status 0 opens the payment screen with the whole Serializable model, so the model must
        // already be loaded.
        if (state == 0 && model != null) {
            Intent intent = new Intent(this, OrderOkActivity.class);
            intent.putExtra("model", model);
            startActivity(intent);
        } else
            if (state == 4) {// 去评价
                Intent intent = new Intent(this, UsereValuationActivity.class);
                // doctorId and orderId come from the loaded model, set in initData.
                intent.putExtra("doctorId", doctorId);
                intent.putExtra("orderId",orderId);
                // These four extras are copied from this activity's own intent, so the screen that
                // opened it has to supply them for the review screen to receive them.
                intent.putExtra("subsElementTitle",getIntent().getStringExtra("subsElementTitle"));
                intent.putExtra("doctorName",getIntent().getStringExtra("doctorName"));
                intent.putExtra("doctorTitle",getIntent().getStringExtra("doctorTitle"));
                intent.putExtra("doctorUrl",getIntent().getStringExtra("doctorUrl"));

                startActivity(intent);
            }
    }

    @Override
    protected OrderDateilPresenter createPresenter() {
        return new OrderDateilPresenter(this);
    }

    @Override
    public void success(OrderDateilModel models) {
        // Kept so that onClick can pass it on to the payment screen.
        this.model = models;
        initData(models);
    }


    @Override
    public void failed(String msg) {

    }

    /**
     * Looks up every view in the order_details layout. It has to run after setContentView.
     */
    private void findViews() {
        imageMsg = (NetWorkImageView) findViewById(R.id.image_msg);
        project = (TextView) findViewById(R.id.project);
        unitCost = (TextView) findViewById(R.id.unit_cost);
        time = (TextView) findViewById(R.id.time);
        add = (TextView) findViewById(R.id.add);
        tvState = (TextView) findViewById(R.id.tv_state);
        name = (TextView) findViewById(R.id.name);
        phoneNum = (TextView) findViewById(R.id.phone_num);
        boboBir = (TextView) findViewById(R.id.bobo_bir);
        question = (TextView) findViewById(R.id.question);
        alipayMoney = (TextView) findViewById(R.id.alipay_money);
        youhuiquan = (TextView) findViewById(R.id.youhuiquan);
        shifujiner = (TextView) findViewById(R.id.shifujiner);
        alipayWay = (TextView) findViewById(R.id.alipay_way);

        ok = (Button) findViewById(R.id.pull_ok);

        fl_ok = (FrameLayout) findViewById(R.id.fl_ok);
    }
}
