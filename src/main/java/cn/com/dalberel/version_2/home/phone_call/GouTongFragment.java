/*
 * Shows a doctor's profile for the doctorId argument. onActivityCreated finds the views and makes
 * the avatar and badge open that doctor's home page. It asks the host activity's PhoneCallHelper
 * for the doctor info, passing a DoctorInfoCallback built on this fragment. It then starts a
 * ScrollThread, sends message 1 to the handler and sets the first tip text. The view fields,
 * handler, counter and isActive are package-visible, so the helper classes given this fragment can
 * reach them. onDestroy clears isActive.
 */
package cn.com.dalberel.version_2.home.phone_call;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.view.AutoVerticalScrollTextView;
import cn.com.dalberel.base.view.CircleImageView;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWorkHomeActivity;

public class GouTongFragment extends BaseV4Fragment implements View.OnClickListener {
    CircleImageView avatarView;
    private TextView badgeView;
    TextView doctorNameView;
    TextView doctorTitleView;
    TextView hospitalView;
    TextView departmentView;
    private TextView phoneView;

    /**
     * Built when the fragment object is constructed, so it already exists before any view is
     * found.
     */
    Handler handler = new GouTongHandler(this);
    boolean isActive = true;
    private String doctorId;
    private GouTongListener listener;

    static String[] tips = {"病情描述举例 \n 有效沟通小妙招: 感冒持续三天, 喉咙痛, 声音沙哑, 有咳痰, 感冒第一天喝了三九感冒灵, 有所缓解, 昨夜淋了雨后回家开始发烧, 体温38.9℃, 浑身无力",
            "希望得到的帮助 \n 有效沟通小妙招: 如何降温呢? 吃退烧药可以解决吗? 是否需要去医院打针?"};

    AutoVerticalScrollTextView scrollText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null, so the host must set arguments before adding the
        // fragment. A missing doctorId is null and is passed on as is.
        doctorId = getArguments().getString("doctorId");
        // initViews has to run before bindClickListeners, which dereferences avatarView and
        // badgeView. It must also run before the doctor-info request and the scroll text setup.
        initViews();
        bindClickListeners();
        ((PhoneCallHelper)((PhoneCallActivity)getActivity()).presenter).requestDoctorInfo(doctorId, new DoctorInfoCallback(this));
        startScrollThread();

        handler.sendEmptyMessage(1);
        scrollText.setText(tips[0]);
    }


    int counter = 0;

    private void bindClickListeners() {
        avatarView.setOnClickListener(this);
        badgeView.setOnClickListener(this);
    }

    public void setListener(GouTongListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_phonegoutong, null);
        return view;
    }

    private void initViews() {
        // The views come from this fragment's own inflated view, which exists here because
        // onCreateView has already returned.
        avatarView = (CircleImageView) getView().findViewById(R.id.hand);
        badgeView = (TextView) getView().findViewById(R.id.jinpai);
        doctorNameView = (TextView) getView().findViewById(R.id.doctor_name);
        doctorTitleView = (TextView) getView().findViewById(R.id.doctor_title);
        hospitalView = (TextView) getView().findViewById(R.id.tv_yiyuan);
        departmentView = (TextView) getView().findViewById(R.id.keshi);
        phoneView = (TextView) getView().findViewById(R.id.tv_dianhua);
        scrollText = (AutoVerticalScrollTextView) getView().findViewById(R.id.verticalTextScrollView);
    }

    @Override
    public void onClick(View v) {
        // The avatar and the badge share one destination, and both carry the doctorId read from
        // the arguments.
        if (avatarView == v || v == badgeView){
            Intent intent = new Intent(getActivity(), DoctorWorkHomeActivity.class);
            intent.putExtra("doctorId", doctorId);
            intent.putExtra("flag", 5);
            startActivity(intent);
        }
    }


    private void startScrollThread() {
        new ScrollThread(this).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
    }
}
