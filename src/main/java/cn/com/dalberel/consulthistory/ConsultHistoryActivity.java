/*
 * Shows the user's consult history as two swipeable pages, online first and phone second, each a
 * ConsultHistoryFragment inside a ViewPager. Tapping a tab label moves the pager, and swiping
 * reaches onPageSelected, so both paths go through changeButtonBackGroud. That keeps the
 * highlighted tab and selectedTab in step with the visible page. The request button opens
 * PhoneConsultActivity with the current tab index. onCreate must run initView before initEvent and
 * initData, because both of those read the views it finds.
 */
package cn.com.dalberel.consulthistory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.baseAdapter.BaseViewPagerAdapter;
import cn.com.dalberel.base.code.EnumType;
import cn.com.dalberel.base.utils.UIUtils;
import cn.com.dalberel.consult.PhoneConsultActivity;

import java.util.ArrayList;
import java.util.List;

public class ConsultHistoryActivity extends BaseMVPActivity<ConsultHistoryActivity,ConsultHistoryPresenter> implements ConsultHistoryImp,ViewPager.OnPageChangeListener{
    private TextView tv_Online;
    private TextView tv_onPhone;
    private TextView tv_Request;
    private FrameLayout fl_back;
    private ViewPager viewPager;
    private List<Fragment> listFragment;
    private ConsultHistoryFragment onLineHistoryFragment;
    private ConsultHistoryFragment onPhoneHistoryFragment;
    private BaseViewPagerAdapter baseViewPagerAdapter;
    /**
     * Index of the highlighted tab, 0 for online and 1 for phone. It stays at the int default 0
     * until a tab is chosen or a page is selected.
     */
    private int selectedTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consult_history);
        // initEvent and initData call methods on the fields set here, so running them first would
        // throw NullPointerException.
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        listFragment=new ArrayList<>();
         // The order of the list fixes the page indexes: 0 is online and 1 is phone, the same
         // numbers onClick and changeButtonBackGroud use.
         onLineHistoryFragment = new ConsultHistoryFragment(EnumType.ConsultType.ONLINE);
        onPhoneHistoryFragment = new ConsultHistoryFragment(EnumType.ConsultType.ONPHONE);
        listFragment.add(onLineHistoryFragment);
        listFragment.add(onPhoneHistoryFragment);
        baseViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), listFragment);
        viewPager.setAdapter(baseViewPagerAdapter);
    }

    private void initEvent() {
        tv_Online.setOnClickListener(this);
        tv_onPhone.setOnClickListener(this);
        tv_Request.setOnClickListener(this);
        // Routes swipes to onPageSelected so the tab styling follows the page.
        viewPager.setOnPageChangeListener(this);
        fl_back.setOnClickListener(this);
    }

    private void initView() {
        tv_Online = (TextView) findViewById(R.id.online);
        tv_onPhone = (TextView) findViewById(R.id.onphone);
        tv_Request = (TextView)findViewById(R.id.request);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        fl_back = (FrameLayout)findViewById(R.id.back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.online:
                viewPager.setCurrentItem(0);
                // ViewPager reports onPageSelected only when the page actually changes, so the
                // direct call also restyles the tabs when the tapped tab's page is already
                // showing.
                changeButtonBackGroud(0);
                break;
            case R.id.onphone:
                viewPager.setCurrentItem(1);
                changeButtonBackGroud(1);
                break;
            case R.id.request:
                Intent intent = new Intent(UIUtils.getContext(), PhoneConsultActivity.class);
                // Sends the tab index as an int, not the enum's code.
                intent.putExtra("consultType",selectedTab);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
    /**
     * Resets both tabs to grey text on the grey shape, then whites out and fills only the tab at
     * index. Any index other than 0 or 1 leaves both grey but is still stored in selectedTab.
     */
    public void changeButtonBackGroud(int index){
        selectedTab = index;
        tv_Online.setBackgroundResource(R.drawable.shape_gar_rectangle);
        tv_onPhone.setBackgroundResource(R.drawable.shape_gar_rectangle);
        tv_Online.setTextColor(getResources().getColor(R.color.gra));
        tv_onPhone.setTextColor(getResources().getColor(R.color.gra));
        if(index==0){
            tv_Online.setTextColor(Color.WHITE);
            tv_Online.setBackgroundResource(R.drawable.shape_button_rectangle);
        }else if(index==1){
            tv_onPhone.setTextColor(Color.WHITE);
            tv_onPhone.setBackgroundResource(R.drawable.shape_button_rectangle);
        }
    }

    @Override
    protected ConsultHistoryPresenter createPresenter() {
        return new ConsultHistoryPresenter(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipe path: the new page index becomes the selected tab.
        changeButtonBackGroud(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
