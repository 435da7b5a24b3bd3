/*
 * Address-picking screen. The presenter loads saved addresses, which return through setAddresses
 * and become rows with one checkbox each. A wheel picker for city and district writes its choice
 * into addressText, and a single AMap location request runs at start. Row i, checkBoxes.get(i) and
 * addresses.get(i) describe the same address. onCreate has to call initCollections before
 * startLocation, since the location listener registered there is created in initCollections.
 */
package cn.com.dalberel.selectAddress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.timepicker.WheelView;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.utils.ToastUtil;
import cn.com.dalberel.base.view.TitleBar;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseMvpActivity {
	private LinearLayout listContainer;
	private LinearLayout pickerContainer;
	private RelativeLayout selectAddressLayout;
	private WheelView cityWheel, districtWheel;
	private View pickerView;
	TextView addressText;
	private List<SelectAddressModel> addresses;
	private List<String> cities, districts;
	private List<CheckBox> checkBoxes;
	private TextView dismissButton, confirmAreaButton;
	private TitleBar titleBar;
	private TextView okButton;
	EditText addressInput;
	public AMapLocationClientOption locationOption = null;
	private AMapLocationListener locationListener;
	public AMapLocationClient locationClient = null;
	/**
	 * The presenter comes from newPresenter, which is protected and can be overridden.
	 */
	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_address);
		((SelectAddressPresenter) presenter).loadAddresses();
		initViews();
		bindClickListeners();
		// Creates checkBoxes and locationListener. startLocation passes locationListener to the
		// client, so this call has to come first.
		initCollections();
		startLocation();
	}


	/**
	 * 启动定位
	 */
	public void startLocation() {
		// 初始化client
		locationClient = new AMapLocationClient(ContextUtils.getContext());
		// 设置定位监听
		locationClient.setLocationListener(locationListener);
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置是否返回地址信息
		locationOption.setNeedAddress(true);
		// 设置是否只定位一次,默认为false
		locationOption.setOnceLocation(true);
		// 设置是否强制刷新WIFI，默认为强制刷新
		locationOption.setWifiActiveScan(true);
		// 设置是否允许模拟定位。默认为false，不允许模拟定位
		locationOption.setMockEnable(false);
		// 设置定位间隔,单位毫秒,默认为2000ms

		locationOption.setInterval(-1474836480);
		// 给定位客户端对象设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}

	@Override
	protected void onDestroy() {
		// Releases the location client before the base class tears down the activity.
		locationClient.onDestroy();
		super.onDestroy();
	}

	private void initCollections() {
		checkBoxes = new ArrayList<CheckBox>();
		/**
		 * 定位结果回调
		 */
		locationListener = new AddressLocationListener(this);
	}

	private void buildAddressList() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Each saved address gets its own inflated row, and index i links the row to its checkbox
		// and to its addresses entry.
		for (int i = 0; i < addresses.size(); i++) {
			SelectAddressModel cityModel = addresses.get(i);
			RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.city_items_listview, null);
			TextView city = (TextView) layout.findViewById(R.id.city);
			city.setText(cityModel.getAddress());
			CheckBox checkBox = (CheckBox) layout.findViewById(R.id.select_pic);
			// A disabled checkbox can't be toggled by the user, so its state changes only through
			// code such as selectAddress.
			checkBox.setEnabled(false);
			checkBoxes.add(checkBox);
			layout.setOnClickListener(new AddressItemClickListener(this, i));
			listContainer.addView(layout);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.select_address:
			//根据当前pickerContainer是否可见来设置接下来的可见性
			pickerContainer.setVisibility(pickerContainer.isShown()?View.GONE: View.VISIBLE);
			// Opening or closing the picker also hides the soft keyboard, so the keyboard doesn't
			// stay over the wheels.
			hideSoftInput();
			break;
		case R.id.input_address:
			pickerContainer.setVisibility(View.GONE);
			break;
		case R.id.diss:
			pickerContainer.setVisibility(View.GONE);
			break;

		case R.id.ok_date:
			// Writes the wheel selection into the text field and closes the picker.
			addressText.setText(getSelectedArea());
			pickerContainer.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	private void bindClickListeners() {
		selectAddressLayout.setOnClickListener(this);
		addressInput.setOnClickListener(this);
		// The title bar's OK button and the title bar itself use their own listener classes, while
		// every other click goes to onClick.
		okButton.setOnClickListener(new OkClickListener(this));

		titleBar.setmTitleBarOnClickListener(new TitleBarClickListener(this));
	}

	private void initViews() {
		selectAddressLayout = (RelativeLayout) findViewById(R.id.select_address);
		addressInput = (EditText) findViewById(R.id.input_address);
		listContainer = (LinearLayout) findViewById(R.id.listview);
		pickerContainer = (LinearLayout) findViewById(R.id.ll);
		addressText = (TextView) findViewById(R.id.address);
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		// The OK view is looked up inside the title bar and then made visible.
		okButton = (TextView) titleBar.findViewById(R.id.ok);
		okButton.setVisibility(View.VISIBLE);
		// initPickers creates pickerView, so it must run before the addView on the next line. The
		// picker stays hidden until the address row is tapped.
		initPickers();
		pickerContainer.addView(pickerView);
		pickerContainer.setVisibility(View.GONE);

	}

	/**
	 * Reuses the date-picker layout: the "year" wheel shows one fixed city, the "month" wheel is
	 * hidden, and the "day" wheel shows six fixed districts. These lists are the same ones
	 * getSelectedArea indexes later.
	 */
	public void initPickers() {
		pickerView = LayoutInflater.from(this).inflate(R.layout.wheel_date_picker, null);
		cityWheel = (WheelView) pickerView.findViewById(R.id.year);
		cities = new ArrayList<String>();
		cities.add("杭州");
		SelectAddressAdapter cityAdapter = new SelectAddressAdapter(this, cities);
		cityWheel.setViewAdapter(cityAdapter);
		// Not cyclic, so each wheel stops at its first and last item instead of wrapping around.
		cityWheel.setCyclic(false);
		pickerView.findViewById(R.id.month).setVisibility(View.GONE);
		districtWheel = (WheelView) pickerView.findViewById(R.id.day);
		districts = new ArrayList<String>();
		districts.add("滨江区");
		districts.add("上城区");
		districts.add("下城区");
		districts.add("西湖区");
		districts.add("江干区");
		districts.add("拱墅区");
		SelectAddressAdapter adapter = new SelectAddressAdapter(this, districts);
		districtWheel.setViewAdapter(adapter);
		districtWheel.setCyclic(false);
		dismissButton = (TextView) pickerView.findViewById(R.id.diss);
		dismissButton.setOnClickListener(this);
		confirmAreaButton = (TextView) pickerView.findViewById(R.id.ok_date);
		confirmAreaButton.setOnClickListener(this);
	}

	private String getSelectedArea() {
		// Each wheel's current index picks from the list given to its adapter. For example, city
		// index 0 and district index 3 give "杭州 西湖区".
		return String.format("%s %s", cities.get(cityWheel.getCurrentItem()), districts.get(districtWheel.getCurrentItem()));
	}
	protected SelectAddressPresenter newPresenter() {
		return new SelectAddressPresenter(this);
	}
	public void selectAddress(int i) {
		// Unchecks every box before checking box i, so at most one saved address is checked at a
		// time.
		for (int j = 0; j < checkBoxes.size(); j++) {
			checkBoxes.get(j).setChecked(false);
		}

		checkBoxes.get(i).setChecked(true);
		String addressDetail = addresses.get(i).getAddress();
		checkAddressDetail(addressDetail);
	}


	private void checkAddressDetail(String addressDetail) {
		// Only warns: an address of five characters or fewer shows a toast but stays selected.
		// "西湖区文三路" has six characters, so it passes without a warning.
		if (addressDetail.length() <= 5) {
			ToastUtil.showToast("地址请输入的再详细一点吧");
		}
	}


	/** The checked saved address, or null. */
	String getCheckedAddress() {
		// Returns the first checked entry, and selectAddress allows only one.
		for (int i = 0; i < checkBoxes.size(); i++) {
			if (checkBoxes.get(i).isChecked()) return addresses.get(i).getAddress();
		}
		return null;
	}

	public void setAddresses(List<SelectAddressModel> addresses) {
		this.addresses = addresses;
		buildAddressList();
	}

}
