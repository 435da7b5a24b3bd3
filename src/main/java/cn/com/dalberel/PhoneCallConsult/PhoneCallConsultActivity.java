/*
 * Shows one phone consultation. The consultation id comes from the launching intent, and the
 * presenter fetches it. The presenter's callback then hands a parsed model to showData, which
 * fills the doctor header, the problem text, the images, the guidance and the advice. The model
 * kept by showData also drives the avatar tap, which opens DoctorDetailFragment only once data has
 * arrived.
 */
package cn.com.dalberel.PhoneCallConsult;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.DoctorDetail.DoctorDetailFragment;
import cn.com.dalberel.R;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.utils.HtmlUtils;
import cn.com.dalberel.base.view.CircleImageView;
import cn.com.dalberel.base.view.NineGridlayout;

import java.util.List;

/**
 * 电话咨询步骤
 */

public class PhoneCallConsultActivity extends BaseMVPActivity<PhoneCallConsultActivity,PhoneCallConsultPresenter> implements PhoneCallConsultImp{
    private TextView time;
    private CircleImageView circleImageView;
    private TextView name;
    private TextView major;
    private TextView doctorTitle;
    private TextView hospitalName;
    private TextView starNum;
    private NineGridlayout nineGridlayou;
    private TextView request;
    private TextView requestContent;
    private TextView instructor;
    private TextView instructorContent;
    private TextView suggest;
    private TextView suggestContent;
    private String consultId;
    private PhoneCallConsultModel model;//点击医生头像使用
    private List<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_back);
        // Null when the intent has no such extra; then no request is sent and the screen keeps its
        // layout defaults.
        consultId = getIntent().getStringExtra("consultId");
        // initView must run first, because initEvent attaches to circleImageView and showData
        // writes to every view bound there.
        initView();
        initEvent();
        if(consultId != null){
            mPresents.getData(consultId);
        }
    }

    private void initData() {
        request.setText(HtmlUtils.formHtml(15,request.getText().toString()));
        instructor.setText(HtmlUtils.formHtml(15,instructor.getText().toString()));
        suggest.setText(HtmlUtils.formHtml(15,suggest.getText().toString()));
    }

    private void initEvent() {
        // The activity itself is the listener, so taps reach onClick below.
        circleImageView.setOnClickListener(this);
    }

    private void initView() {
        circleImageView = (CircleImageView) findViewById(R.id.header);
        time = (TextView) findViewById(R.id.time);
        name = (TextView) findViewById(R.id.name);
        major = (TextView) findViewById(R.id.major);
        doctorTitle = (TextView) findViewById(R.id.doctor_title);
        hospitalName = (TextView) findViewById(R.id.hospital_name);
        starNum = (TextView) findViewById(R.id.start_num);
        nineGridlayou = (NineGridlayout) findViewById(R.id.niegridlayout);
        request = (TextView) findViewById(R.id.request);
        requestContent = (TextView) findViewById(R.id.request_content);
        instructor = (TextView) findViewById(R.id.instructor);
        instructorContent = (TextView) findViewById(R.id.instructor_content);
        suggest = (TextView) findViewById(R.id.suggest);
        suggestContent = (TextView) findViewById(R.id.suggest_content);
    }

    @Override
    public void onClick(View v) {
        // model stays null until showData runs, so taps made before the response arrives do
        // nothing.
        if (model != null)
            new DoctorDetailFragment(model.getDoctorId()).show(getFragmentManager(),"");
    }

    @Override
    protected PhoneCallConsultPresenter createPresenter() {
        // The activity passes itself as the view interface the presenter reports to.
        return new PhoneCallConsultPresenter(this);
    }

    @Override
    public void showData(PhoneCallConsultModel model) {
        this.model = model;
        requestContent.setText(model.getConsultTitle());
        instructorContent.setText(model.getDoctorDirect());
        suggestContent.setText(model.getDoctorSuggest());
        time.setText(model.getConsultDate());
        // getUrls never returns null, so the grid gets an empty list when no files were parsed.
        nineGridlayou.setUrls(model.getUrls());
        circleImageView.setURL(model.getDoctorUrl());
        name.setText(model.getDoctorName());
        doctorTitle.setText(model.getDocTitle());
        hospitalName.setText(model.getDocHospital());
        // star already carries its unit from the model, e.g. "4.5分".
        starNum.setText(model.getStar());
        major.setText(model.getDepartName());
    }
}
