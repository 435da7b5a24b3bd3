/*
 * Order detail screen that adds a cancel action to the title bar. Tapping it opens a
 * CancelReasonDialog whose confirm listener is given this activity. cancelOrder posts the order id
 * to the cancel endpoint, with a TuWenCancelOrderCallback bound to this activity to handle the
 * reply.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.dialog.CancelReasonDialog;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class TuWenZiXunInfoActivity extends BaseServerInfoActivity
        implements View.OnClickListener {

    private TitleBar titleBar;
    private TextView cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuwenzixun_info);
        titleBar = (TitleBar)findViewById(R.id.titleBar);
        // The title bar's ok view is reused as the cancel button, relabelled 取消咨询 and made
        // visible.
        cancelButton = (TextView) titleBar.findViewById(R.id.ok);
        cancelButton.setText("取消咨询");
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The check compares references, so only the title bar's ok view opens the dialog.
        if (v == cancelButton) {
            CancelReasonDialog cancelReasonDialog = new CancelReasonDialog();
            cancelReasonDialog.setOnConfirmListener(new CancelReasonListener(this));
            cancelReasonDialog.show(getFragmentManager(), "");
        }
    }
    /**
     * The order id goes both at the end of the URL and into the params map under orderId.
     */
    public void cancelOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        HttpUtils.request(ApiConfig.CANCEL_ORDER_URL + orderId, params,
                new TuWenCancelOrderCallback(this));
    }
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
