package cn.com.dalberel.MineHome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalberel.Login.LoginActivity;
import cn.com.dalberel.MineHome.imp.FeedbbackImp;
import cn.com.dalberel.MineHome.presenter.FeedbbackPresenter;
import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.UIUtils;
import cn.com.dalberel.base.view.AlertDialog;

/**
 * desc 意见反馈界面
 */
public class FeedbbackActivity extends BaseMVPActivity<FeedbbackActivity, FeedbbackPresenter> implements FeedbbackImp {

    private View mBack;
    private View btn_message_submit;
    private EditText et_feedbback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize the window when the soft keyboard opens, so the feedback box and submit button
        // stay reachable above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_feedbback);
        // initView must run before initData, because initData registers listeners on the views
        // that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        mBack.setOnClickListener(this);
        btn_message_submit.setOnClickListener(this);
    }

    @Override
    public void processClick(View v) {
        super.processClick(v);
        switch (v.getId()) {
            case R.id.btn_message_submit:
                // The text is sent as typed, without trimming, so whitespace-only input reaches
                // the presenter unchanged.
                createPresenter().submitFeedbback(et_feedbback.getText().toString());
                break;
            case R.id.id_back:
                finish();
                break;
        }

    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.id_title);
        title.setText(UIUtils.getString(R.string.tv_setting_feedback));
        mBack = findViewById(R.id.id_back);
        btn_message_submit = findViewById(R.id.btn_message_submit);
        et_feedbback = (EditText) findViewById(R.id.et_feedbback);
    }

    @Override
    protected FeedbbackPresenter createPresenter() {
        return new FeedbbackPresenter(this);
    }

    @Override
    public void success(String msg) {
        final AlertDialog ad = new AlertDialog(this);
        ad.setTitle(UIUtils.getString(R.string.success_feedbback));
        ad.setBg(UIUtils.getDrawable(R.drawable.activation_background_shape));
        ad.setMessage(msg);
    }

    @Override
    public void failed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void againLogin() {
        // Removing the stored token forces a fresh login. This screen is not finished, so it stays
        // underneath the login screen.
        UserInfoShareP.removeKey("token");
        startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
    }
}
