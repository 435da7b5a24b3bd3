/*
 * Shows the doctor's guidance for a consultation from two string arguments, "tvMiaoshu" and
 * "tvZongjie". onActivityCreated looks up the views once the layout exists, and bindArguments then
 * fills them.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;

public class DoctorGuideFragment extends BaseV4Fragment {

    private TextView titleView;

    private TextView summaryView;

    private TextView guideView;

    private TextView descriptionView;

    private String summaryText;

    private String descriptionText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before bindArguments, which writes to these views.
        findViews();
        bindArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_guide, null);

        return view;
    }

    /**
     * The texts are cross-wired: the "tvMiaoshu" text goes into the summary view and the
     * "tvZongjie" text into the description view. When "tvMiaoshu" is null or empty, the title,
     * summary and guide views are hidden and the description view shows only a hint that the
     * doctor is still preparing the guidance; the "tvZongjie" text is then not shown.
     */
    private void bindArguments() {
        summaryText = getArguments().getString("tvZongjie");
        descriptionText = getArguments().getString("tvMiaoshu");
        if (descriptionText != null && !descriptionText.equals("")) {

            summaryView.setText(descriptionText);
            descriptionView.setText(summaryText);
        } else {
            titleView.setVisibility(View.GONE);
            summaryView.setVisibility(View.GONE);
            guideView.setVisibility(View.GONE);
            descriptionView.setHint("医生正在为您生成中.....");
        }
    }

    private void findViews() {
        titleView = (TextView)getView().findViewById(R.id.tv_title_zixun);
        summaryView = (TextView) getView().findViewById(R.id.tv_zongjie);
        guideView = (TextView) getView().findViewById(R.id.tv_zhidao);
        descriptionView = (TextView) getView().findViewById(R.id.tv_miaoshu);
    }
}
