/*
 * Runs the video consultation payment screen. It turns the title bar's right-hand view into a
 * cancel-order button, then attaches a VideoConsultPayFragment to the pay content area. The title
 * bar and fragment are held in static fields, so the static jumpToWaitInquiry reaches whichever
 * fragment was created most recently. Payment results come in through onPaySuccess and
 * onPayFailed. On success the caller receives ACTIVITY_CODE and the screen closes; on failure only
 * the message is shown.
 */
package cn.com.dalberel.version_2.home.videoConsult.videoConsultPay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.view.ConfirmDialog;
import cn.com.dalberel.base.view.TitleBar;
import cn.com.dalberel.base.mvp.BaseMvpActivity;

public class VideoConsultPayActivity extends BaseMvpActivity<PayPresenter> {

    /**
     * This is sent back through setResult as the result code, not as a request code. The
     * fragment's onPaid uses the same value.
     */
    static final int ACTIVITY_CODE = 456;

    private static TitleBar titleBar;
    private TextView cancelButton;
    ConfirmDialog dialog;

    static VideoConsultPayFragment fragment;

    @Override
    protected PayPresenter newPresenter() {
        return new PayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initFragment();
    }

    private void initView() {
        setContentView(R.layout.activity_video_consult_pay);
        titleBar = (TitleBar) findViewById(R.id.video_pay_title_bar);

        cancelButton = (TextView) (titleBar.findViewById(R.id.ok));
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("取消订单");
        cancelButton.setOnClickListener(VideoConsultPayActivity.this);
    }

    private void initFragment() {
        fragment = new VideoConsultPayFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.pay_content_layout, fragment)
                .commit();
    }

    /**
     * This is a static entry point, so initFragment must have run at least once; until then
     * fragment is null.
     */
    public static void jumpToWaitInquiry() {
        fragment.jumpToWaitInquiry();
    }

    @Override
    public void processClick(View v) {
        super.processClick(v);
        // The cancel button is the title bar's reused ok view, so the click is matched by identity
        // after the base class has handled it.
        if (v == cancelButton) {
            showCancelDialog();
        }
    }

    private void showCancelDialog() {
        dialog = new ConfirmDialog(this);
        dialog.setMessage("确定要取消当前订单吗?");
        dialog.setConfirmColor(ContextUtils.getColor(R.color.red));
        dialog.setConfirmText("确定");
        dialog.setOnConfirmListener(new CancelClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().beginTransaction().remove(fragment);
    }

    public void onPaySuccess(String msg) {
        LoadingHelper.hideLoading();
        ContextUtils.showToast(msg);
        setResult(ACTIVITY_CODE);
        finish();
    }

    /**
     * Unlike the success path, this sets no result and leaves the activity open.
     */
    public void onPayFailed(String error) {
        LoadingHelper.hideLoading();
        ContextUtils.showToast(error);
    }
}
