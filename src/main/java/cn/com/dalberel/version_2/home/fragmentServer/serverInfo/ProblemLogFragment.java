/*
 * Shows the patient's problem record: the recipient, the description, a picture grid and an
 * optional feedback time. All of these come from the arguments put by the activities'
 * showProblemLog. onActivityCreated binds the views first and then fills them, because both steps
 * need getView().
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.view.NineGridlayout;

public class ProblemLogFragment extends BaseV4Fragment {

    private TextView duixiangTextView;

    private TextView miaoshuTextView;

    private NineGridlayout niegridlayout;

    private TextView tvTimeTitle;

    private TextView tvTime;

    private String timeStr;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_problem_log, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        fillData();
    }

    private void fillData() {
        this.duixiangTextView.setText(getArguments().getString("duixiang"));
        this.miaoshuTextView.setText(getArguments().getString("tvMiaoshu"));
        // 问题图片
        this.niegridlayout.setUrls(getArguments().getStringArrayList("pic"));
        this.timeStr = getArguments().getString("timeStr");
        // ServerInfoActivity never puts "timeStr", so on that screen the time title and value keep
        // their layout visibility.
        if (timeStr != null) {
            this.tvTimeTitle.setVisibility(View.VISIBLE);//病情反馈时间title显示
            this.tvTime.setVisibility(View.VISIBLE); //病情反馈时间内容显示
            this.tvTime.setText(timeStr);
        }

    }

    private void bindViews() {
        this.duixiangTextView = ((TextView) getView().findViewById(R.id.tv_duixiang));
        this.miaoshuTextView = ((TextView) getView().findViewById(R.id.tv_miaoshu));
        this.niegridlayout = ((NineGridlayout) getView().findViewById(R.id.niegridlayout));

        this.tvTimeTitle = ((TextView) getView().findViewById(R.id.tv_title_time));
        this.tvTime = ((TextView) getView().findViewById(R.id.tv_time));
    }
}
