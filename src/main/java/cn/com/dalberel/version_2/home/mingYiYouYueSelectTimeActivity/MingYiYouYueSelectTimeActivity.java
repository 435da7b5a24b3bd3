/*
 * Hosts the date and time booking screen. onCreate reads the booking extras and asks the presenter
 * to load the doctor's days, and onListLoaded hands the result to showTimeList. showTimeList
 * builds a left fragment listing the days and a right fragment showing slots for the initially
 * selected day. Picking a day in the left list calls onItemSelected, which records the day and
 * makes the right fragment reload its slots. The booking button reads the chosen slot from the
 * right fragment and the chosen day from selectedModel, then forwards both, with the extras, to
 * the info-entry screen.
 */
package cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.base.view.TitleBar;
import cn.com.dalberel.version_2.home.dialogFragment.MingYiYouYunFragment;
import cn.com.dalberel.version_2.home.mingyiYouyueUpdateInfo.MingyiYouyueUpdateInfoActivity;

import java.io.Serializable;
import java.util.List;

public class MingYiYouYueSelectTimeActivity extends BaseActivity implements View.OnClickListener ,TimeSelectListener{

    private String serviceItemId;
    private String handUrl;
    private String doctorId;
    private String doctorName;
    private String originalPrice;
    private TitleBar titleBar;
    private Button bookButton;
    private TextView helpText;
    private MingYiYouYueSelectTimeLeftFragment leftFragment;
    private MingYiYouYueSelectModel selectedModel;
    private MingYiYouYueSelectTimeRightFragment rightFragment;

    /**
     * Delegates to newPresenter so the presenter is a MingYiYouYuePresenter, the type onCreate
     * casts it to; any override of newPresenter must keep that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

     protected MingYiYouYuePresenter newPresenter() {
        return new MingYiYouYuePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingyiyouyueselect);
        initViews();
        // Extras are read after initViews. doctorId is only used to request the day list, and the
        // others are forwarded on booking.
        serviceItemId = getIntent().getStringExtra("serviceItemId");
        originalPrice = getIntent().getStringExtra("originalPrice");
        doctorId = getIntent().getStringExtra("doctorId");
        doctorName = getIntent().getStringExtra("doctorName");
        handUrl = getIntent().getStringExtra("handUrl");
        ((MingYiYouYuePresenter)presenter).loadServiceItems(doctorId);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        bookButton = (Button) findViewById(R.id.bt_yuyue);
        helpText = (TextView) titleBar.findViewById(R.id.ok);
        helpText.setVisibility(View.VISIBLE);
        helpText.setOnClickListener(this);
        helpText.setText("说明");
        bookButton.setOnClickListener(this);
    }


    private void showExplanation() {
        new MingYiYouYunFragment().show(getSupportFragmentManager(), "");
    }

    @Override
    public void onClick(View v) {
        if (v==helpText) showExplanation();
        else if (bookButton==v) submitBooking();
    }

    /**
     * The slot is checked before the day, so when neither is chosen only the slot message shows.
     * Both come from state kept elsewhere: the slot from the right fragment's adapter and the day
     * from selectedModel.
     */
    public void submitBooking() {
        TimeSlot slot = getSelectedSlot();
        if (slot == null) {
            ToastUtil.show("请选择时间节点");
        }
        else {
            if (selectedModel==null){
                ToastUtil.show("请选择日期");
                return;
            }
            Intent intent = new Intent(this, MingyiYouyueUpdateInfoActivity.class);
            intent.putExtra("date",selectedModel.getLongTime());
            intent.putExtra("originalPrice",originalPrice);
            intent.putExtra("addsId",getSelectedSlot().getAddsId());
            intent.putExtra("timeindex",getSelectedSlot().getTimeIndex());
            intent.putExtra("serviceItemId",serviceItemId);
            intent.putExtra("doctorName",doctorName);
            intent.putExtra("handUrl", handUrl);
            intent.putExtra("bengentoendTime", getSelectedSlot().getEndTime());
            startActivity(intent);
        }
    }

    public void showTimeList(List<MingYiYouYueSelectModel> list){
        // An empty list closes the screen after the toast, so neither fragment is created.
        if (list.size()==0){
            ToastUtil.show("暂无时间可约");
            finish();
        }else {
            leftFragment = new MingYiYouYueSelectTimeLeftFragment();
            leftFragment.setListener(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", (Serializable) list);
            leftFragment.setArguments(bundle);
            FragmentTransaction transactionLeft = getSupportFragmentManager().beginTransaction();
            transactionLeft.add(R.id.left_fragment,leftFragment);
            transactionLeft.show(leftFragment);
            transactionLeft.commit();

            rightFragment = new MingYiYouYueSelectTimeRightFragment();
            Bundle rightBundle = new Bundle();
            // The last day's selectIndex holds the first bookable day's position, or 0 when no day
            // is bookable. For example, with days 0 to 2 and day 1 the first bookable,
            // list.get(2).getSelectIndex() is 1 and day 1 is shown.
            selectedModel = list.get(list.get(list.size() - 1).getSelectIndex());
            rightBundle.putSerializable("model", selectedModel);
            rightBundle.putString("serviceItemId", serviceItemId);
            FragmentTransaction transactionRight = getSupportFragmentManager().beginTransaction();
            rightFragment.setArguments(rightBundle);
            transactionRight.add(R.id.right_fragment, rightFragment);
            transactionRight.show(rightFragment);
            transactionRight.commit();
        }

    }

    /**
     * Assumes showTimeList already created rightFragment. Only the day's timestamp, address and
     * time strings are passed, and the fragment keeps its earlier serviceItemId.
     */
    @Override
    public void onItemSelected(MingYiYouYueSelectModel item, int position){
        selectedModel = item;
        rightFragment.loadTimes(item.getLongTime(),item.getAddrString(),item.getTimeString());
    }

    /**
     * Returns null before showTimeList has run, and also while the right fragment has no adapter.
     */
    public TimeSlot getSelectedSlot() {
        return rightFragment == null ? null : rightFragment.getSelectedSlot();
    }

    public void onListLoaded(List<MingYiYouYueSelectModel> result) {
        showTimeList(result);
    }
}
