/*
 * Search entry screen. It shows past keywords from the local user store, hot terms fetched by
 * SearchRequest, and a text box. Pressing Enter, or tapping a hot or history term, opens
 * SearchResultActivity. onCreate reads the stored history before initViews, and loadHistory runs
 * after both because it needs the list and the views. A new non-empty keyword is saved as an
 * LJHYUser record whose username is the keyword.
 */
package cn.com.dalberel.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseActivity;
import cn.com.dalberel.base.app.AppInstance;
import cn.com.dalberel.base.datadb.dao.DatabaseHelper;
import cn.com.dalberel.base.datadb.dao.UserDao;
import cn.com.dalberel.base.datadb.bean.LJHYUser;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.utils.DateUtil;
import cn.com.dalberel.base.view.HotHistoryView;
import cn.com.dalberel.base.view.HotSearchView;
import cn.com.dalberel.base.view.SearchItemListener;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnKeyListener
{

	private EditText searchEdit;
	private View cancelView;
	HotSearchView hotSearchView;
	HotHistoryView hotHistoryView;
	UserDao userDao;
	/**
	 * Read once in onCreate. startSearch only checks keywords against this list and never adds the
	 * ones it saves.
	 */
	List<String> historyUsers;
	private View deleteView;
	View hotHistoryLayout;
	List<String> historyKeywords;
	private SearchRequest hotSearchRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		userDao = DatabaseHelper.getUserDao();
		historyUsers = userDao.getAllUser();
		initViews();
		loadHistory();
		bindListeners();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

	}

	private void loadHistory()
	{
		// With no stored keywords, the whole history header layout is hidden instead of showing an
		// empty view.
		if (historyUsers.size() > 0)
		{
			hotHistoryView.showHistory(historyUsers);
		} else
		{
			hotHistoryLayout.setVisibility(View.GONE);
		}

	}

	private void bindListeners()
	{
		cancelView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		searchEdit.setOnKeyListener(this);
		hotSearchRequest = new SearchRequest();
		// The hot-terms request is sent once, while listeners are bound, and the callback holds
		// this activity.
		hotSearchRequest.send(new SearchRequestCallback(this));
		hotHistoryView.setOnItemOnClick(new HistoryItemClickListener(this));
		hotSearchView.setOnItemOnClick(new SearchItemListener()
		{
			@Override
			public void onItemClick(String hotSearch)
			{
				startSearch(hotSearch);
			}
		});
	}

	private void initViews()
	{
		cancelView = findViewById(R.id.tv_search_cancel);
		deleteView = findViewById(R.id.iv_delete);
		hotHistoryLayout = findViewById(R.id.tv_hot_history);
		hotSearchView = (HotSearchView) findViewById(R.id.hsv_hot_search);
		hotHistoryView = (HotHistoryView) findViewById(R.id.hhv_hot_history);
		searchEdit = (EditText) findViewById(R.id.et_address);


	}

	@Override
	public void processClick(View v)
	{
		super.processClick(v);
		switch (v.getId())
		{
			case R.id.iv_delete:
				searchEdit.setText("");
				break;
			case R.id.tv_search_cancel:
				finish();
				break;
		}

	}


	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only the key-up of Enter starts a search, so one press searches once and not on both
		// down and up. Returning false for every other key lets the EditText handle typing as
		// usual.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
		{
			HideKeyboard(v);
			startSearch(getKeyword());
		}
		else
		{
			return false;
		}
		return true;
	}

	final void startSearch(String keyword)
	{
		Intent intent = new Intent(ContextUtils.getContext(), SearchResultActivity.class);
		// An empty keyword still opens the result screen, but without the "searchResult" extra and
		// without saving anything.
		if (keyword.length() > 0)
		{
			intent.putExtra("searchResult", keyword);
			// indexOf compares with equals, so only an exact match counts as already stored.
			if (historyUsers.indexOf(keyword) == -1)
			{
				userDao.save(buildUser(keyword));
			}
		}
		startActivity(intent);
	}

	private String getKeyword()
	{
		return searchEdit.getText().toString();
	}

	private LJHYUser buildUser(String keyword)
	{
		// The record's key is the current time string from DateUtil, the password is null, and the
		// id comes from AppInstance's "id" entry.
		String key = DateUtil.getCurrentTime();
		String pwd = null;
		String id = AppInstance.getInstance().get("id");
		String username = keyword;
		return new LJHYUser(key, pwd, id, username);
	}
}
