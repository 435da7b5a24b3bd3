/*
 * Shows the editable order form for a doctor appointment, fed entirely from the launching intent.
 * onCreate inflates the layout and finds the three labels, then bindData reads the extras, fills
 * the title, price and service-time labels, and hands the ids and a request-formatted date to the
 * embedded MingyiYouyueUpdateInfoFragment. That fragment builds and submits the order.
 */
package cn.com.dalberel.version_2.home.mingyiYouyueUpdateInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.DateUtil;

public class MingyiYouyueUpdateInfoActivity extends BaseMvpActivity {

    private TextView titleView;

    /**
     * 服务时间
     */
    private TextView serviceTimeView;
    /**
     * 原价
     */
    private TextView priceView;

    /**
     * 服务包ID
     */
    public String serviceItemId;
    /**
     * 地址ID
     */
    public String addsId;
    /**
     * 时间ID
     */
    public String timeIndex;
    /**
     * 时间
     */
    public String date;
    /**
     * 原价
     */
    public String originalPrice;
    private String doctorName;
    private String endTime;
    private String handUrl;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the protected createInfoPresenter, so a subclass can swap in another
        // presenter by overriding that method alone.
        return createInfoPresenter();
    }

    protected MingyiYouyueUpdateInfoPresenter createInfoPresenter() {
        return new MingyiYouyueUpdateInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingyiyouyueupdateinfo);
        titleView = (TextView) findViewById(R.id.title_name);
        priceView = (TextView) findViewById(R.id.tv_jiage);
        serviceTimeView = (TextView) findViewById(R.id.tv_fuwu_time);
        // Must come after the findViewById calls, because bindData writes text into those views.
        bindData();
    }

    private void bindData() {
        Intent intent = getIntent();
        date = intent.getStringExtra("date");
        originalPrice = intent.getStringExtra("originalPrice");
        addsId = intent.getStringExtra("addsId");
        // Extra keys must match what the launching screen puts: this one is the lowercase
        // "timeindex", and the end time below comes from "bengentoendTime".
        timeIndex = intent.getStringExtra("timeindex");
        serviceItemId = intent.getStringExtra("serviceItemId");
        doctorName = intent.getStringExtra("doctorName");
        endTime = intent.getStringExtra("bengentoendTime");
        handUrl = intent.getStringExtra("handUrl");
        // The label joins the display-formatted date and the formatted range from endTime, with no
        // separator added here.
        serviceTimeView.setText(DateUtil.formatDisplayDate(date) + DateUtil.formatTimeRange(endTime));
        priceView.setText(getString(R.string.myyy_jiner, originalPrice));
        titleView.setText(getString(R.string.myyy_name, doctorName));
        MingyiYouyueUpdateInfoFragment fragment = (MingyiYouyueUpdateInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_youyue);
        // The fragment receives the date in request format rather than the display format used
        // above; the cast requires the fragment with id fragment_youyue to be this type.
        fragment.setOrderParams(serviceItemId, addsId, DateUtil.formatRequestDate(date), timeIndex, handUrl, doctorName, originalPrice);
    }

    @Override
    public void onClick(View v) {

    }
}
