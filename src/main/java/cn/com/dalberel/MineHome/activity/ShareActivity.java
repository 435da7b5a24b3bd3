/*
 * Share screen with a back button and four share rows. Back finishes the activity, and every other
 * clicked view, including all four rows, only shows the function_loading toast. initView must run
 * before initData because the listeners are attached to the views it finds.
 */
package cn.com.dalberel.MineHome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseActivity;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.UIUtils;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity {
    private View mBack;
    private View rl_share_wechat;//微信好友
    private View rl_share_moment;//朋友圈
    private View rl_share_qq;//QQ
    private View rl_share_qzone;//QQ空间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initView();
        initData();
    }

    private void initData() {
        mBack.setOnClickListener(this);
        rl_share_wechat.setOnClickListener(this);
        rl_share_moment.setOnClickListener(this);
        rl_share_qq.setOnClickListener(this);
        rl_share_qzone.setOnClickListener(this);
    }


    private void initView() {
        TextView title = (TextView) findViewById(R.id.id_title);
        title.setText(UIUtils.getString(R.string.title_share));
        mBack = findViewById(R.id.id_back);
        rl_share_wechat = findViewById(R.id.rl_share_wechat);
        rl_share_moment = findViewById(R.id.rl_share_moment);
        rl_share_qq = findViewById(R.id.rl_share_qq);
        rl_share_qzone = findViewById(R.id.rl_share_qzone);

    }

    @Override
    public void processClick(View v) {
        super.processClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            // The share rows reach this default branch, so a new row needs no case of its own to
            // get the same toast.
            default:
                ToastUtils.showLong(UIUtils.getString(R.string.function_loading));
                break;

        }
    }

}
