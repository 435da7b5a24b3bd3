/*
 * Shows doctor search results found by keyword or by a department passed in the intent, with three
 * filter headers (region, hospital, department) that share one dropdown popup. Opening a header
 * asks the presenter for its lists, and the presenter replies through onProvincesLoaded,
 * onDistrictsLoaded, onHospitalsLoaded, onDepartmentsLoaded or onSubDepartmentsLoaded, which fill
 * the popup through updateDropdown. Picks in the popup are kept as indices into the loaded lists,
 * and loadData turns them into codes for each search request. Result pages arrive through
 * showResults, which replaces or appends according to pageIndex. onCreate must run initViews
 * before setupViews and loadInitialData, because both read the intent extras that initViews
 * stores.
 */
package cn.com.dalberel.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.com.dalberel.R;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.bean.DepartDataEntity;
import cn.com.dalberel.base.mvp.BaseMvpActivity;
import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.datadb.dao.DatabaseHelper;
import cn.com.dalberel.base.datadb.dao.UserDao;
import cn.com.dalberel.base.datadb.bean.LJHYUser;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.utils.DateUtil;
import cn.com.dalberel.base.utils.StringUtils;
import cn.com.dalberel.base.view.BasePopupWindow;
import cn.com.dalberel.base.view.EmptyRecyclerView;
import cn.com.dalberel.base.view.OnSelectChangeListener;
import cn.com.dalberel.base.view.OnSelectListener;
import cn.com.dalberel.base.view.SearchLinearLayout;
import cn.com.dalberel.base.view.SearchPopupWindow;
import cn.com.dalberel.base.view.TitleBar;
import cn.com.dalberel.version_2.home.fragmentHome.DoctorItem;
import cn.com.dalberel.version_2.home.fragmentHome.DoctorListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseSearchResultActivity extends BaseMvpActivity implements TextWatcher, View.OnKeyListener, BGARefreshLayout.BGARefreshLayoutDelegate, OnSelectListener {
	public View searchTitleView;
	public TitleBar titleBar;
	private EditText searchEdit;
	private View cancelView;
	private String keyword;
	private View clearButton;
	public EmptyRecyclerView resultList;
	public SearchLinearLayout selectedLayout;
	SearchLinearLayout addressLayout;
	SearchLinearLayout hospitalLayout;
	SearchLinearLayout departmentsLayout;
	public BGARefreshLayout refreshLayout;
	public boolean showTitle;
	public DoctorListAdapter resultAdapter;
	public int type; //0:搜索；1：科室分类
	/**
	 * Open flags of the three headers, set from each header's select callback; updateDropdown
	 * reads them to close the headers other than the one being served.
	 */
	boolean hasAddress;
	boolean hasHospital;
	boolean hasDepartments;
	private UserDao database;
	/**
	 * Read only by loadInitialData when type is 1; otherwise it stays 0 and loadData adds no
	 * department code from departData.
	 */
	public int departLevel;
	private DepartDataEntity departData;
	private boolean showDepartments;
	public List<ProvinceModel> hintList;
	SearchPopupWindow popup;
	TextView addressText;
	TextView departmentsText;
	TextView hospitalText;
	List<ProvinceModel> provinceList;
	private List<ProvinceModel> districtList;
	private List<ProvinceModel> hospitalList;
	List<ProvinceModel> departmentList;
	private List<ProvinceModel> subDepartmentList;
	/**
	 * Indices into districtList, hospitalList, subDepartmentList, departmentList and provinceList;
	 * -1 means nothing is picked, and loadData and onProvincesLoaded treat provinceIndex 0 like
	 * -1.
	 */
	int districtIndex = -1;
	int hospitalIndex = -1;
	int subDepartmentIndex = -1;
	int departmentIndex = -1;
	int provinceIndex = -1;
	/**
	 * Which header the popup currently serves; the loaded callbacks, onLoadMore and
	 * onFirstSelected branch on it.
	 */
	ClickItem clickedItem;
	boolean searchPending = false;
	/**
	 * Page of search results, shared by refresh, load-more, the delayed handler and showResults.
	 */
	public int pageIndex = 1;
	/**
	 * Page of the hospital list in the popup; 1 means replace the list, a higher page means append
	 * to it.
	 */
	private int hospitalPage = 1;
	public boolean firstLoad=true;

	/**
	 * Receives the delayed message from onLoadMore and fetches the next page of results with the
	 * current filters.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			searchPending = false;
			pageIndex++;
			loadData(pageIndex);
			return false;
		}
	});

	@Override
	protected BasePresenter initPresenter() {
		// createPresenter is the hook; its SearchResultPresenter return type keeps the casts of
		// presenter in this class valid.
		return createPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		initViews();
		setupViews();
		loadInitialData();
	}

	protected SearchResultPresenter createPresenter() {
		return new SearchResultPresenter(this);
	}

	private void initAdapter(List<DoctorItem> items) {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		resultList.setLayoutManager(linearLayoutManager);
		resultAdapter = new DoctorListAdapter(items, R.layout.items_home_doctor);
		resultList.setAdapter(resultAdapter);
	}

	public void loadInitialData() {
		// Department entry: departLevel 1 sends the id as the department, 2 sends it as the
		// sub-department, and any other level sends no request.
		if (type == 1) {
			departLevel = getIntent().getIntExtra("departLevel", 0);
			if (departLevel == 1) {
				((SearchResultPresenter) presenter).searchByDepartment(departData.departId,null,1);
			}
			if (departLevel == 2) {
				((SearchResultPresenter) presenter).searchByDepartment(null,departData.departId,1);
			}
		} else {
			((SearchResultPresenter) presenter).searchByKeyword(keyword, pageIndex);
		}
	}

	public void setupViews() {
		// A null keyword extra leaves the box empty; the cursor is then placed after the text.
		searchEdit.setText(keyword == null ? "" : keyword);
		searchEdit.setSelection(searchEdit.length());
		addressLayout.setOnClickListener(this);
		searchEdit.setOnKeyListener(this);
		searchEdit.addTextChangedListener(this);
		hospitalLayout.setOnClickListener(this);
		departmentsLayout.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		popup = new SearchPopupWindow(this);
		popup.setOnSelectListener(this);
		// In titled mode the search box gets a fixed dp_28 height with side margins, the back
		// button is shown and the cancel button is hidden.
		if (showTitle) {
			searchTitleView = findViewById(R.id.ll_search_title);
			View centerView = findViewById(R.id.ll_search_edit);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ContextUtils.getDimen(R.dimen.dp_28));
			layoutParams.setMargins(ContextUtils.getDimen(R.dimen.dp_15), 0, ContextUtils.getDimen(R.dimen.dp_20), 0);
			centerView.setLayoutParams(layoutParams);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			View viewBack = findViewById(R.id.search_back);
			viewBack.setVisibility(View.VISIBLE);
			viewBack.setOnClickListener(this);
			searchTitleView.setBackgroundColor(ContextUtils.getColor(R.color.theme_color));
			cancelView.setVisibility(View.GONE);
		}
		if (showDepartments) {
			departmentsText.setText(departData.departName);
		}
		// When the popup closes, the arrow of whichever header opened it is set back to the normal
		// drawable.
		popup.setDismissCallback(new BasePopupWindow.DismissCallback() {
			@Override
			public void onDismiss() {
				if (selectedLayout == addressLayout) {
					findViewById(R.id.iv_item_address).setBackgroundResource(R.drawable.bg_arrow_normal);
				} else if (selectedLayout == departmentsLayout) {
					findViewById(R.id.iv_item_departments).setBackgroundResource(R.drawable.bg_arrow_normal);
				} else if (selectedLayout == hospitalLayout) {
					findViewById(R.id.iv_item_hospital).setBackgroundResource(R.drawable.bg_arrow_normal);
				}
			}
		});
		// Taps on the popup's root layout are routed to onClick.
		popup.getRootLayout().setOnClickListener(this);
	}

	public void refreshSearch() {
		// Starts over at page 1 and re-enables the load-more footer that an empty page may have
		// hidden.
		pageIndex=1;
		refreshLayout.setIsShowLoadingMoreView(true);
		loadData(1);
	}

	private void initViews() {
		hintList = new ArrayList<>();
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		ProvinceModel model = new ProvinceModel();
		// hintList holds a single placeholder row, which the hospital popup shows when no region
		// has been picked.
		model.setDistrictName("请先选择区域");
		hintList.add(model);
		// Every intent extra is read here, before setupViews and loadInitialData use it.
		keyword = getIntent().getStringExtra("searchResult");
		showTitle = getIntent().getBooleanExtra("searchTitle", false);
		showDepartments = getIntent().getBooleanExtra("searchBoolDepartments", false);
		departData = (DepartDataEntity) getIntent().getParcelableExtra("searchDepartments");
		type = getIntent().getIntExtra("type", 0);
		database = DatabaseHelper.getUserDao();
		addressLayout = (SearchLinearLayout) findViewById(R.id.ll_item_address);
		clearButton = findViewById(R.id.iv_delete);
		hospitalLayout = (SearchLinearLayout) findViewById(R.id.ll_item_hospital);
		resultList = (EmptyRecyclerView) findViewById(R.id.rcv_search_result);
		departmentsLayout = (SearchLinearLayout) findViewById(R.id.ll_item_departments);
		cancelView = findViewById(R.id.tv_search_cancel);
		searchEdit = (EditText) findViewById(R.id.et_address);
		addressText = (TextView) findViewById(R.id.tv_item_address);
		departmentsText = (TextView) findViewById(R.id.tv_item_departments);
		hospitalText = (TextView) findViewById(R.id.tv_item_hospital);
		// 初始化下拉刷新
		refreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
		// 设置刷新样式
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
		refreshLayout.setRefreshViewHolder(refreshViewHolder);
		refreshLayout.setDelegate(this);
		// Subclass hook, run after the views are found and before the header listeners are
		// attached.
		onViewsReady();
		addressLayout.setSelect(new OnSelectChangeListener() {
			@Override
			public void onSelectChanged(boolean select) {
				// Opening the region header asks for provinces; onProvincesLoaded then supplies
				// districts for the second column.
				clickedItem = ClickItem.isItemAddress;
				hospitalPage = 1;
				hasAddress = !select; // the header passes its state from before the touch
				popup.setSecondListVisibility(View.VISIBLE);
				findViewById(R.id.iv_item_address).setBackgroundResource(R.drawable.bg_arrow_gray);
				if (hasAddress) ((SearchResultPresenter) presenter).loadProvinces(); // closing asks for no list
			}
		});
		hospitalLayout.setSelect(new OnSelectChangeListener() {
			@Override
			public void onSelectChanged(boolean select) {
				selectedLayout = hospitalLayout;
				hasHospital = !select;
				clickedItem = ClickItem.isItemHospital;
				popup.setSecondListVisibility(View.GONE);
				findViewById(R.id.iv_item_hospital).setBackgroundResource(R.drawable.bg_arrow_gray);
				// Hospitals are requested only when a district is chosen and the province index is
				// 1 or more. Index 0 is treated as no province. Closing asks for no list.
				if (hasHospital && districtIndex != -1 && provinceIndex >= 1) {
					// Only page 1 is requested here; later hospital pages come from onLoadMore.
					hospitalPage = 1;
					((SearchResultPresenter) presenter).loadHospitals(districtList.get(districtIndex).getDistrictCode(),
							provinceList.get(provinceIndex == -1 ? 0 : provinceIndex).getDistrictCode(), hospitalPage);
				} else if (hasHospital) {
					onHospitalsLoaded(hintList);
				}
			}
		});
		departmentsLayout.setSelect(new OnSelectChangeListener() {
			@Override
			public void onSelectChanged(boolean select) {
				// Department lists are not paged, but hospitalPage 1 makes fillPopup replace the
				// first column and lets updateDropdown show the popup.
				hospitalPage = 1;
				selectedLayout = departmentsLayout;
				hasDepartments = !select;
				if (hasDepartments) ((SearchResultPresenter) presenter).loadDepartments(); // closing asks for no list
				popup.setSecondListVisibility(View.VISIBLE);
				clickedItem = ClickItem.isItemDepartments;
			}
		});
	}

	// 供子类在控件初始化后扩展
	public void onViewsReady() {

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter saves the typed keyword to the search history with the current time and the stored
		// user id, then searches again from page 1.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			HideKeyboard(v);
			String s = getKeyword();
			database.insertNoOne(new LJHYUser(DateUtil.getCurrentTime(), null, AppInstance.getInstance().getString("id"), s));
			refreshSearch();
		}
		// Returning false lets the key event continue to the EditText's own handling.
		return false;
	}

	public String getKeyword() {
		return searchEdit.getText().toString();
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The clear button is shown only while the box has text.
		if (getKeyword().length() == 0) {
			clearButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	private void appendMoreResults(List<DoctorItem> doctorItems) {
		refreshLayout.endLoadingMore();
		// An empty page hides the load-more footer and leaves the list as it is; refreshSearch
		// turns the footer back on.
		if (doctorItems.size() == 0) {
			refreshLayout.setIsShowLoadingMoreView(false);
		} else {
			resultAdapter.addData(doctorItems);
			resultAdapter.notifyDataSetChanged();
		}
	}

	private void replaceResults(List<DoctorItem> doctorItems) {
		refreshLayout.endRefreshing();
		resultAdapter.setData(doctorItems);
		resultAdapter.notifyDataSetChanged();
	}
	public void showResults(List<DoctorItem> doctorItems) {
		// The first response creates the adapter with its items whatever pageIndex is; later
		// responses replace the list on page 1 and append otherwise.
		if (firstLoad) {
			firstLoad=false;
			initAdapter(doctorItems);
		}
		else if (pageIndex == 1) {
			replaceResults(doctorItems);
		} else {
			appendMoreResults(doctorItems);
		}
	}

	public void onProvincesLoaded(List<ProvinceModel> provinceModels) {
		provinceList = provinceModels;
		// A province at index 1 or more needs its districts from the presenter, e.g. index 3
		// requests districts for provinceList.get(3). With no pick or index 0, a one-row district
		// list is built locally and passed straight on without a request.
		if (provinceIndex != -1 && provinceIndex != 0) {
			((SearchResultPresenter) presenter).loadDistricts(provinceModels.get(provinceIndex).getDistrictCode());
		} else {
			districtList = new ArrayList<>();
			ProvinceModel model = new ProvinceModel();
			model.setDistrictName("全部");
			districtList.add(model);
			onDistrictsLoaded(districtList);
		}
	}

	public void onDistrictsLoaded(List<ProvinceModel> districtModels) {
		districtList = districtModels;
		// Provinces fill the first column and districts the second.
		updateDropdown(clickedItem, provinceList, districtList);
	}

	public void onHospitalsLoaded(List<ProvinceModel> hospitalModels) {
		// Page 1 replaces the kept list and later pages append to it, so hospitalIndex still
		// indexes the full list while the popup receives only the new page.
		if (hospitalPage == 1) {
			hospitalList = hospitalModels;
		} else {
			hospitalList.addAll(hospitalModels);
		}
		updateDropdown(clickedItem, hospitalModels, districtList);
	}

	public void onDepartmentsLoaded(List<ProvinceModel> departmentModels) {
		// Sub-departments are loaded for the first department. An empty list shows an empty popup.
		departmentList = departmentModels;
		if (departmentModels.isEmpty()) { onSubDepartmentsLoaded(departmentModels); return; }
		((SearchResultPresenter) presenter).loadSubDepartments(departmentModels.get(0).getDistrictCode());
	}

	public void onSubDepartmentsLoaded(List<ProvinceModel> subDepartmentModels) {
		subDepartmentList = subDepartmentModels;
		// Departments fill the first column and sub-departments the second.
		updateDropdown(clickedItem, departmentList, subDepartmentModels);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {//刷新
		refreshSearch();
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {//加载更多
		// Pull-up on the results list asks for the next page with the current filters.
		pageIndex++;
		loadData(pageIndex);
		return true;
	}

	@Override
	public void onLoadMore() {//上拉加载更多
		// Reaching the end of the hospital popup loads its next page; any other list end loads the
		// next page of results after 200 ms.
		if (clickedItem == ClickItem.isItemHospital && districtList != null && districtList.size() > 0) {
			if (districtIndex == -1 || provinceIndex < 1) return; // the placeholder row has no further page
			hospitalPage++;
			((SearchResultPresenter) presenter).loadHospitals(districtList.get(districtIndex).getDistrictCode(),
					provinceList.get(provinceIndex == -1 ? 0 : provinceIndex).getDistrictCode(), hospitalPage);
		} else {
			//加载更多时，防止请求过于频繁
			handler.sendEmptyMessageDelayed(0, 200);
		}
	}

	@Override
	public void onFirstSelected(int position) {// 弹窗第一列选中
		if (clickedItem == ClickItem.isItemAddress) {
			// A new province clears the district and hospital picks, then reuses the cached
			// provinces to load the districts for that province.
			provinceIndex = position;
			districtIndex = -1;
			hospitalIndex = -1;
			onProvincesLoaded(provinceList);
		} else if (clickedItem == ClickItem.isItemHospital) {
			hospitalIndex = position;
		} else {
			// A new department clears the sub-department pick and fetches that department's
			// sub-departments.
			departmentIndex = position;
			subDepartmentIndex = -1;
			((SearchResultPresenter) presenter).loadSubDepartments(departmentList.get(position).getDistrictCode());
		}
	}

	@Override
	public void onSecondSelected(int position) {// 弹窗第二列选中
		// The hospital popup hides the second column, so a second-column pick belongs to either
		// the region or the department header.
		if (clickedItem == ClickItem.isItemAddress) {
			districtIndex = position;
		} else {
			subDepartmentIndex = position;
		}
	}

	@Override
	public void onClick(View v) {
		// Each header tap records the active header and asks for its lists, as the select
		// callbacks do; the root case closes the open header with a synthetic touch before it
		// dismisses the popup.
		switch (v.getId()) {
		case R.id.ll_item_address:
			selectedLayout = addressLayout;
			hospitalPage = 1;
			clickedItem = ClickItem.isItemAddress;
			popup.setSecondListVisibility(View.VISIBLE);
			((SearchResultPresenter) presenter).loadProvinces();
			break;
		case R.id.ll_item_hospital:
			selectedLayout = hospitalLayout;
			clickedItem = ClickItem.isItemHospital;
			popup.setSecondListVisibility(View.GONE);
			if (districtIndex != -1 && provinceIndex >= 1) {
				hospitalPage = 1;
				((SearchResultPresenter) presenter).loadHospitals(districtList.get(districtIndex).getDistrictCode(),
						provinceList.get(provinceIndex == -1 ? 0 : provinceIndex).getDistrictCode(),
						hospitalPage);
			} else {
				onHospitalsLoaded(hintList);
			}
			break;
		case R.id.ll_item_departments:
			hospitalPage = 1;
			selectedLayout = departmentsLayout;
			((SearchResultPresenter) presenter).loadDepartments();
			popup.setSecondListVisibility(View.VISIBLE);
			clickedItem = ClickItem.isItemDepartments;
			break;
		case R.id.iv_delete:
			searchEdit.setText("");
			clearButton.setVisibility(View.GONE);
			break;
		case R.id.ll_root:
			sendTouch(selectedLayout);
			popup.dismiss();
			break;
		case R.id.search_back:
		case R.id.tv_search_cancel:
			finish();
			break;
		}
	}

	private void updateDropdown(ClickItem clickItem, List<ProvinceModel> items, List<ProvinceModel> items2) {
		// For the header being served, the popup is shown and filled if that header's flag is set,
		// and dismissed otherwise; any other header still flagged as open then gets a synthetic
		// touch.
		if (clickItem.equals(ClickItem.isItemAddress)) {
			if (hasAddress) {
				showPopup();
				fillPopup(items, items2);
			} else {
				dismissPopup();
			}
			if (hasHospital) {
				sendTouch(hospitalLayout);
			}
			if (hasDepartments) {
				sendTouch(departmentsLayout);
			}
		} else if (clickItem.equals(ClickItem.isItemHospital)) {
			if (hasHospital) {
				showPopup();
				fillPopup(items, items2);
			} else {
				dismissPopup();
			}
			if (hasDepartments) {
				sendTouch(departmentsLayout);
			}
			if (hasAddress) {
				sendTouch(addressLayout);
			}
		} else if (clickItem.equals(ClickItem.isItemDepartments)) {
			if (hasDepartments) {
				// Only page 1 opens the popup; the department paths set hospitalPage to 1 before
				// they load.
				if (hospitalPage == 1) {
					showPopup();
				}
				fillPopup(items, items2);
			} else {
				dismissPopup();
			}
			if (hasHospital) {
				sendTouch(hospitalLayout);
			}
			if (hasAddress) {
				sendTouch(addressLayout);
			}
		}
	}

	private void fillPopup(List<ProvinceModel> items, List<ProvinceModel> items2) {
		// Page 1 passes true for the first column and later hospital pages pass false, matching
		// onHospitalsLoaded, which hands over only the new page; the second column always gets
		// true.
		if (hospitalPage == 1) {
			popup.setFirstList(items, true);
		} else {
			popup.setFirstList(items, false);
		}
		popup.setSecondList(items2, true);
	}

	private void showPopup() {
		// Every popup is anchored under the region header, offset one pixel down.
		popup.showAsDropDown(findViewById(R.id.ll_item_address), 0, 1);
		popup.setOnSelectChangeListener(new OnSelectChangeListener() {
			@Override
			public void onSelectChanged(boolean select) { // 条目选中
				// Choosing an item searches again from page 1 with every filter picked so far, then
				// closes its header (as a tap on it would) and the popup.
				if (select) {
					refreshSearch();
				}
				sendTouch(selectedLayout);
				dismissPopup();
			}
		});
	}

	public void loadData(int page) {
		// An empty box searches with the word all.
		String keywordText=getKeyword();
		if (StringUtils.isEmpty(keywordText)) {
			keywordText="all";
		}
		String districtCode =districtIndex != -1 ?
				districtList.get(districtIndex).getDistrictCode() : null;
		String departmentCode=null;//科室分类名称搜索的科室
		String subDepartmentCode=null;//科室分类名称搜索的子科室
		if (departData!=null){
			if (departLevel == 1) {
				departmentCode = departData.departId;
			} else if (departLevel == 2){
				subDepartmentCode = departData.departId;
			}
		}
		// A sub-department picked in the popup takes precedence over the one from departData; the
		// department argument below follows the same rule.
		String departmentCodeLevelTwo = subDepartmentIndex != -1 ?
				subDepartmentList.get(subDepartmentIndex).getDistrictCode() :subDepartmentCode;

		String hospitalCode = hospitalIndex != -1 ?
				hospitalList.get(hospitalIndex).getDistrictCode() : null;
		// Index 0 sends no province, the same as no pick.
		String provinceCode=provinceIndex > 0 ?
				provinceList.get(provinceIndex == -1? 0 : provinceIndex).getDistrictCode() : null;
		// E.g. with provinceIndex 0, districtIndex -1, departmentIndex 2 and an empty box, the
		// request carries all, a null province, a null district, the picked hospital's code if
		// any, and the code of departmentList.get(2).
		requestSearch(keywordText,provinceCode,districtCode,hospitalCode,
				departmentIndex != -1 ?departmentList.get(
						departmentIndex != -1 ? departmentIndex : 0).getDistrictCode() :departmentCode, departmentCodeLevelTwo, page);
	}

	/**
	 * Every request built by loadData goes through here.
	 */
	public void requestSearch(String keyword, String province, String district,
	                          String hospital, String deptCode, String subDeptCode, int page) {
		((SearchResultPresenter) presenter).search(keyword, province, district, hospital, deptCode, subDeptCode, page);
	}

	public void dismissPopup() {
		// Dismissing only while the popup is showing lets updateDropdown and the item listener
		// call this repeatedly.
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

	private void sendTouch(View view) {
		// Only an ACTION_DOWN is sent, 5 pixels inside the view's top-left corner in its parent's
		// coordinates.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_DOWN, view.getLeft() + 5, view.getTop() + 5, 0));
	}
}
