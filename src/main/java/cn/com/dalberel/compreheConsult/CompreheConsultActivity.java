/*
 * Shows one service's details from the launching Intent: a banner image, the duration, the current
 * and struck-through original prices, and three text pages in a ViewPager that is kept in step
 * with a title indicator. onCreate reads the extras, then calls initView, initData and initEvent
 * in that order, since the later two use widgets that initView binds. The confirm button either
 * opens the home-visit screen with the service list, marking the chosen item, or returns the index
 * to the caller.
 */
package cn.com.dalberel.compreheConsult;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.baseAdapter.BaseViewPagerAdapter;
import cn.com.dalberel.base.utils.ViewUtils;
import cn.com.dalberel.base.view.NetWorkImageView;
import cn.com.dalberel.base.view.ViewPagerIndicator;
import cn.com.dalberel.doctorComeHome.DoctorComeHomeActivity;
import cn.com.dalberel.doctorComeHome.GdHotService;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompreheConsultActivity extends BaseMVPActivity<CompreheConsultActivity, CompreheConsultPresenter>
		implements ViewPager.OnPageChangeListener, ViewPagerIndicator.TitleClickListenter {

	private NetWorkImageView netWorkImageView;

	private ViewPagerIndicator viewPagerIndicator;
	private ViewPager viewPager;
	private TextView priceText;
	private TextView tv_titleYuanjiaCoust;
	private Button btOK;
	private TextView title_coust;
	private int index;
	private List<GdHotService> gdHotServices;
	private int doctorDateil;
	private GdHotService model;
	private String doctorType;
	private TextView tv_seriverTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comprehe_consult);
		// index defaults to 1 when the extra is absent.
		index = getIntent().getIntExtra("index", 1);
		// model must be present, because initData dereferences it without a check.
		model = (GdHotService) getIntent().getSerializableExtra("servicesModel");
		// The list is read in onClick only when doctorDateil is 1.
		gdHotServices = (List<GdHotService>) getIntent().getSerializableExtra("gdHotServices");
		// 1 selects the forward-to-home-visit path; any other value returns a result instead.
		doctorDateil = getIntent().getIntExtra("doctorDateil", 0);
		doctorType = getIntent().getStringExtra("doctorType");
		initView();
		initData();
		initEvent();
	}

	private void initEvent() {
		// The activity itself is the listener; its onClick(View) handles pull_ok.
		btOK.setOnClickListener(this);
	}

	/**
	 * Title order must match the order in which initData adds fragments: remark, attention, then
	 * order notice.
	 */
	private String[] titles = new String[] { "项目简介", "注意事项", "下单须知" };
	private List<Fragment> fragmentList;

	private void initData() {
		viewPagerIndicator.setTitles(titles);
		fragmentList = new ArrayList<>();
		CompreheConsultFragment compreheConsult = new CompreheConsultFragment();
		Bundle bundle = new Bundle();
		// Each page gets a single model field under the key "info".
		bundle.putSerializable("info", model.getServiceRemark());
		compreheConsult.setArguments(bundle);
		fragmentList.add(compreheConsult);
		CompreheConsultFragment compreheConsult1 = new CompreheConsultFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putSerializable("info", model.getServiceAttention());
		compreheConsult1.setArguments(bundle1);
		fragmentList.add(compreheConsult1);
		CompreheConsultFragment compreheConsult2 = new CompreheConsultFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putSerializable("info", model.getServiceOrderNotice());
		compreheConsult2.setArguments(bundle2);
		fragmentList.add(compreheConsult2);
		BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(baseViewPagerAdapter);
		// Sync runs both ways: swiping moves the indicator through onPageScrolled, and a title
		// click moves the pager.
		viewPager.addOnPageChangeListener(this);
		viewPagerIndicator.setTitleClickListenter(this);
		// The layout's text of this view is used as the format string, and '/' characters are
		// removed from the duration before it is inserted.
		tv_seriverTime.setText(String.format(tv_seriverTime.getText().toString(),
				model.getServiceDuration().replaceAll("/", "")));
		// "\\.0*$" removes a final "." and its trailing zeros, and ".00" is appended only when no "."
		// is left. Example: "128.0" becomes "128.00元" and "128.5" becomes "128.5元".
		priceText.setText(ViewUtils
				.setTextViewTextCoust(model.getServicePresentPrice().replaceAll("\\.0*$", "").replaceAll("^[^.]*$", "$0.00") + "元"));
		// Only a trailing '.' followed by zeros is dropped, with no ".00" appended: "128.00" shows
		// as "128", and "128.50" stays unchanged.
		tv_titleYuanjiaCoust.setText(model.getServiceOriginalPrice().replaceAll("\\.0*$", ""));

		// The header shows the present price exactly as received, without formatting.
		title_coust.setText(model.getServicePresentPrice());

		netWorkImageView.setURL(model.getServicePicUrl());

	}

	private void initView() {
		netWorkImageView = (NetWorkImageView) this.findViewById(R.id.topView);
		viewPagerIndicator = (ViewPagerIndicator) this.findViewById(R.id.id_stickynavlayout_indicator);
		viewPager = (ViewPager) this.findViewById(R.id.id_stickynavlayout_viewpager);
		priceText = (TextView) this.findViewById(R.id.jiaqian);
		btOK = (Button) this.findViewById(R.id.pull_ok);
		tv_titleYuanjiaCoust = (TextView) this.findViewById(R.id.title_yuanjia_coust);
		tv_seriverTime = (TextView) this.findViewById(R.id.fuwushichang);
		// The strike-through marks this value as the original price.
		tv_titleYuanjiaCoust.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		title_coust = (TextView) this.findViewById(R.id.title_coust);
	}

	@Override
	protected CompreheConsultPresenter createPresenter() {
		return new CompreheConsultPresenter(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pull_ok:
			// Records an analytics event under a fixed event ID before branching.
			MobclickAgent.onEvent(this, "2_3_3");
			if (doctorDateil == 1) {
				Intent intent = new Intent(this, DoctorComeHomeActivity.class);
				// Selection is rewritten only for a positive index, so 0 leaves flags as received.
				// index must be below gdHotServices.size().
				if (index > 0) {
					for (int i = 0; i < gdHotServices.size(); i++) {
						gdHotServices.get(i).setIsChackButton(false);
					}
					gdHotServices.get(index).setIsChackButton(true);
				}
				// The list came from getSerializableExtra, so it can be put back as a Serializable
				// extra.
				intent.putExtra("models", (Serializable) gdHotServices);
				intent.putExtra("doctorType", doctorType);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("index", index);
				// Result code 2 with the index tells the caller which service was confirmed.
				this.setResult(2, intent);
				finish();
			}
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Passing the fractional offset lets the indicator move continuously during a swipe.
		viewPagerIndicator.scroll(position, positionOffset);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View view, int position) {
		// Positions 0 to 2 each log their own tab event; any other position logs "1".
		MobclickAgent.onEvent(this, position == 0 ? "2_2_1" : position == 1 ? "2_2_2" : position == 2 ? "2_2_3" : "1");
		viewPager.setCurrentItem(position, true);// 设定当前显示哪一个
	}

	@Override
	public void onPageSelected(int position) {
	}
}
