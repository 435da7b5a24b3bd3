/*
 * Shows a confirmation screen for a service order and starts payment through Alipay or WeChat. The
 * order details come from one of three intent sources, and the rows are filled in from whichever
 * one is present. The two radio-like checkboxes keep flagzhifu in step with the user's choice. The
 * pay button asks OrderOkPresenter for prepay data, and the presenter's callback (getOrderPlay or
 * onError) re-enables the button. getOrderPlay then hands the data to the SDK helper that matches
 * flagzhifu.
 */
package cn.com.dalberel.orderok;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.WXPlayModel;
import cn.com.dalberel.base.aliaply.AliPlayUtils;
import cn.com.dalberel.base.aliaply.PlayHandler;
import cn.com.dalberel.base.aliaply.WXPlayUtil;
import cn.com.dalberel.base.utils.TimeUtil;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.ViewUtils;
import cn.com.dalberel.orderDateil.OrderDateilModel;

import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

public class OrderOkActivity extends BaseMVPActivity<OrderOkActivity, OrderOkPresenter> implements
        OrderOkPresenterImp {
    /**
     * Each info row shares one row layout with a title and a righttextview child, filled by
     * setTextName and setTextRightName.
     */
    public LinearLayout ly_1;
    public LinearLayout ly_2;
    public LinearLayout ly_3;
    public LinearLayout ly_4;
    public RelativeLayout ly_5;
    public LinearLayout ly_6;
    public RelativeLayout rl_7;
    private RelativeLayout RLWX;
    private RelativeLayout RLZFB;
    private TextView alipName;
    private TextView alipContext;
    private ImageView imageViewWXPay; //图片
    private CheckBox cb_WX; //复选框
    private CheckBox cb_ZFB; //复选框
    private Button bt_OK; //立即支付
    /**
     * Read again when the prepay response arrives, so it chooses which SDK is called, not just
     * which type is requested.
     */
    private int flagzhifu = 0; //当前的支付方式  0 支付宝  1微信
    /**
     * Created in initData and passed to AliPlayUtils.pay for the Alipay result.
     */
    private PlayHandler mHandler;
    private String orderId;
    private OrderDateilModel dateilModel;
    private WXPlayModel wxPlayModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_activity);
        // initView must run first, because initData and initEvent use the view fields it assigns.
        initView();
        initData();
        initEvent();
        orderId = getIntent().getStringExtra("orderIdList");
        dateilModel = (OrderDateilModel) getIntent().getSerializableExtra("model");
        // The sources are checked in order. With "orderIdList" the details are fetched from the
        // server and shown later in success. With a serialized "model" they are shown at once.
        // Otherwise "orderId" and the separate extras read by iniRightText() are used.
        if (orderId != null) {
            mPresents.orderDateil(orderId);
        } else if (dateilModel != null) {
            iniRightText(dateilModel);
        } else {
            orderId = getIntent().getStringExtra("orderId");
            iniRightText();
        }

    }

    private void initEvent() {
        RLWX.setOnClickListener(this);
        RLZFB.setOnClickListener(this);
        bt_OK.setOnClickListener(this);
        cb_ZFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeZFB();
            }
        });
        cb_WX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeWX();
            }
        });
    }

    public void changeZFB() { //事件冲突 子控件点击事件 会覆盖 父控件的点击事件 所以在子控件 在添加一次 父控件的事件
        // Clicking an already checked box unchecks it before this listener runs, so it is set back
        // to checked here. One of the two boxes always stays selected.
        if (!cb_ZFB.isChecked()) {
            cb_ZFB.setChecked(true);
        }
        if (cb_WX.isChecked()) {
            cb_WX.setChecked(false);
        }
        flagzhifu = 0; //把当前的支付方式切换成 支付宝
    }

    public void changeWX() {
        if (cb_ZFB.isChecked()) {
            cb_ZFB.setChecked(false);
        }
        if (!cb_WX.isChecked()) {
            cb_WX.setChecked(true);
        }
        flagzhifu = 1; //把当前的支付方式切换成 微信
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pull_ok: //立即支付
                MobclickAgent.onEvent(this, " 6_2");
                ToastUtils.showShort("正在支付");
                bt_OK.setText("正在支付...");
                // Disabling the button blocks repeat prepay requests until the presenter answers
                // through getOrderPlay or onError.
                bt_OK.setEnabled(false);
                mPresents.getOrderPlay(orderId, flagzhifu == 0 ? "alipay" : "wechat");
                break;

            case R.id.alipay: //支付宝支付
                changeZFB();
                break;
            case R.id.weixin_pay: //微信支付
                changeWX();
                break;

        }
    }

    private void initData() {
        setTextName(ly_1, "预约项目");
        setTextName(ly_2, "联系电话");
        setTextName(ly_3, "预约时间");
        setTextName(ly_4, "服务地址");
        setTextName(ly_5, "总计金额");
        setTextName(ly_6, "优惠券");
        setTextName(rl_7, "实付金额");

        // Turns the second copy of the payment row into the WeChat option.
        imageViewWXPay.setImageDrawable(getResources().getDrawable(R.drawable.confirmation_wechat));
        alipName.setText("微信支付");
        alipContext.setText("推荐安装微信5.0及以上版本的用户使用");

        // Matches the initial flagzhifu of 0, so Alipay is selected by default.
        cb_ZFB.setChecked(true);
        mHandler = new PlayHandler();
    }
    private void iniRightText() {
        setTextRightName(ly_1, getIntent().getStringExtra("projectName"));
        setTextRightName(ly_2, getIntent().getStringExtra("phone"));
        // Price extras are plain amounts with ".00" appended. For example, a jiner of "80" shows
        // as "￥80.00".
        setTextRightName(ly_3, TimeUtil.YYYY__MM__DD(getIntent().getStringExtra("time")));
        setTextRightName(ly_4, getIntent().getStringExtra("addressText"));
        setTextRightName(ly_5, ViewUtils.setTextViewTextBackCoust("￥" + getIntent().getStringExtra("jiner") + ".00"));
        setTextRightName(ly_6, String.format("优惠￥%s元", getIntent().getStringExtra("youhui")));
        setTextRightName(rl_7, ViewUtils.setTextViewTextCoust("￥" + getIntent().getStringExtra("jiner") + ".00"));
    }

    private void iniRightText(OrderDateilModel dateilModel) {
        // Replaces orderId so the pay request uses the batch id from the model.
        orderId = dateilModel.getSubsBatchId();
        setTextRightName(ly_1, dateilModel.getSubsElementTitle());
        setTextRightName(ly_2, dateilModel.getSubsPersionPhone());
        setTextRightName(ly_3, TimeUtil.YYYY__MM__DD(dateilModel.getSubsOrderTime()));
        setTextRightName(ly_4, dateilModel.getSubsHomeAddr());
        setTextRightName(ly_5, ViewUtils.setTextViewTextBackCoust("￥" + dateilModel.getSubsFinalPrice() + ".00"));
        // The discount is the original price minus the final price. For example, "100" and "80"
        // give "优惠￥20元". Either price must parse as a BigDecimal, or a NumberFormatException is
        // thrown.
        setTextRightName(ly_6, String.format("优惠￥%s元", new BigDecimal(dateilModel.getSubsOriginalPrice()).subtract(new BigDecimal(dateilModel.getSubsFinalPrice()))));
        setTextRightName(rl_7, ViewUtils.setTextViewTextCoust("￥" + dateilModel.getSubsFinalPrice() + ".00"));
    }

    private void initView() {
        ly_1 = (LinearLayout) findViewById(R.id.l1);
        ly_2 = (LinearLayout) findViewById(R.id.l2);
        ly_3 = (LinearLayout) findViewById(R.id.l3);
        ly_4 = (LinearLayout) findViewById(R.id.l4);
        ly_5 = (RelativeLayout) findViewById(R.id.l5);
        ly_6 = (LinearLayout) findViewById(R.id.l6);
        rl_7 = (RelativeLayout) findViewById(R.id.l7);
        //微信支付
        RLWX = (RelativeLayout) findViewById(R.id.weixin_pay);
        // Both payment rows contain children with the same ids, so lookups are scoped to the row.
        // An activity-wide findViewById would return the first match only.
        imageViewWXPay = (ImageView) RLWX.findViewById(R.id.alipay);
        cb_WX = (CheckBox) RLWX.findViewById(R.id.select_pic);
        alipName = (TextView) RLWX.findViewById(R.id.alipay_name);
        alipContext = (TextView) RLWX.findViewById(R.id.projectcontext);
        //支付宝
        RLZFB = (RelativeLayout) findViewById(R.id.alipay);
        cb_ZFB = (CheckBox) RLZFB.findViewById(R.id.select_pic);
        bt_OK = (Button) findViewById(R.id.pull_ok);
    }

    @Override
    protected OrderOkPresenter createPresenter() {
        return new OrderOkPresenter(this);
    }


    /**
     * Works for LinearLayout and RelativeLayout rows alike, because the lookup only needs a
     * ViewGroup.
     */
    public void setTextName(ViewGroup linearLayout, String projectName) {
        ((TextView) linearLayout.findViewById(R.id.title)).setText(projectName);
    }

    public void setTextRightName(ViewGroup linearLayout, String projectName) {
        ((TextView) linearLayout.findViewById(R.id.righttextview)).setText(projectName);
    }

    /**
     * Overload for the styled prices built by ViewUtils, so their spans are kept.
     */
    public void setTextRightName(ViewGroup linearLayout, SpannableString string) {
        ((TextView) linearLayout.findViewById(R.id.righttextview)).setText(string);
    }

    @Override
    public void success(OrderDateilModel orderDateilModel) {
        iniRightText(orderDateilModel);
    }

    @Override
    public void getOrderPlay(WXPlayModel playModel) {
        // The same model type carries both the Alipay order string and the WeChat parameters.
        wxPlayModel = playModel;
        bt_OK.setEnabled(true);
        bt_OK.setText("支付");
        if (flagzhifu == 0) {
            AliPlayUtils.pay(this, mHandler, wxPlayModel.alipay);
        } else if (flagzhifu == 1) { //微信
            WXPlayUtil.play(wxPlayModel);
        }
    }

    @Override
    public void onError() {
        ToastUtils.showShort("支付出错");
        bt_OK.setText("支付");
        bt_OK.setEnabled(true);
    }

}
