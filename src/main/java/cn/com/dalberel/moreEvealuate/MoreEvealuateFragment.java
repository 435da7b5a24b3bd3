/*
 * Lists one doctor's reviews for a single star filter inside a pull-to-refresh layout, one page
 * per request. Arguments supply doctorId and judgeStar; onCreateView creates the presenter and
 * asks for page 1, and the presenter answers through onEvaluateLoaded or failed. The first answer
 * builds the adapter and reports the filter's total to the owning tab. Later answers replace the
 * list when pageIndex is 1 and append to it otherwise. pageIndex is the state shared by refresh,
 * load-more and failed.
 */
package cn.com.dalberel.moreEvealuate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.com.dalberel.R;
import cn.com.dalberel.base.activity.BaseV4Fragment;

/**
 * 类似咨询界面的评价界面
 */
public class MoreEvealuateFragment extends BaseV4Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, MoreEvealuateView {
	public MoreEvealuatePresenter presenter;
	private MoreEvealuateModel model;

	/**
	 * Cleared after the first request, so a view rebuilt on the same fragment instance does not
	 * ask for page 1 again.
	 */
	private boolean needsLoad = true;
	private MoreEvealuateAdapter adapter;
	private OnCountListener countListener;
	private RecyclerView recyclerView;
	private String doctorId;
	private int judgeStar;
	private int pageIndex = 1;
	private BGARefreshLayout refreshLayout;
	/**
	 * True until the first response, which builds the adapter; later responses reuse it.
	 */
	private boolean firstResult=true;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needsLoad=true;
		judgeStar = getArguments().getInt("judgeStar");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.consult_history_fragment, null);
		presenter=new MoreEvealuatePresenter(this);
		refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.rl_modulename_refresh);
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
		refreshLayout.setRefreshViewHolder(refreshViewHolder);
		refreshLayout.setDelegate(this);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		if (needsLoad){
			needsLoad=false;
			doctorId=getArguments().getString("doctorId");
			presenter.loadEvaluates(doctorId,judgeStar,pageIndex);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void showData(MoreEvealuateModel model) {
		this.model=model;
		// The fallback writes to the activity's count list at index 0 for judgeStar -1 and at 5 -
		// judgeStar otherwise, e.g. 4 stars goes to index 1 and 1 star to index 4, matching the
		// pager order.
		if (countListener == null) countListener = (tab, count) -> ((MoreEvealuateActivity) getActivity()).tabCounts.get(judgeStar == -1 ? 0 : 5 - judgeStar).setText(count);
		// The model carries the overall total and one count per star level; only the one matching
		// this page's filter is reported.
		if (judgeStar == -1){
			// The activity sets the listener before adding the fragment. A fragment the system
			// restored has none, and writes to its tab's count view in the activity.
			countListener.onCount(1,String.valueOf(this.model.getCount()));
		}else if(judgeStar == 4){
			countListener.onCount(1,String.valueOf(this.model.getStar4()));
		}else if(judgeStar == 3){
			countListener.onCount(1,String.valueOf(this.model.getStar3()));
		}else if(judgeStar == 2){
			countListener.onCount(1,String.valueOf(this.model.getStar2()));
		}else if(judgeStar == 1){
			countListener.onCount(1,String.valueOf(this.model.getStar1()));
		}
		// The adapter is built from this first response's judges; replaceJudges and appendJudges
		// change its data afterwards.
		adapter = new MoreEvealuateAdapter(this.model.getJudges(),R.layout.doctor_use_evaluate);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onEvaluateLoaded(MoreEvealuateModel evaluateModel) {
		if (firstResult){
			firstResult=false;
			showData(evaluateModel);
		}
		else if (pageIndex == 1) {
			replaceJudges(evaluateModel);
		} else {
			appendJudges(evaluateModel);
		}
	}

	private void appendJudges(MoreEvealuateModel model) {
		refreshLayout.endLoadingMore();
		// An empty page means there are no more reviews, so the load-more footer stays hidden
		// until the next refresh turns it back on.
		if (model.getJudges().size() == 0) {
			refreshLayout.setIsShowLoadingMoreView(false);
		}
		this.adapter.addData(model.getJudges());
		adapter.notifyDataSetChanged();
	}

	private void replaceJudges(MoreEvealuateModel model) {
		refreshLayout.endRefreshing();
		this.adapter.setData(model.getJudges());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {//刷新
		// Starts again at page 1 and re-enables the footer that an earlier empty page may have
		// hidden.
		pageIndex=1;
		refreshLayout.setIsShowLoadingMoreView(true);
		presenter.loadEvaluates(doctorId,judgeStar,pageIndex);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {//加载更多
		// Advanced before the request; failed rolls it back. A refresh sets it back to 1.
		pageIndex++;
		presenter.loadEvaluates(doctorId,judgeStar,pageIndex);
		// Returning true tells the layout that loading has begun; appendJudges or failed ends it.
		return true;
	}
	@Override
	public void failed(String msg) {
		// The count never drops below 1; e.g. a failed request for page 3 leaves pageIndex at 2,
		// so the next load-more asks for page 3 again.
		if (pageIndex > 1) pageIndex--;
		// Both indicators are stopped because the failed request may have come from either a
		// refresh or a load-more.
		refreshLayout.endRefreshing();
		refreshLayout.endLoadingMore();
	}
	/**
	 * Set by the activity before the fragment is added; if it is still null when the first
	 * response arrives, showData installs its fallback.
	 */
	public void setCountListener(OnCountListener countListener){
		this.countListener = countListener;
	}
}
