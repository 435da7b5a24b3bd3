/*
 * Shows a doctor's profile page. onCreate reads the doctor id, the service list and the doctor
 * type from the launching Intent, builds the views and the horizontal service strip, then asks the
 * presenter to load the detail. The reply arrives through success(DoctorDetail), which fills the
 * texts, the collect checkbox and the review row. A click on the collect box changes a local
 * counter and posts the new state, and a click on the more frame opens the full review list.
 * collectCount is the state that initData and onClick share.
 */
package cn.com.dalberel.doctorDetail1_5;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.utils.TimeUtil;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.base.view.CircleImageView;
import cn.com.dalberel.doctorComeHome.GdHotService;
import cn.com.dalberel.moreEvealuate.MoreEvealuateActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DoctorDetailActivity extends BaseMVPActivity<DoctorDetailActivity, DoctorDetailPresenter> implements DoctorDetailImp {

    private View line;

    private TextView tv_doctorDetail;
    private RelativeLayout rl_pingjia;
    private RecyclerView recyclerView;
    private FrameLayout frameLayoutMore;
    private CheckBox cb_Hand;

    private TextView tv_see;
    private TextView tv_wantSee;
    private CircleImageView docdetail_head;

    private TextView zanzhu; //暂无评价

    private TextView doctor_title;
    private TextView keshi;
    private TextView hisadress;

    private TextView tv_total; // 评价数量

    private StaggeredGridLayoutManager HGridLayout;

    /**
     * Services passed in through the "servermodels" extra. The field must be set before initView,
     * which hands it to the adapter.
     */
    private List<GdHotService> allResponse;
    /**
     * Collect count, seeded from sumCollect and changed locally on each toggle without waiting for
     * the server.
     */
    private int collectCount;
    private String doctorId;
    private TextView doctorName;
    private String doctorType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_dateil);
        doctorId = getIntent().getStringExtra("doctorId");
        allResponse = (List<GdHotService>) getIntent().getSerializableExtra("servermodels");
        doctorType = getIntent().getStringExtra("doctorType");
        // initView runs after allResponse is read, so the adapter gets the list. It also runs
        // before the request, so the views exist when success fills them.
        initView();
        mPresents.doctorDetail(doctorId);
        initEvent();
    }

    private void initData(DoctorDetail doctorDetail) {

        // Integer.valueOf parses the server's string. A non-numeric value throws
        // NumberFormatException here.
        collectCount = Integer.valueOf(doctorDetail.getSumCollect());
        docdetail_head.setURL(doctorDetail.getUrl());
        doctorName.setText(doctorDetail.getUserName());
        tv_doctorDetail.setText(doctorDetail.getDoc_introduction());
        doctor_title.setText(doctorDetail.getDoc_title());
        keshi.setText(doctorDetail.getDepartName());
        hisadress.setText(doctorDetail.getDoc_hospital());
        // The layout text of each of these three views serves as a format pattern. Each pattern is
        // replaced by itself formatted with the matching server count.
        tv_see.setText(String.format(tv_see.getText().toString(), doctorDetail.getSelectedCount()));
        tv_wantSee.setText(String.format(tv_wantSee.getText().toString(), doctorDetail.getSumCollect()));
        tv_total.setText(String.format(tv_total.getText().toString(), doctorDetail.getTotal()));

        // The box is checked only when isCollect is exactly "1".
        cb_Hand.setChecked(doctorDetail.getIsCollect().equals("1"));

        // With no reviews, the placeholder is shown and the review row hidden. Otherwise the row's
        // name, time and content are filled and its divider is hidden.
        if (doctorDetail.getTotal().equals("0")) {
            zanzhu.setVisibility(View.VISIBLE);
            rl_pingjia.setVisibility(View.GONE);
        } else {
            TextView textViewName = (TextView) rl_pingjia.findViewById(R.id.username);
            textViewName.setText(doctorDetail.getJudgeUserName());
            TextView tv_time = (TextView) rl_pingjia.findViewById(R.id.time);
            tv_time.setText(TimeUtil.YYYY__MM__DD(doctorDetail.getJudgeCreateTime()));
            TextView tv_content = (TextView) rl_pingjia.findViewById(R.id.dateil);
            line = rl_pingjia.findViewById(R.id.line);
            line.setVisibility(View.GONE);
            tv_content.setText(doctorDetail.getJudgeContent());
        }
    }

    private void initEvent() {
        frameLayoutMore.setOnClickListener(this);
    }

    private void initView() {
        tv_doctorDetail = (TextView) findViewById(R.id.doctor_detail);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        frameLayoutMore = (FrameLayout) findViewById(R.id.fl_more);
        cb_Hand = (CheckBox) findViewById(R.id.hand);
        tv_see = (TextView) findViewById(R.id.tv_see);
        tv_wantSee = (TextView) findViewById(R.id.tv_want_see);
        zanzhu = (TextView) findViewById(R.id.zanzhu);
        rl_pingjia = (RelativeLayout) findViewById(R.id.rl_pingjia);
        doctorName = (TextView) findViewById(R.id.doctorname);
        doctor_title = (TextView) findViewById(R.id.doctor_title);
        keshi = (TextView) findViewById(R.id.keshi);
        hisadress = (TextView) findViewById(R.id.hisadress);

        tv_total = (TextView) findViewById(R.id.total);

        docdetail_head = (CircleImageView) findViewById(R.id.docdetail_head);

        HGridLayout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(HGridLayout);
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(allResponse, R.layout.doctor_server, doctorType);
        recyclerView.setAdapter(adapter);

        cb_Hand.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hand:
                MobclickAgent.onEvent(this, "3_2");
                // isChecked already holds the new state at click time, so checking raises the
                // count and unchecking lowers it. For example, 5 becomes 6 and the text reads
                // "6人收藏".
                collectCount = (cb_Hand.isChecked() ? collectCount + 1 : collectCount - 1);
                // Sends "1" to collect or "0" to remove. The shown count does not wait for the
                // reply.
                mPresents.doctorCollect(cb_Hand.isChecked() ? "1" : "0", doctorId);
                tv_wantSee.setText(String.format("%d人收藏", collectCount));
                break;
            case R.id.fl_more:
                // Opens the full review list for the same doctor id.
                MobclickAgent.onEvent(this, "3_4_1");
                Intent intent = new Intent(this, MoreEvealuateActivity.class);
                intent.putExtra("doctorId", doctorId);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected DoctorDetailPresenter createPresenter() {
        return new DoctorDetailPresenter(this);
    }

    /**
     * The presenter calls this with the parsed detail, and all UI filling starts here.
     */
    @Override
    public void success(DoctorDetail doctorDetail) {
        initData(doctorDetail);
    }

    @Override
    public void success() {

    }

    @Override
    public void failed(String msg) {
        // Shows the message as a short toast.
        ToastUtils.showShort(msg);
    }
}
