/*
 * Drives the screen where a user rates a doctor for an order. The screen holds stars, a written
 * comment, tags that depend on the rating, and a follow toggle. doctorId and orderId come from the
 * launching intent; the presenter loads the doctor and the tag lists and calls back into
 * showDoctorInfo and setTagList. Changing the rating picks the tag group for that star count and
 * shows it. Submitting checks the rating and the text length, joins the selected tags, and asks
 * the presenter to submit; onEvaluationSubmitted then broadcasts "server_info" and closes the
 * screen.
 */
package cn.com.dalberel.usereValuation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.base.view.CircleImageView;
import cn.com.dalberel.base.view.ExStaggeredGridLayoutManager;
import cn.com.dalberel.base.view.NetWorkImageView;
import cn.com.dalberel.base.view.ResizeLayout;
import cn.com.dalberel.base.view.TitleBar;
import cn.com.dalberel.version_2.home.doctorWorkHome.BiaoQianModel;
import cn.com.dalberel.version_2.home.doctorWorkHome.DoctorWordModel;
import cn.com.dalberel.version_2.home.doctorWorkHome.TagAdapter;

import java.util.List;

/**
 * 用户评价界面
 */

public class UsereValuationActivity extends BaseMvpActivity implements
        RatingBar.OnRatingBarChangeListener {
    private TitleBar titleBar;

    private RatingBar ratingBar;
    private EditText commentEdit;
    private Button submitButton;
    private ResizeLayout resizeLayout;
    ScrollView scrollView;
    private RecyclerView tagRecyclerView;
    private ExStaggeredGridLayoutManager tagLayoutManager;
    /**
     * One entry per star level, in server order; index 0 belongs to one star.
     */
    private List<TagListModel> tagList;
    private TextView tvTip;

    private String doctorId, orderId;
    private NetWorkImageView doctorPic;
    private CircleImageView doctorHand;
    private TextView doctorName, titleDepartment, schoolName, buyCountText,
            collectCountText;

    private ImageView rightImage;
    /**
     * Starts at 1, not followed; showDoctorInfo sets it from the server, and each tap on
     * rightImage flips it.
     */
    private int con = 1;

    /**
     * The tag group for the current rating; its tags with type 1 are sent on submit.
     */
    private TagListModel selectedTag;


    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_eve_activity);

        // Dismissed in showDoctorInfo or onEvaluationSubmitted.
        LoadingHelper.show(this);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        rightImage = (ImageView) titleBar.findViewById(R.id.rightimage);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);
        rightImage.setImageResource(R.drawable.select);
        rightImage.setOnClickListener(this);
        doctorId = this.getIntent().getStringExtra("doctorId");
        orderId = this.getIntent().getStringExtra("orderId");
        ((EvaluationPresenter) presenter).start();
        ((EvaluationPresenter) presenter).loadDoctorInfo(doctorId);

        initViews();
        initDoctorViews();

    }

    private void initDoctorViews() {

        doctorPic = (NetWorkImageView) findViewById(R.id.doctor_pic);
        doctorHand = (CircleImageView) findViewById(R.id.doctor_hand);
        doctorName = (TextView) findViewById(R.id.name);
        titleDepartment = (TextView) findViewById(R.id.title_keshi);
        schoolName = (TextView) findViewById(R.id.school_name);
        buyCountText = (TextView) findViewById(R.id.tv_renshu);
        collectCountText = (TextView) findViewById(R.id.tv_fensishu);
    }

    private void initViews() {
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        commentEdit = (EditText) findViewById(R.id.edittext);
        submitButton = (Button) findViewById(R.id.pull_ok);
        resizeLayout = (ResizeLayout) findViewById(R.id.resizeLayout);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        tagRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        submitButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        tvTip = (TextView) findViewById(R.id.tv_tishi);


        resizeLayout.setmChangedListener(new KeyboardScrollListener(this));
    }

    private void setupTagList(TagListModel tagListModel) {
        // Three-column vertical grid; a new layout manager and adapter are made on every rating
        // change.
        tagLayoutManager = new ExStaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        tagRecyclerView.setLayoutManager(tagLayoutManager);
        TagAdapter tagAdapter = new TagAdapter(
                tagListModel.getBiaoQianModels(), R.layout.textview, true);
        tagRecyclerView.setAdapter(tagAdapter);
    }

    protected EvaluationPresenter createPresenter() {
        return new EvaluationPresenter(this);
    }

    //android平台下的事件监听
    @Override
    public void onClick(View v) {
        if (v == submitButton){
            String content = commentEdit.getText().toString();
            // Fractions are dropped, so 3.5 stars counts as 3, and anything below 1 counts as 0
            // and is rejected.
            int ratingInt = (int) ratingBar.getRating();
            if (ratingInt==0)
                ToastUtil.showTip("至少也要给一颗星吧");
            else if (content.length()<5)
                ToastUtil.showTip("多写几个评价吧");
            else {
                String rating = String.valueOf(ratingInt);

                LoadingHelper.show(this);
                // Stays empty when no rating has picked a tag group yet.
                String tag = "";
                if (selectedTag != null) {
                    List<BiaoQianModel> biaoQianModels = selectedTag
                            .getBiaoQianModels();
                    for (int i = 0; i < biaoQianModels.size(); i++) {
                        // Only tags with type 1 are kept. For A (type 1), B (type 0) and C (type
                        // 1) this builds "A,C,", and the trailing comma is then cut to give "A,C".
                        tag += biaoQianModels.get(i).getType() == 1 ? biaoQianModels.get(i)
                                .getText()+"," : "";
                    }
                    if (tag.endsWith(","))
                        tag = tag.substring(0,tag.length()-1);
                }
                ((EvaluationPresenter)presenter).submitEvaluation(orderId,
                        content, rating, tag);
            }
        } else if (rightImage == v){
            // con == 0 means the doctor is currently followed
            if (con == 0) {
                con = 1;
                rightImage.setImageResource(R.drawable.select);
                ((EvaluationPresenter) presenter).cancelConcern(doctorId);
            } else {
                rightImage.setImageResource(R.drawable.select_pre);
                con = 0;
                ((EvaluationPresenter) presenter).addConcern(doctorId);
            }
        }
    }

    public void onEvaluationSubmitted(){
        LoadingHelper.dismiss();
        ToastUtil.show("评论提交成功");
        // Other parts of the app listening for "server_info" are told before this screen closes.
        this.sendBroadcast(new Intent("server_info"));
        finish();
    }

    public void setTagList(List<TagListModel> tagList) {
        // Stored only; tags appear once the rating next changes and onRatingChanged reads this
        // list.
        this.tagList = tagList;
    }

    //定义方法，通过接口显示的内容
    public void showDoctorInfo(DoctorWordModel doctorWordModel) {
        // 是否关注
        con = doctorWordModel.getConcernFlag() ? 0 : 1;
        // The icon defaults to R.drawable.select, so it only needs changing when the doctor is
        // already followed.
        if (doctorWordModel.getConcernFlag())
            rightImage.setImageResource(R.drawable.select_pre);
        // A non-empty large picture is shown and the round avatar is hidden; otherwise the avatar
        // loads the head image URL.
        if (doctorWordModel.getBigUrl() != null
                && !"".equals(doctorWordModel.getBigUrl())) {
            doctorPic.setURL(doctorWordModel.getBigUrl());
            doctorHand.setVisibility(View.GONE);
        } else {
            doctorHand.setURL(doctorWordModel
                    .getHeadUrl());
        }
        doctorName.setText(doctorWordModel.getDoctorName());
        // Title and department on one line, separated by five spaces.
        titleDepartment.setText(String.format("%s     %s",
                doctorWordModel.getDocTitle(),
                doctorWordModel.getThirdDepartName()));
        schoolName.setText(doctorWordModel
                .getHospitalName());
        buyCountText.setText(doctorWordModel.getBuyCount());
        collectCountText.setText(doctorWordModel
                .getCollectCount());
        LoadingHelper.dismiss();
    }

    //星级评论
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Before setTagList has run, rating changes leave the tags and hint untouched.
        if (tagList != null) {
            if ((int) rating == 0)
                rating = 1;
            selectedTag = tagList.get((int) rating - 1);
            setupTagList(selectedTag);
            // The hint text shows the star description of the chosen group.
            tvTip.setText(selectedTag.getStarDesc());
        }
    }
}
