/*
 * Builds a doctor profile screen on the MVP base activity. onCreate inflates the layout and looks
 * up the photo, name, department, school, count, motto, introduction and title bar views into
 * fields. The base class obtains its presenter through initPresenter, which delegates to
 * createPresenter.
 */
package cn.com.dalberel.version_2.home.DoctorInfo;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.view.NetWorkImageView;
import cn.com.dalberel.base.view.TitleBar;

public class DoctorInfoActivity extends BaseMvpActivity {

    private NetWorkImageView doctorPhoto;       // 医生头像
    private TextView doctorName;                // 医生姓名
    private TextView department;                // 科室
    private TextView school;                    // 毕业院校
    private TextView practiceCount;             // 看诊人数
    private TextView fanCount;                  // 粉丝数
    private TextView motto;                     // 座右铭
    private TextView introduction;              // 个人简介
    private TitleBar titleBar;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_doctor_info2);
        // Must follow setContentView, because findViewById only searches the inflated layout;
        // called earlier, every field would be null.
        bindViews();
    }

    /**
     * Protected so a subclass can supply a different presenter; initPresenter returns whatever
     * this builds, and this activity itself is passed to the presenter.
     */
    protected DoctorInfoPresenter createPresenter() {
        return new DoctorInfoPresenter(this);
    }

    /** 绑定控件 */
    private void bindViews() {
        doctorPhoto = (NetWorkImageView) findViewById(R.id.doctor_pic);
        doctorName = (TextView) findViewById(R.id.name);
        department = (TextView) findViewById(R.id.title_keshi);
        school = (TextView) findViewById(R.id.school_name);
        practiceCount = (TextView) findViewById(R.id.tv_renshu);
        fanCount = (TextView) findViewById(R.id.tv_fensishu);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        motto = (TextView) findViewById(R.id.mingyan);
        introduction = (TextView) findViewById(R.id.content);
    }
}
