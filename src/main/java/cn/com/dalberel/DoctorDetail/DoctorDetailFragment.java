/*
 * Shows one doctor's profile in a centred dialog that covers 90% of the screen's width and height.
 * The id given to the constructor is kept in the arguments bundle and read back in
 * onActivityCreated. loadData then appends it to the detail request path, and showData copies the
 * parsed DoctorDetailModel into the views that initView looked up. A response without the success
 * code only shows a toast with the server's message. Tapping the root layout, or touching outside
 * the dialog, closes it.
 */
package cn.com.dalberel.DoctorDetail;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.RequestUtils;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.view.CircleImageView;

import java.util.HashMap;

public class DoctorDetailFragment extends DialogFragment {

    /**
     * Overwritten from the arguments in onActivityCreated, so the value used by loadData is the
     * one kept in the bundle.
     */
    private String doctorId;

    private TextView name;//姓名
    private TextView hospitalName;//位于的医院
    private CircleImageView circleImageView;//头像
    private TextView major;//科
    private TextView doctorTitle;//职称
    private TextView startNum;//星级

    private TextView doctorDetail;//详情

    private TextView advantage;//特长

    private LinearLayout ll_root;


    private View view;

    private void loadData() {


        // The id is joined straight onto the path, and no query parameters are sent; a null id
        // would put the text "null" into the path.
        HttpUtils.get(RequestUtils.getDocDetail + doctorId, new HashMap<String, String>(),
                new OneModelCallBack<DoctorDetailModel>() {

                    @Override
                    public void onResponse(DoctorDetailModel response) {
                        // Only on the success code has json2Model filled the doctor fields;
                        // otherwise only code and msg are set, so the message is shown instead of
                        // an empty profile.
                        if (response.getCode() == RequestCode.SUCCESS) {
                            showData(response);
                        } else {
                            ToastUtils.showLong(response.getMsg());
                        }
                    }

                    @Override
                    public Class getModel() {
                        return DoctorDetailModel.class;
                    }
                }

        );
    }

    /**
     * Needs initView to have run first, or every view field is still null. The star text already
     * carries its suffix and the avatar URL already has the host prepended, so both are shown as
     * they arrive.
     */
    public void showData(DoctorDetailModel response) {

        name.setText(response.getDoctorName());
        hospitalName.setText(response.getDocHospital());
        circleImageView.setURL(response.getUrl());
        major.setText(response.getDepartName());
        doctorTitle.setText(response.getDocTitle());
        startNum.setText(response.getDocStar());

        doctorDetail.setText(response.getDocIntroduction());//详情

        advantage.setText(response.getDocFeats());//特长

    }

    /**
     * Keeps the id that loadData() appends to the request URL.
     */
    public DoctorDetailFragment(String doctorId) {

        this.doctorId = doctorId;
        // The framework keeps the arguments bundle when it re-creates the fragment, but it does
        // not keep the field, so the id is stored in both places.
        setArguments(new Bundle());
        getArguments().putString("doctorId", doctorId);
    }

    /** For the system's re-creation of the dialog; the id comes back from the arguments. */
    public DoctorDetailFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up before the request starts, because showData() writes into them.
        // getView() is available here since onCreateView has already returned.
        initView();
        // When the system re-creates the fragment, the no-argument constructor leaves the field
        // null, so the id is taken from the bundle before loadData uses it.
        doctorId = getArguments().getString("doctorId");
        loadData();
        // The root layout fills the dialog content, so a tap anywhere on it dismisses the dialog.
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The size is set in onResume, when the dialog window exists. Example: a 1080×1920 display
        // gives a window of 972×1728 pixels, and the int casts drop any fraction.
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        //窗口的宽度
        int screenWidth = dm.widthPixels;
        //窗口高度
        int screenHeight = dm.heightPixels;

        getDialog().getWindow().setLayout((int) (screenWidth * 0.9), (int) (screenHeight * 0.9));
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here, and requestWindowFeature has to be called before any
        // content is set on the window, so the window is set up before the layout is inflated.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.none);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.detail_doctor_fragment, container);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * getView() is non-null only after onCreateView has returned, so this must not be called any
     * earlier.
     */
    private void initView() {
        name = (TextView) getView().findViewById(R.id.name);//医生姓名
        hospitalName = (TextView) getView().findViewById(R.id.hospital_name);//医院名称
        circleImageView = (CircleImageView) getView().findViewById(R.id.header);//头像
        major = (TextView) getView().findViewById(R.id.major);//科室
        doctorTitle = (TextView) getView().findViewById(R.id.doctor_title);//职位
        startNum = (TextView) getView().findViewById(R.id.start_num);//分数


        doctorDetail = (TextView) getView().findViewById(R.id.doctor_detail);//文字详情
        advantage = (TextView) getView().findViewById(R.id.advantage);//特长

        ll_root= (LinearLayout) getView().findViewById(R.id.root);
    }

}
