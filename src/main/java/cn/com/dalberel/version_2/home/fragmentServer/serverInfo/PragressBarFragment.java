/*
 * Draws a three-step order progress bar of circles joined by lines, with a label under each step.
 * onActivityCreated binds the views, which getView() only provides after onCreateView, and then
 * reads the "type", "tishi" and "lev2" arguments. updateStatus picks one of six painters from
 * type. Types 1–3 fill the steps progressively in the theme colour, types 4 and 6 paint every step
 * red and replace the middle label, and type 5 paints them green.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;

public class PragressBarFragment extends BaseV4Fragment {

    private View illnessStep;

    private View illnessStepLine;

    private View receptionStep;

    private View receptionStepLine;

    private View phoneStep;

    private TextView stepText1;
    private TextView stepText2;
    private TextView stepText3;
    /**
     * Values outside 1–6 leave the layout exactly as inflated.
     */
    private int type;
    /**
     * Read from the "tishi" argument. When the key is absent it stays null and the middle label is
     * left alone.
     */
    private String tip;
    private String lev2;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindViews();  // 找到所有控件的id

        // getArguments() must be non-null. Both shown activities always call setArguments before
        // adding this fragment.
        type = getArguments().getInt("type");  // 接收过来的状态
        tip = getArguments().getString("tishi");  // 提示文本
        lev2 = getArguments().getString("lev2");

        // The middle label is written in a fixed order: lev2 first, then tip in updateStatus, then
        // the text set by types 4–6. For example, type 4 with lev2 "等待见面" ends up showing "订单已取消".
        if (lev2 != null) {
            stepText2.setText(lev2);
        }

        updateStatus();
    }

    private void updateStatus() {
        if (tip != null) {
            stepText2.setText(tip);
        }

        if (type == 1) {
            showStep1();
        } else if (type == 2) {
            showStep2();
        } else if (type == 3) {
            showStep3();
        } else if (type == 4) {
            showCancelled();  // 订单已取消
        } else if (type == 5) {
            showCompleted();  // 订单已完成
        }
        else if (type == 6) {
            showRejected();  // 订单已拒绝
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pragressbar, null);
        return view;
    }

    private void bindViews() {
        // Every lookup goes through getView(), which is only non-null after onCreateView has
        // returned the inflated view.
        this.illnessStep = getView().findViewById(R.id.cril_bingqing);
        this.illnessStepLine = getView().findViewById(R.id.cril_bingqing_line);
        this.receptionStep = getView().findViewById(R.id.cril_jiezhne);
        this.receptionStepLine = getView().findViewById(R.id.cril_jiezhne_line);
        this.phoneStep = getView().findViewById(R.id.cril_phone);
        this.stepText1 = (TextView) getView().findViewById(R.id.tv_1);
        this.stepText2 = (TextView) getView().findViewById(R.id.tv_2);
        this.stepText3 = (TextView) getView().findViewById(R.id.tv_3);
    }

    // 第一步
    public void showStep1() {
        // Only the first circle and its label change. Both lines and the later steps keep their
        // layout defaults.
        this.illnessStep.setBackgroundResource(R.drawable.mine_status_message_shape);
        this.stepText1.setTextColor(getGrayColor());
    }

    // 前两步
    public void showStep2() {
        // Adds the second circle and the line joining steps one and two to what step 1 does.
        this.illnessStep.setBackgroundResource(R.drawable.mine_status_message_shape);
        this.stepText1.setTextColor(getGrayColor());
        this.stepText2.setTextColor(getGrayColor());
        this.receptionStep.setBackgroundResource(R.drawable.mine_status_message_shape);
        this.illnessStepLine.setBackgroundResource(R.color.theme_color);
    }

    // 全部三步
    public void showStep3() {
        // Fills all three circles and both connecting lines, and greys all three labels.
        this.illnessStep.setBackgroundResource(R.drawable.mine_status_message_shape);
        this.stepText1.setTextColor(getGrayColor());
        this.stepText2.setTextColor(getGrayColor());
        this.stepText3.setTextColor(getGrayColor());
        this.receptionStep.setBackgroundResource(R.drawable.mine_status_message_shape);
        this.phoneStep.setBackgroundResource(R.drawable.mine_status_message_shape);
        this.illnessStepLine.setBackgroundResource(R.color.theme_color);
        this.receptionStepLine.setBackgroundResource(R.color.theme_color);
    }

    // 订单已取消
    public void showCancelled() {
        this.illnessStep.setBackgroundResource(R.drawable.mine_status_message_shape_red);
        // INVISIBLE keeps the hidden labels' space in the layout, so the middle label does not
        // move.
        this.stepText1.setVisibility(View.INVISIBLE);  // 设置进度条左边文字隐藏
        this.stepText3.setVisibility(View.INVISIBLE);  // 设置进度条右边文字隐藏
        this.stepText2.setTextColor(getRedColor());  // 设置文本颜色
        this.stepText2.setText("订单已取消");
        this.receptionStep.setBackgroundResource(R.drawable.mine_status_message_shape_red);
        this.phoneStep.setBackgroundResource(R.drawable.mine_status_message_shape_red);
        this.illnessStepLine.setBackgroundResource(R.color.red_fe7621);
        this.receptionStepLine.setBackgroundResource(R.color.red_fe7621);
    }

    // 订单已完成
    public void showCompleted() {
        // Uses green shapes and lines, but the middle label still uses getRedColor.
        this.illnessStep.setBackgroundResource(R.drawable.mine_status_message_shape_greed);
        this.stepText1.setVisibility(View.INVISIBLE);  // 设置进度条左边文字隐藏
        this.stepText3.setVisibility(View.INVISIBLE);  // 设置进度条右边文字隐藏
        this.stepText2.setTextColor(getRedColor());  // 设置文本颜色
        this.stepText2.setText("订单已完成");
        this.receptionStep.setBackgroundResource(R.drawable.mine_status_message_shape_greed);
        this.phoneStep.setBackgroundResource(R.drawable.mine_status_message_shape_greed);
        this.illnessStepLine.setBackgroundResource(R.color.red_6dd6bc);
        this.receptionStepLine.setBackgroundResource(R.color.red_6dd6bc);
    }

    // 订单已拒绝
    private void showRejected() {
        // Same painting as showCancelled, differing only in the label text. ServerInfoActivity
        // reaches it through type 6.
        this.illnessStep.setBackgroundResource(R.drawable.mine_status_message_shape_red);
        this.stepText1.setVisibility(View.INVISIBLE);  // 设置进度条左边文字隐藏
        this.stepText3.setVisibility(View.INVISIBLE);  // 设置进度条右边文字隐藏
        this.stepText2.setTextColor(getRedColor());  // 设置文本颜色
        this.stepText2.setText("订单已拒绝");
        this.receptionStep.setBackgroundResource(R.drawable.mine_status_message_shape_red);
        this.phoneStep.setBackgroundResource(R.drawable.mine_status_message_shape_red);
        this.illnessStepLine.setBackgroundResource(R.color.red_fe7621);
        this.receptionStepLine.setBackgroundResource(R.color.red_fe7621);
    }

    /**
     * Resolves the colour through the host activity, so it works only while the fragment is
     * attached.
     */
    public int getGrayColor() {
        return getActivity().getResources().getColor(R.color.a333333);
    }

    public int getRedColor() {
        return getActivity().getResources().getColor(R.color.red_fe7621);
    }

}
