/*
 * Shows the detail page of a quick phone-consultation order. onCreate looks up the containers and
 * views, reads the "orderId" and "type" extras, and asks OrderInfoLoader for the order, with
 * JiSuOrderCallback receiving the result. showStatus then lays out the page: it always adds the
 * problem-log fragment and, depending on the service type, adds or sets the progress bar, the
 * doctor-guide fragment, the pay bar and the action button. onClick opens either the review screen
 * or the payment call screen, and the service type chooses which, not the clicked view.
 */
package cn.com.dalberel.version_2.home.fragmentServer.serverInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.view.CircleImageView;
import cn.com.dalberel.usereValuation.UsereValuationActivity;
import cn.com.dalberel.version_2.home.phone_call.PhoneCallActivity;

import java.io.Serializable;
import java.util.List;

public class JiSuTongHuaInfoActivity extends BaseServerInfoActivity implements View.OnClickListener {

    // 服务项目的类型
    int serviceType;

    private FrameLayout progressContainer;
    private FrameLayout problemContainer;
    private FrameLayout consultContainer;

    CircleImageView doctorHeadView;
    TextView doctorNameView;
    private Button actionButton;

    ServerInfoModel serverInfo;

    private FragmentManager fragmentManager;

    private RelativeLayout payBar;//待支付

    private OrderInfoLoader orderLoader;

    private String orderId;

    private ProblemLogFragment problemFragment;

    private DoctorGuideFragment guideFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBinder.bind(this);
        setContentView(R.layout.activity_jisutonghua_info);
        payBar = (RelativeLayout) findViewById(R.id.rl_zhifu);
        progressContainer = (FrameLayout) findViewById(R.id.jindu);
        problemContainer = (FrameLayout) findViewById(R.id.wenti_content);
        consultContainer = (FrameLayout) findViewById(R.id.zixun_content);
        actionButton = (Button) findViewById(R.id.qupinglun);
        doctorNameView = (TextView)findViewById(R.id.tele_doctor_name);
        doctorHeadView = (CircleImageView)findViewById(R.id.tele_doctor_head_img);
        actionButton.setOnClickListener(this);
        orderLoader = new OrderInfoLoader();
        orderId = getIntent().getStringExtra("orderId");
        fragmentManager = getSupportFragmentManager();
        serviceType = getIntent().getIntExtra("type", -1);
        // Called after fragmentManager and serviceType are set, because the fragment-adding
        // methods and showStatus read them.
        loadData();
    }

    @Override
    public void loadData() {
        orderLoader.load(orderId, new JiSuOrderCallback(this));
    }

    /**
     * 设置支付条。
     */
    public void setPayBarVisibility(int visibility) {
        payBar.setVisibility(visibility);
    }

    public void showProgress(int type) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PragressBarFragment fragment = new PragressBarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        // Adds without replacing, so repeated calls stack fragments in the jindu container; unlike
        // the home-visit page, no hint text is passed.
        fragmentTransaction.add(R.id.jindu,fragment);
        fragmentTransaction.commit();
    }

    public void showGuide(String description, String summary) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        guideFragment = new DoctorGuideFragment();
        Bundle bundle = new Bundle();
        // These key names match what DoctorGuideFragment reads, and that fragment puts the
        // "tvMiaoshu" text into its summary view.
        bundle.putString("tvMiaoshu", description);
        bundle.putString("tvZongjie", summary);
        guideFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.wenti_content,guideFragment);
        fragmentTransaction.commit();
    }

    public void showProblemLog(String duixiang, String miaoshu, List<String> pic) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        problemFragment = new ProblemLogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("duixiang", duixiang);
        bundle.putSerializable("tvMiaoshu", miaoshu);
        // The list must be Serializable, such as an ArrayList, or this cast throws
        // ClassCastException.
        bundle.putSerializable("pic", (Serializable) pic);
        problemFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.zixun_content,problemFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Only actionButton has this listener, so serviceType chooses the branch: 3 opens the
        // review screen, and 4 opens PhoneCallActivity with the type, order id and doctor id.
        // Other types do nothing.
        if (serviceType == 3) {
            // 去评论
            Intent intent = new Intent(this, UsereValuationActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("doctorId", serverInfo.getDoctorId());
            startActivity(intent);
        } else if (serviceType == 4) {
            // 去支付
            Intent intent = new Intent(this, PhoneCallActivity.class);
            intent.putExtra("type", serviceType);
            intent.putExtra("orderId", orderId);
            intent.putExtra("doctorId", serverInfo.getDoctorId());
            startActivity(intent);
        }

    }

    /**
     * The problem log is added for every type. Type 1 shows progress step 4 with no guide and
     * hides the button. Type 2 shows step 5 with the guide and hides the button. Type 3 shows step
     * 5 with the guide and relabels the button for review, leaving its visibility as the layout
     * sets it. Type 4 shows the pay bar and guide, no progress bar, and shows the button for
     * payment. Any other type, including the -1 default, shows only the problem log.
     */
    public void showStatus(List<String> picList, String duixiang,
                           String problemDesc, String guideDesc, String guideSummary) {
        showProblemLog(duixiang, problemDesc, picList);

        switch (serviceType) {
            case 1:
                setPayBarVisibility(View.GONE);
                showProgress(4);
                actionButton.setVisibility(View.GONE);
                break;
            case 2:
                setPayBarVisibility(View.GONE);
                showProgress(5);
                showGuide(guideDesc, guideSummary);
                actionButton.setVisibility(View.GONE);
                break;
            case 3:
                // 去评论
                setPayBarVisibility(View.GONE);
                showProgress(5);
                showGuide(guideDesc, guideSummary);
                actionButton.setText("去评论");
                break;
            case 4:
                // 去支付..
                setPayBarVisibility(View.VISIBLE);
                showGuide(guideDesc, guideSummary);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("去支付");
                break;
        }

    }
}
