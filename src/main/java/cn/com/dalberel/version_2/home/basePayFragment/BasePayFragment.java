/*
 * Base payment screen that subclasses fill in through hooks. onActivityCreated binds every view
 * and creates the pay helper, then calls onInit, where a subclass reads its order data into the
 * public fields. The user picks Alipay or WeChat with two mutually exclusive checkboxes that set
 * payType, may open the coupon dialog, and taps pay. Paying posts orderId, the payment code and
 * any couponCode to the pay-order endpoint. PayCallback and CouponCallback both receive this
 * fragment, and subclasses react through onCouponApplied and onPaid, while the get...Visibility
 * hooks pick which sections of the shared layout appear.
 */
package cn.com.dalberel.version_2.home.basePayFragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.pay.PayHelper;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.view.CircleImageView;
import cn.com.dalberel.base.view.ExStaggeredGridLayoutManager;
import cn.com.dalberel.base.view.LoadingDialog;
import cn.com.dalberel.version_2.home.dialogFragment.YouHuiQuanDialogFragment;

import java.util.HashMap;
import java.util.Map;

public class BasePayFragment extends BaseV4Fragment implements View.OnClickListener {

    public CircleImageView doctorAvatar;
    public TextView doctorNameView, doctorTitleView;
    public TextView departmentText, hospitalText;
    public CircleImageView payAvatar;
    public TextView payDoctorName, payDoctorTitle, payContent, payAmount;
    public RelativeLayout aliPayLayout;
    public TextView couponText, amountText;
    private RelativeLayout weChatLayout;
    Button payButton;
    private CheckBox weChatCheck, aliPayCheck;
    private ImageView couponImage;
    /**
     * Blocks opening the coupon dialog a second time; initViews resets it to false.
     */
    boolean couponUsed;
    /**
     * Payment code sent to the server. It defaults to Alipay to match the box checked in
     * initViews, and only selectAliPay and selectWeChat change it.
     */
    private String payType = "AIPAY";
    /**
     * orderId must be set, usually in onInit, before createOrder runs, since it is also part of
     * the request URL; couponCode is sent only when non-null.
     */
    public String orderId, couponCode;
    /**
     * Created in onActivityCreated before onInit runs, so subclass setup code already sees it.
     */
    PayHelper loader;
    public LinearLayout expressLayout;
    public LinearLayout payLayout;

    private LinearLayout videoConsultLayout;
    public TextView videoPatientName;
    public TextView videoDescription;
    public RecyclerView videoConsultList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingDialog.dismiss();
        // initViews must run before the listeners are attached and before onInit, which writes
        // into the views it binds.
        initViews();
        aliPayCheck.setOnClickListener(this);
        weChatCheck.setOnClickListener(this);
        loader = new PayHelper();
        onInit();
    }

    public void onInit() {

    }

    public void selectAliPay() {
        // A click has already toggled the CheckBox itself, so a click on the checked Alipay box
        // would uncheck it; re-checking here keeps one method always selected.
        if (!aliPayCheck.isChecked()) {
            aliPayCheck.setChecked(true);
        }
        if (weChatCheck.isChecked()) {
            weChatCheck.setChecked(false);
        }
        payType = "AIPAY";
    }

    public void selectWeChat() {
        if (aliPayCheck.isChecked()) {
            aliPayCheck.setChecked(false);
        }
        if (!weChatCheck.isChecked()) {
            weChatCheck.setChecked(true);
        }
        payType = "WEBCHAT";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the XML root are not applied.
        return inflater.inflate(R.layout.fragment_phone_feiyongzhifu, null);
    }

    private void initViews() {
        doctorAvatar = (CircleImageView) getView().findViewById(R.id.fragment_hand);
        doctorNameView = (TextView) getView().findViewById(R.id.fragment_name);
        doctorTitleView = (TextView) getView().findViewById(R.id.fragment_title);
        departmentText = (TextView) getView().findViewById(R.id.fragment_keshi);
        hospitalText = (TextView) getView().findViewById(R.id.fragment_yiyuan);

        payAvatar = (CircleImageView) getView().findViewById(R.id.activity_zhifu_hand);
        payDoctorName = (TextView) getView().findViewById(R.id.activity_zhifu_name);
        payDoctorTitle = (TextView) getView().findViewById(R.id.activity_zhifu_title);
        payContent = (TextView) getView().findViewById(R.id.activity_zhifu_content);
        payAmount = (TextView) getView().findViewById(R.id.activity_zhifu_jiner);
        couponImage = (ImageView) getView().findViewById(R.id.show_youhui_img);

        expressLayout = (LinearLayout) getView().findViewById(R.id.fragment_jisu);
        // Each section's visibility comes from an overridable hook and is read only once, here.
        expressLayout.setVisibility(getExpressVisibility());
        payLayout = (LinearLayout) getView().findViewById(R.id.activity_zhifu);
        payLayout.setVisibility(getPayLayoutVisibility());
        videoConsultLayout = (LinearLayout) getView().findViewById(R.id.pay_video_consult_layout);
        videoConsultLayout.setVisibility(getVideoVisibility());
        videoPatientName = (TextView) getView().findViewById(R.id.video_consult_patient_name);
        videoDescription = (TextView) getView().findViewById(R.id.video_consult_description);
        videoConsultList = (RecyclerView) getView().findViewById(R.id.pay_video_consult_list);
        // Four-column vertical grid for the video consult entries.
        ExStaggeredGridLayoutManager layoutManager = new ExStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        videoConsultList.setLayoutManager(layoutManager);
        couponText = (TextView) getView().findViewById(R.id.youhuiquan);
        amountText = (TextView) getView().findViewById(R.id.jiner);

        weChatLayout = (RelativeLayout) getView().findViewById(R.id.bt_zhifu);
        payButton = (Button) getView().findViewById(R.id.bt_pull);
        // The WeChat row reuses the Alipay row's item layout, so its icon and texts are set in
        // code. Both rows' checkboxes share the id select_pic, which is why each one is looked up
        // inside its own row.
        ImageView weChatIcon = (ImageView) weChatLayout.findViewById(R.id.alipay);
        weChatCheck = (CheckBox) weChatLayout.findViewById(R.id.select_pic);
        TextView weChatText = (TextView) weChatLayout.findViewById(R.id.alipay_name);
        TextView weChatIntro = (TextView) weChatLayout.findViewById(R.id.projectcontext);

        aliPayLayout = (RelativeLayout) getView().findViewById(R.id.zhifubao);
        aliPayCheck = (CheckBox) aliPayLayout.findViewById(R.id.select_pic);
        weChatIcon.setImageResource(R.drawable.confirmation_wechat);
        weChatText.setText("微信支付");
        weChatIntro.setText("推荐安装微信5.0及以上版本的用户使用");
        aliPayCheck.setChecked(true);
        payButton.setOnClickListener(this);
        couponImage.setOnClickListener(this);
        couponText.setOnClickListener(this);
        aliPayLayout.setOnClickListener(this);
        weChatLayout.setOnClickListener(this);
        couponUsed = false;
    }

    @Override
    public void onClick(View view) {
        // A fresh LoadingDialog replaces the field on every click, even when the click only
        // switches payment method.
        loadingDialog = new LoadingDialog();
        if (payButton == view) {
            // Disabled before the request so repeated taps do not send another pay request while
            // this one runs.
            payButton.setEnabled(false);
            loadingDialog.show(getActivity());
            createOrder(payType);
        } else if (couponText == view || couponImage == view) {
            if (couponUsed) {
                ContextUtils.showToast("不能重复使用优惠券!");
            } else {
                YouHuiQuanDialogFragment fragment = new YouHuiQuanDialogFragment();
                // The dialog reports its result through CouponCallback, which is handed this
                // fragment.
                fragment.setListener(new CouponCallback(this));
                fragment.show(getFragmentManager(), "");
            }
        } else if (aliPayCheck == view || view == aliPayLayout) {
            selectAliPay();
        } else if (weChatCheck == view || view == weChatLayout) {
            selectWeChat();
        }
    }

    public void createOrder(String type) {
        // The body carries orderId, paymentCode and, only when non-null, couponCode, and orderId
        // is also appended to the PAY_ORDER path. For example, orderId "123" with WeChat posts
        // paymentCode WEBCHAT to PAY_ORDER + "123".
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("paymentCode", type);
        if (couponCode != null)
            params.put("couponCode", couponCode);
        params.put("paymentCode", type);
        HttpUtils.request(ApiConfig.PAY_ORDER + orderId, params, new PayCallback(this, type));
    }

    /**
     * No-op hook; a subclass overrides it to recompute the payable amount from the coupon value it
     * receives.
     */
    public void onCouponApplied(String couponAmount) {

    }

    /** Hook for subclasses, called once the order is paid; here the pay screen closes. */
    public void onPaid() {
        getActivity().finish();
    }

    /**
     * These three sections are hidden by default, and a subclass returns View.VISIBLE to show one.
     */
    public int getExpressVisibility() {
        return View.GONE;
    }

    public int getPayLayoutVisibility() {
        return View.GONE;
    }

    public int getVideoVisibility() {
        return View.GONE;
    }
}
