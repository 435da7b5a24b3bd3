/*
 * Shows the grid of service entries on the home tab and routes each tap. Two entries open
 * activities directly. Video consult only shows a toast. Quick call first needs login and then
 * checks the local hour of day. Within the allowed hours it asks the server for service status
 * through HttpUtils with a ServiceStatusCallback holding this fragment; otherwise it shows
 * WaitFragmentDialog.
 */
package cn.com.dalberel.version_2.home.fragmentHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.http.HttpUtils;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.CloudLoginUtil;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.version_2.home.dialogFragment.WaitFragmentDialog;
import cn.com.dalberel.version_2.home.doctorcometohome.DoctorComeHomeListActivity;
import cn.com.dalberel.version_2.home.mingyiyouyunActivity.MingYiYouYueActivity;

import java.util.Calendar;

public class ServerHomeFragment extends BaseV4Fragment implements View.OnClickListener {
    private LinearLayout doctorComeLayout,quickCallLayout, appointmentLayout,videoConsultLayout;

    /**
     * HomeFragment supplies this before adding the fragment.
     */
    private HomeFragmentCallback listener;

    public void setListener(HomeFragmentCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound before listeners are attached, because setClickListeners dereferences
        // each layout field.
        findViews();
        setClickListeners();
    }

    private void setClickListeners() {
        doctorComeLayout.setOnClickListener(this);
        quickCallLayout.setOnClickListener(this);
        videoConsultLayout.setOnClickListener(this);
        appointmentLayout.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_server, null);
    }

    private void findViews() {
        doctorComeLayout = (LinearLayout) getView().findViewById(R.id.yishengdaojia);
        quickCallLayout = (LinearLayout) getView().findViewById(R.id.jisudianhua);
        videoConsultLayout = (LinearLayout) getView().findViewById(R.id.video_consult);
        appointmentLayout = (LinearLayout) getView().findViewById(R.id.mingyiyouyue);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yishengdaojia:
                Intent doctorIntent = new Intent(getActivity(), DoctorComeHomeListActivity.class);
                startActivity(doctorIntent);
                break;
            case R.id.mingyiyouyue:
                Intent appointmentIntent = new Intent(getActivity(), MingYiYouYueActivity.class);
                startActivity(appointmentIntent);
                break;
            case R.id.jisudianhua:
                // When needLogin() returns true, nothing else happens on this tap.
                if (!CloudLoginUtil.needLogin()) {
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    // outside service hours the wait dialog is shown instead
                    if (hour >8&&hour<22){
                        requestServiceStatus();
                    }else {
                        WaitFragmentDialog waitDialogFragment = new WaitFragmentDialog();
                        waitDialogFragment.show(getFragmentManager(),"");
                    }
                }
                break;
            case R.id.video_consult:
                ToastUtil.show("视频问诊暂停服务", 2);
                break;
            default:
                break;
        }
    }

    /**
     * Sends no parameters. The outcome is handled only in ServiceStatusCallback, which receives
     * this fragment.
     */
    public void requestServiceStatus(){
        HttpUtils.sendRequest(ApiConfig.SERVICE_STATUS_URL, null, new ServiceStatusCallback(this));
    }
}
