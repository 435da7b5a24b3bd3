package cn.com.dalberel.MineHome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.Login.LoginActivity;
import cn.com.dalberel.MineHome.imp.MineHomeImp;
import cn.com.dalberel.MineHome.presenter.MineHomePresenter;
import cn.com.dalberel.R;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.code.EnumType;
import cn.com.dalberel.base.utils.ImageViewUtils;
import cn.com.dalberel.base.utils.LogUtils;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.utils.UIUtils;
import cn.com.dalberel.base.view.CircleImageView;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.svprogresshud.SVProgressHUD;

import java.util.List;

/**
 * desc 我的主页
 */
public class MineHomeActivity extends BaseMVPActivity<MineHomeActivity, MineHomePresenter> implements MineHomeImp {

    private View mBack;
    private TextView mTv_mine_activation;//激活用户
    private TextView mTv_mine_name;//用户名
    private TextView tv_mine_userStatus;//用户的审核状态
    private View rl_mine_customres_online;//客服在线版块
    private View rl_mine_setting;  //其他设置

    private View rl_mine_personal_infor;//完善个人信息
    private View rl_mine_family;//家庭版块
    private View rl_mine_invite_friends;//邀请好友
    private CircleImageView mCiv_mine_head;//头像
    private SVProgressHUD svProgressHUD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_home);
        initView();
        initData();
    }

    @Override
    protected MineHomePresenter createPresenter() {
        return new MineHomePresenter(this);
    }

    protected void initView() {
        //激活用户
        mTv_mine_activation = (TextView) findViewById(R.id.tv_mine_activation);
        //用户的名字
        mTv_mine_name = (TextView) findViewById(R.id.tv_mine_name);
        //用户的审核状态
        tv_mine_userStatus = (TextView) findViewById(R.id.tv_mine_userStatus);
        //客服在线版块
        rl_mine_customres_online = findViewById(R.id.rl_mine_customres_online);
        //设置
        rl_mine_setting = findViewById(R.id.rl_mine_setting);
        //完善个人信息
        rl_mine_personal_infor = findViewById(R.id.rl_mine_personal_infor);
        //我的家人
        rl_mine_family = findViewById(R.id.rl_mine_family);
        //邀请好友
        rl_mine_invite_friends = findViewById(R.id.rl_mine_invite_friends);
        //头像
        mCiv_mine_head = (CircleImageView) findViewById(R.id.civ_mine_head);
        mBack = findViewById(R.id.id_back);
        // The title bar's divider line is hidden on this screen.
        findViewById(R.id.v_line).setVisibility(View.GONE);
    }

    protected void initData() {

        svProgressHUD=new SVProgressHUD(this);

        mBack.setOnClickListener(this);
        //激活版块
        mTv_mine_activation.setOnClickListener(this);
        //完善个人信息
        rl_mine_personal_infor.setOnClickListener(this);
        //设置界面
        rl_mine_setting.setOnClickListener(this);
        //客服在线
        rl_mine_customres_online.setOnClickListener(this);
        //邀请好友
        rl_mine_invite_friends.setOnClickListener(this);
        //我的家人
        rl_mine_family.setOnClickListener(this);
        mCiv_mine_head.setOnClickListener(this);

        //显示用户名，为空时显示手机号
        String userName = UserInfoShareP.getSp().getString("username");
        // Only an exactly empty user name falls back to the cached phone number.
        mTv_mine_name.setText("".equals(userName) ? UserInfoShareP.getSp().getString("phone") : userName);
    }

    @Override
    public void processClick(View v) {
        super.processClick(v);
        String mine_name;
        Intent intent;
        switch (v.getId()) {
            case R.id.civ_mine_head://修改头像
                // The callback runs once the user picks a photo. A picker failure is ignored
                // without any message.
                ImageViewUtils.openGallerySingle(new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        // Every returned photo is applied in turn, so with several results the
                        // last one ends up as the avatar.
                        for (int i = 0; i < resultList.size(); i++) {
                            LogUtils.i(resultList.get(i).getPhotoPath());
                            mCiv_mine_head.setURL("file://" + resultList.get(i).getPhotoPath());
                            // The progress HUD stays up until success or failed dismisses it.
                            svProgressHUD.showWithStatus(UIUtils.getString(R.string.toast_mine_home_img));
                            createPresenter().setImageUrl(resultList.get(i).getPhotoPath());
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
                break;
            case R.id.tv_mine_activation:
                mine_name = mTv_mine_name.getText().toString().trim();
                intent = new Intent(UIUtils.getContext(), MineActivationActivity.class);
                intent.putExtra("mine_name", mine_name);
                startActivity(intent);
                break;
            case R.id.rl_mine_personal_infor://完善个人信息跳转
                startActivity(new Intent(UIUtils.getContext(), PerfectMessageActivity.class));
                break;
            case R.id.rl_mine_invite_friends://邀请朋友
                startActivity(new Intent(UIUtils.getContext(), ShareActivity.class));
                break;
            // This entry only shows the function_loading toast.
            case R.id.rl_mine_customres_online:
                UIUtils.showToast(UIUtils.getString(R.string.function_loading));
                break;
            case R.id.rl_mine_setting://设置界面
                startActivity(new Intent(UIUtils.getContext(), SettingActivity.class));
                break;
            case R.id.id_back:
                finish();
                break;
            // Registered clicks without their own case, such as rl_mine_family, land here and show
            // the function_loading toast.
            default:
                ToastUtils.showLong(UIUtils.getString(R.string.function_loading));
                break;
        }
    }

    @Override
    protected void onStart() {
        // These are read in onStart rather than onCreate, so status and avatar refresh whenever
        // the screen becomes visible again, for example after returning from the profile screen.
        super.onStart();
        //获取审核状态
        String userStatus = UserInfoShareP.getSp().getString("userStatus");
        //审核状态设置
        if (!TextUtils.isEmpty(userStatus)) {
            // userStatus must be a numeric string. A non-numeric value makes Integer.parseInt
            // throw NumberFormatException.
            tv_mine_userStatus.setText(EnumType.UserStatus.getUserStatusByCode(Integer.parseInt(userStatus)).describe);
        }

        //显示头像
        String headImg = UserInfoShareP.getSp().getString("headImag");
        // An empty headImag value falls back to the bundled default portrait.
        if (!TextUtils.isEmpty(headImg)) {
            mCiv_mine_head.setURL(headImg);
        } else {
            mCiv_mine_head.setImageDrawable(UIUtils.getDrawable(R.drawable.head_portrait));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
            // Dismiss the HUD so it is not left showing after the activity goes away.
            svProgressHUD.dismiss();
    }

    @Override
    public void success(String headImg) {
        svProgressHUD.dismiss();

        String imgHostUrl=UserInfoShareP.getSp().getString("hostUrl");
        // The returned path is relative to the cached host URL. For example, "host/" + "img/a.png"
        // gives "host/img/a.png".
        mCiv_mine_head.setURL(imgHostUrl+headImg);

        ToastUtils.showShort(UIUtils.getString(R.string.toast_head_img_success));
    }

    @Override
    public void failed(String msg) {
        svProgressHUD.dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    public void againLogin() {
        UserInfoShareP.removeKey("token");
        startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
    }
}
