/*
 * Fills the doctor card's photo, name, title, hospital and department from the answer.
 */
package cn.com.dalberel.version_2.home.phone_call;

import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.PriceUtils;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWordModel;

/**
 * Fills the doctor card of the "doctor will call" step.
 */
public class DoctorInfoCallback extends OneModelCallBack<DoctorWordModel> {
    private final GouTongFragment fragment;

    public DoctorInfoCallback(GouTongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class<DoctorWordModel> getModel() {
        return DoctorWordModel.class;
    }

    @Override
    public void onResponse(DoctorWordModel m) {
        // Skips both a refused answer and a fragment whose view is gone, since then there is no
        // card to fill.
        if (m.getCode() != RequestCode.SUCCESS || fragment.getView() == null) {
            return;
        }
        // The photo address passes through PriceUtils.formatUrl before loading; the department
        // text comes from getThirdDepartName.
        fragment.avatarView.setURL(PriceUtils.formatUrl(m.getHeadUrl()));
        fragment.doctorNameView.setText(m.getDoctorName());
        fragment.doctorTitleView.setText(m.getDocTitle());
        fragment.hospitalView.setText(m.getHospitalName());
        fragment.departmentView.setText(m.getThirdDepartName());
    }
}
