/*
 * Shows a doctor's reviews in a five-page ViewPager under a row of five tabs, each tab holding a
 * title view and a count view. initPager creates one MoreEvealuateFragment per page and passes it
 * the doctorId extra and a star filter. It also gives each fragment a listener that writes the
 * fragment's total into that tab's count view. Tapping a tab and swiping to a page both end in
 * selectTab, which logs an analytics event, moves the pager and restyles titles and counts.
 * onCreate must create tabTitles and tabCounts before findViews fills them, and findViews must run
 * before the click listeners and the pager use the views.
 */
package cn.com.dalberel.moreEvealuate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.adapter.FragmentListAdapter;
import cn.com.dalberel.base.utils.PriceUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MoreEvealuateActivity extends BaseMvpActivity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private LinearLayout tabLayout1;
	private LinearLayout tabLayout2;
	private LinearLayout tabLayout3;
	private LinearLayout tabLayout4;
	private LinearLayout tabLayout5;
	private TextView titleTab1;
	private TextView titleTab2;
	private TextView titleTab3;
	private TextView titleTab4;
	private TextView titleTab5;

	private TextView countTab1;
	private TextView countTab2;
	private TextView countTab3;
	private TextView countTab4;
	private TextView countTab5;

	/**
	 * Title views indexed by tab position 0 to 4, filled by findViews in left-to-right order.
	 */
	private TextView[] tabTitles;
	/**
	 * Count views in the same tab order; package-visible so MoreEvealuateFragment can write to
	 * them when it has no listener, picking index 5 - judgeStar.
	 */
	List<TextView> tabCounts;
	private List<Fragment> fragments;
	private FragmentListAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		tabTitles=new TextView[5];
		tabCounts=new ArrayList<>();
		fragments = new ArrayList<>();
		findViews();
		bindClickListeners();
		initPager();
	}

	@Override
	protected BasePresenter initPresenter() {
		// No presenter for this screen; each page's fragment creates its own
		// MoreEvealuatePresenter.
		return null;
	}

	private void initPager() {
		// A limit of 6 is more than the four other pages, so none of the five pages has its view
		// destroyed while the user pages through them.
		viewPager.setOffscreenPageLimit(6);
		MoreEvealuateFragment fragment =new MoreEvealuateFragment();
		Bundle bundle = new Bundle();
		fragment.setCountListener(new OnCountListener() {
			@Override
			public void onCount(int tab,String count) {
				countTab1.setText(count);
			}
		});
		bundle.putSerializable("doctorId",getIntent().getStringExtra("doctorId"));
		// judgeStar -1 means no star filter; the later pages ask for 4, 3, 2 and 1 stars, so page
		// p from 1 to 4 shows 5 - p stars.
		bundle.putInt("judgeStar",-1);
		fragment.setArguments(bundle);
		fragments.add(fragment);

		MoreEvealuateFragment fragment2 =new MoreEvealuateFragment();
		Bundle bundle2 = new Bundle();
		fragment2.setCountListener(new OnCountListener() {
			@Override
			public void onCount(int tab,String count) {
				countTab2.setText(count);
			}
		});
		bundle2.putSerializable("doctorId",getIntent().getStringExtra("doctorId"));
		bundle2.putInt("judgeStar",4);
		fragment2.setArguments(bundle2);
		fragments.add(fragment2);

		MoreEvealuateFragment fragment3 =new MoreEvealuateFragment();
		Bundle bundle3 = new Bundle();
		fragment3.setCountListener(new OnCountListener() {
			@Override
			public void onCount(int tab,String count) {
				countTab3.setText(count);
			}
		});
		bundle3.putSerializable("doctorId",getIntent().getStringExtra("doctorId"));
		bundle3.putInt("judgeStar",3);
		fragment3.setArguments(bundle3);
		fragments.add(fragment3);

		MoreEvealuateFragment fragment4 =new MoreEvealuateFragment();
		Bundle bundle4 = new Bundle();
		fragment4.setCountListener(new OnCountListener() {
			@Override
			public void onCount(int tab,String count) {
				countTab4.setText(count);
			}
		});
		bundle4.putSerializable("doctorId",getIntent().getStringExtra("doctorId"));
		bundle4.putInt("judgeStar",2);
		fragment4.setArguments(bundle4);
		fragments.add(fragment4);

		MoreEvealuateFragment fragment5 =new MoreEvealuateFragment();
		Bundle bundle5 = new Bundle();
		fragment5.setCountListener(new OnCountListener() {
			@Override
			public void onCount(int tab,String count) {
				countTab5.setText(count);
			}
		});
		bundle5.putSerializable("doctorId",getIntent().getStringExtra("doctorId"));
		bundle5.putInt("judgeStar",1);
		fragment5.setArguments(bundle5);
		fragments.add(fragment5);

		// The listener is added before setCurrentItem so that the initial move to page 1 reaches
		// onPageSelected and styles that tab.
		viewPager.addOnPageChangeListener(this);
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// Opens on page 1, the 4-star filter, rather than on page 0.
		viewPager.setCurrentItem(1);

	}

	private void bindClickListeners() {
		tabLayout1.setOnClickListener(this);
		tabLayout2.setOnClickListener(this);
		tabLayout3.setOnClickListener(this);
		tabLayout4.setOnClickListener(this);
		tabLayout5.setOnClickListener(this);
	}

	private void findViews() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);


		tabLayout1 = (LinearLayout) findViewById(R.id.ll1);
		tabLayout2 = (LinearLayout) findViewById(R.id.ll2);
		tabLayout3 = (LinearLayout) findViewById(R.id.ll3);
		tabLayout4 = (LinearLayout) findViewById(R.id.ll4);
		tabLayout5 = (LinearLayout) findViewById(R.id.ll5);
		titleTab1 = (TextView) findViewById(R.id.tv_11);
		titleTab2 = (TextView) findViewById(R.id.tv_22);
		titleTab3 = (TextView) findViewById(R.id.tv_33);
		titleTab4 = (TextView) findViewById(R.id.tv_44);
		titleTab5 = (TextView) findViewById(R.id.tv_55);
		countTab1 = (TextView) findViewById(R.id.tv_1);
		countTab2 = (TextView) findViewById(R.id.tv_2);
		countTab3 = (TextView) findViewById(R.id.tv_3);
		countTab4 = (TextView) findViewById(R.id.tv_4);
		countTab5 = (TextView) findViewById(R.id.tv_5);
		tabTitles[0]=titleTab1;
		tabTitles[1]=titleTab2;
		tabTitles[2]=titleTab3;
		tabTitles[3]=titleTab4;
		tabTitles[4]=titleTab5;
		tabCounts.add(countTab1);
		tabCounts.add(countTab2);
		tabCounts.add(countTab3);
		tabCounts.add(countTab4);
		tabCounts.add(countTab5);
	}

	@Override
	public void onClick(View v) {
		// Each tab layout maps to its 0-based position; any other id falls through with no effect.
		switch (v.getId()) {
			case R.id.ll1:
				selectTab(0);
				break;
			case R.id.ll2:
				selectTab(1);
				break;
			case R.id.ll3:
				selectTab(2);
				break;
			case R.id.ll4:
				selectTab(3);
				break;
			case R.id.ll5:
				selectTab(4);
				break;
			default:
				break;
		}
	}

	/**
	 * Shared by tab taps and page swipes, so both paths log the same event and apply the same
	 * styling.
	 */
	private void selectTab(int i) {
		String id = "";
        // Each position has its own analytics event id, e.g. position 2 logs 4_1_3.
        if (i == 0) {
            id = "4_1_1";
        } else if (i == 1) {
            id = "4_1_2";
        } else if (i == 2) {
            id = "4_1_3";
        } else if (i == 3) {
            id = "4_1_4";
        } else if (i == 4) {
            id = "4_1_5";
        } 
        MobclickAgent.onEvent(this,id);
        // When reached from onPageSelected the pager already shows page i, so this call leaves it
        // in place.
        viewPager.setCurrentItem(i);
        // Titles and counts get the same selected index and the same colors, so a tab's title and
        // count change together.
        PriceUtils.highlightTab(i, tabTitles,
                R.color.transparent, R.color.white, getResources().getColor(R.color.black),
                getResources().getColor(R.color.login_out_red));

		// The size-5 array matches the five count views added in findViews.
		PriceUtils.highlightTab(i, tabCounts.toArray(new TextView[5]),
				R.color.transparent, R.color.white, getResources().getColor(R.color.black),
				getResources().getColor(R.color.login_out_red));
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {

	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
