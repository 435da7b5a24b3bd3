/*
 * Hosts the payment screen and turns the title bar's "ok" view into a customer-service hotline
 * button. The activity has no payment logic of its own. MingYiyouYuePayFragment reads its data
 * from the hosting activity's intent.
 */
package cn.com.dalberel.version_2.home.mingyiyouyuepay;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseActivity;
import cn.com.dalberel.base.view.TitleBar;

public class MingYiyouYuePayActivity extends BaseActivity {

    private TitleBar titleBar;
    private TextView serviceButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingyiyouyuepay);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // Looked up inside titleBar rather than the whole layout, so the id resolves to the title
        // bar's own view.
        serviceButton = (TextView) titleBar.findViewById(R.id.ok);
        serviceButton.setVisibility(View.VISIBLE);
        serviceButton.setText("客服热线");
        // Clicks reach onClick, which dials directly with ACTION_CALL when the CALL_PHONE
        // permission is granted, and else opens the dialer with ACTION_DIAL.
        serviceButton.setOnClickListener(this);

    }

    /**
     * 呼叫电话
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // checkSelfPermission only checks and never asks the user. Without the grant, ACTION_CALL
        // would throw a SecurityException, so the dialer is opened with the number filled in
        // instead.
        intent.setAction(ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE")
                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:4001234567"));
        startActivity(intent);
    }
}
