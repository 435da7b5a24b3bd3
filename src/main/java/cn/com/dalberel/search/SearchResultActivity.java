/*
 * Search result screen. It adds a hidden empty-state view, whose "find service" link opens
 * FindServiceClickListener, to the refresh layout and sets it as the list's empty view. Each
 * search is passed to SearchResultPresenter with every filter value and the page.
 */
package cn.com.dalberel.search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.dalberel.R;

public class SearchResultActivity extends BaseSearchResultActivity
{
	@Override
	public void onViewsReady()
	{
		View view = LayoutInflater.from(this).inflate(R.layout.empty_search_layout, null);
		view.setVisibility(View.GONE);
		TextView findMore = (TextView) view.findViewById(R.id.tv_find_service);
		findMore.setOnClickListener(new FindServiceClickListener(this));
		// The view must be added to the layout hierarchy so the list can show it when it has no
		// items.
		refreshLayout.addView(view);
		resultList.setEmptyView(view);
	}

	@Override
	public void requestSearch(String keyword, String province,String district,String hospital,
			String deptCode,String subDeptCode,int page)
	{
		((SearchResultPresenter) presenter).search(keyword, province,district,hospital,deptCode,subDeptCode, page);
	}

}
