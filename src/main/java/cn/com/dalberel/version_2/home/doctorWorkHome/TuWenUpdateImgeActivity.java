/*
 * Order screen for a text-and-image consultation. The title bar's OK button is relabelled to
 * cancel the order. Tapping it posts the cancel request for the "orderId" extra, and
 * CancelOrderCallback receives the activity. Every exit through finish, including Back handled in
 * onKeyUp, opens HomeActivity on fragment 3 before this screen closes.
 */
package cn.com.dalberel.version_2.home.doctorWorkHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseActivity;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.view.TitleBar;
import cn.com.dalberel.version_2.home.HomeActivity;

public class TuWenUpdateImgeActivity extends BaseActivity{
    private TitleBar titleBar;
    private String orderId;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back on key-up goes through the overridden finish once; super.onKeyUp runs for other keys.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void finish() {
        Intent intent=new Intent(this, HomeActivity.class);
        intent.putExtra("changeToFragment", 3);
        intent.putExtra("serverInfoFlag",1);
        startActivity(intent);
        super.finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuwenzixun_info);
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        TextView okButton=(TextView)titleBar.findViewById(R.id.ok);
        okButton.setVisibility(View.VISIBLE);
        orderId=getIntent().getStringExtra("orderId");
        okButton.setText("取消订单");
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The order id is appended to the cancel URL and the params are null.
        HttpUtils.post(ApiConfig.CANCEL_ORDER_URL+orderId,null,new CancelOrderCallback(this));

    }


}
