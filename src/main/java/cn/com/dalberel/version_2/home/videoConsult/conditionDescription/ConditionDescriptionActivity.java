/*
 * Hosts the condition-description fragment, gives it the department id and fee from the launching
 * intent, and routes presenter results back to it. Each onResume shows a loading dialog and asks
 * the presenter for user info tagged "FIRST", while the fragment's identify click asks with the
 * tag "CLICK". handleAction branches on those tags to show the card state or open the user's info
 * page. showError and onOrderCreated close the dialogs that the loading steps opened.
 */
package cn.com.dalberel.version_2.home.videoConsult.conditionDescription;

import android.content.Intent;
import android.os.Bundle;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.utils.PriceUtils;
import cn.com.dalberel.version_2.home.MyInfoActivity.MyInfoActivity;
import cn.com.dalberel.version_2.home.fragmentMine.UserInfo;

/**
 * 病情描述activity
 */
public class ConditionDescriptionActivity extends BaseMvpActivity {

    private ConditionDescriptionFragment descriptionFragment;
    private String departId;//科室id
    private String charges;//费用

    //page init
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected ConditionDescriptionPresenter createPresenter() {
        return new ConditionDescriptionPresenter(this);
    }

    private void initView() {
        setContentView(R.layout.activity_condition_description);
        descriptionFragment = (ConditionDescriptionFragment) getSupportFragmentManager().findFragmentById(R.id.condition_des_content);
    }

    private void initData() {
        Intent intent = getIntent();
        departId = intent.getStringExtra("departId");
        charges = intent.getStringExtra("charges");
        // The fragment comes from the layout inflated in initView, so initData has to run after
        // initView or this call has no target.
        descriptionFragment.setDepartInfo(departId, charges);

    }

    //判断登陆
    @Override
    protected void onResume() {
        super.onResume();
        loadingDialog.show(this);
        ((ConditionDescriptionPresenter)mvpPresenter).loadUserInfo("FIRST");
    }

    public void handleAction(UserInfo user, String action) {

        loadingDialog.dismiss();
        // Any tag other than these two only dismisses the dialog.
        switch (action){
            case "FIRST":
                if (isCardBound(user)){
                    descriptionFragment.showVerifiedState(PriceUtils.getPrice());//如果有绑定的契约卡显示
                }else {
                    descriptionFragment.showUnverifiedState();//如果没有绑定的契约卡
                }
                break;
            case "CLICK":
                Intent intent = new Intent(this, MyInfoActivity.class);
                intent.putExtra("usr", user);
                startActivity(intent);
                break;
        }
    }

    //判断是否存在契约卡
    private boolean isCardBound(UserInfo user) {
        // A non-null user counts as bound unless its card number equals the empty string exactly.
        return user != null && !"".equals(user.getUserCardNo());
    }

    public void showError(String msg) {
        ContextUtils.showToast(msg);
        loadingDialog.dismiss();
        // Both dialogs are dismissed so an error closes whichever one is showing.
        descriptionFragment.loadingDialog.dismiss();
    }

    public void onOrderCreated(String orderId) {
        //创建order之后的操作
        descriptionFragment.navigateToPay(orderId);
        //停止弹窗
        descriptionFragment.loadingDialog.dismiss();
    }
}
