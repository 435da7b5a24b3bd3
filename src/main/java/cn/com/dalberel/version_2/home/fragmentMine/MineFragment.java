/*
 * Builds the personal tab: a header with avatar and phone, plus rows that open account screens.
 * refreshUserInfo redraws the header from CloudLoginUtil login state on creation, on re-show and
 * on the base onReceive hook. Every tap is gated on login. Avatar taps open a two-option chooser
 * whose AvatarPickListener later feeds uploadAvatar, and profile taps show the loading dialog
 * before ProfileManager's request. Callbacks hold this fragment to deliver results.
 */
package cn.com.dalberel.version_2.home.fragmentMine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.utils.CloudLoginUtil;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.base.view.CircleImageView;
import cn.com.dalberel.version_2.home.dialogFragment.TwoDialogFragment;
import cn.com.dalberel.version_2.home.historyServiceList.HistoryServiceListActivity;
import cn.com.dalberel.version_2.home.myDoctorActivity.MyCollectActivity;
import cn.com.dalberel.version_2.home.myDoctorActivity.MyDoctorActivity;
import cn.com.dalberel.version_2.home.setting.Setting2Activity;
import cn.com.dalberel.version_2.home.showWebViewActivity.ShowWebViewActivity;
import cn.finalteam.galleryfinal.GalleryFinal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseV4Fragment implements View.OnClickListener {
    CircleImageView avatarImage;
    private TextView nameText, staffWelfareText, personalInfoText, myDoctorText,
            myCollectText, myFriendText, customerServiceText, historyServiceText;
    private TextView settingText;
    private RelativeLayout friendLayout, onlineServiceLayout, customerContactLayout;
    private ProfileManager profileManager;
    private List<String> photoOptions;
    /**
     * Created together with the fragment instance, so the callback holds this fragment from
     * construction on.
     */
    GalleryFinal.OnHanlderResultCallback galleryListener = new GalleryCallback(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before any click can fire, because the profile and avatar paths both use
        // profileManager.
        profileManager = new ProfileManager();
        findViews();
        setClickListeners();
        refreshUserInfo();
        // The list's order sets the order of the chooser's rows: the camera option comes first and
        // the album option second.
        photoOptions = new ArrayList<>();
        photoOptions.add("拍照");
        photoOptions.add("手机相册");
    }

    /**
     * Logged in, it loads the avatar from its URL and shows the account phone in the name field.
     * Logged out, it shows a placeholder drawable and a login prompt.
     */
    private void refreshUserInfo() {
        if (CloudLoginUtil.isLogin()) {
            String avatarUrl = CloudLoginUtil.getAvatarUrl();
            avatarImage.setURL(avatarUrl);
            nameText.setText(CloudLoginUtil.getPhone());
        } else {
            avatarImage.setImageResource(R.drawable.out_loading);
            nameText.setText("请登录");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUserInfo();
        }
    }

    /**
     * Overrides a hook of the base fragment. Each received intent redraws the header with the
     * current login state.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        refreshUserInfo();
    }

    private void setClickListeners() {
        nameText.setOnClickListener(this);
        staffWelfareText.setOnClickListener(this);
        personalInfoText.setOnClickListener(this);
        myDoctorText.setOnClickListener(this);
        myFriendText.setOnClickListener(this);
        // The friend row is hidden here, so its listener is attached but can only fire if the row
        // is made visible again.
        friendLayout.setVisibility(View.GONE);
        settingText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        customerContactLayout.setOnClickListener(this);
        historyServiceText.setOnClickListener(this);
        myCollectText.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_home, null);
    }

    private void findViews() {
        nameText = (TextView) getView().findViewById(R.id.phone);
        myCollectText = (TextView) getView().findViewById(R.id.tv_mycoll);
        staffWelfareText = (TextView) getView().findViewById(R.id.tv_yuangongfuli);
        personalInfoText = (TextView) getView().findViewById(R.id.tv_gerenxinxi);
        myDoctorText = (TextView) getView().findViewById(R.id.tv_mydoctor);
        myFriendText = (TextView) getView().findViewById(R.id.tv_myfr);
        customerServiceText = (TextView) getView().findViewById(R.id.tv_kefu);
        settingText = (TextView) getView().findViewById(R.id.tv_setting);
        customerContactLayout = (RelativeLayout) getView().findViewById(R.id.customer_contact_layout);

        avatarImage = (CircleImageView) getView().findViewById(R.id.docdetail_head);
        friendLayout = (RelativeLayout) getView().findViewById(R.id.rl_haoyou);
        onlineServiceLayout = (RelativeLayout) getView().findViewById(R.id.kefu_online);
        // The online-service row is hidden as soon as it is found and gets no click listener.
        onlineServiceLayout.setVisibility(View.GONE);
        historyServiceText = (TextView) getView().findViewById(R.id.tv_history_service);
    }

    @Override
    public void onClick(View v) {
        // This guard comes before the switch, so a logged-out user gets no action from any row,
        // including the name field.
        if (CloudLoginUtil.needLogin()) {
            return;
        }
        switch (v.getId()) {
            case R.id.phone:
                ToastUtil.showText("手机号");
                break;
            case R.id.docdetail_head:
                final TwoDialogFragment photoChooseDialog = new TwoDialogFragment();
                Bundle bundle = new Bundle();
                // ArrayList implements Serializable, so the cast holds for the list built in
                // onActivityCreated.
                bundle.putSerializable("lists", (Serializable) photoOptions);
                photoChooseDialog.setArguments(bundle);
                // The listener gets both this fragment and the dialog, so it can act on the pick
                // and on the dialog itself.
                photoChooseDialog.setListener(new AvatarPickListener(this, photoChooseDialog));
                photoChooseDialog.show(getFragmentManager(), "");
                break;
            case R.id.tv_yuangongfuli:
                Intent intent = new Intent(getActivity(), ShowWebViewActivity.class);
                intent.putExtra("title", "员工福利");
                intent.putExtra("url", "http://h5.eqxiu.com/s/tju7xRNi");
                startActivity(intent);
                break;
            case R.id.tv_gerenxinxi:
                // The loading dialog is shown before the request, so ProfileCallback receives this
                // fragment while the dialog is still up.
                loadingDialog.show(getActivity());
                profileManager.requestProfile(new ProfileCallback(this));
                break;
            case R.id.tv_mydoctor:
                startActivity(new Intent(getActivity(), MyDoctorActivity.class));
                break;
            case R.id.tv_mycoll:
                Intent myCollectIntent = new Intent(getActivity(), MyCollectActivity.class);
                startActivity(myCollectIntent);
                break;
            case R.id.tv_history_service:
                Intent historyIntent = new Intent();
                historyIntent.setClass(getActivity(), HistoryServiceListActivity.class);
                startActivity(historyIntent);
                break;
            case R.id.customer_contact_layout:
                callCustomerService();
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), Setting2Activity.class));
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user must still place the
     * call, so no call permission is needed.
     */
    private void callCustomerService(){
        Intent phoneIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                "4000000000" ));
        startActivity(phoneIntent);
    }

    /**
     * Public so the avatar-pick flow can hand in the chosen image path. UploadCallback receives
     * this fragment to handle the upload result.
     */
    public void uploadAvatar(String path) {
        profileManager.uploadAvatar(path, new UploadCallback(this));
    }

}
