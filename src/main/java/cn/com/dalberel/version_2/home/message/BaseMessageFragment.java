/*
 * Shows one message list inside the message screen, loading pages from MessageApi and acting on
 * items either on the server or in the local database, depending on notifyType. notifyType 0 keeps
 * a paged server list that grows through load-more; notifyType 1 writes each server response into
 * DatabaseHelper and shows the whole stored list. Setup runs in order: onCreateView wires the
 * refresh layout, onActivityCreated builds the adapter and empty view, then loadInitialData reads
 * the type from the arguments and calls switchNotifyType, which every tab tap and pull-down also
 * goes through. pageIndex is shared by the request, load, load-more and failure paths, so each
 * must keep it in step.
 */
package cn.com.dalberel.version_2.home.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.com.dalberel.R;
import cn.com.dalberel.base.JPush.JPushReceiver;
import cn.com.dalberel.base.activity.BaseV4Fragment;
import cn.com.dalberel.base.datadb.dao.DatabaseHelper;
import cn.com.dalberel.base.view.ItemRemoveRecyclerView;
import cn.com.dalberel.base.view.LoadingDialog;
import cn.com.dalberel.base.view.RemoveItemListener;
import cn.com.dalberel.version_2.home.showWebViewActivity.ShowWebViewActivity;

import java.util.List;

public class BaseMessageFragment extends BaseV4Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, RemoveItemListener {
	/**
	 * One fragment per pager position, shared across calls of getInstance; it is static, so it
	 * lives as long as the class is loaded.
	 */
	private static SparseArray<BaseMessageFragment> fragmentCache = new SparseArray<>();
	/**
	 * Holds whichever fragment getInstance last returned.
	 */
	private static BaseMessageFragment cachedFragment;
	/**
	 * 1-based page sent with each request; switchNotifyType resets it to 1, load-more raises it
	 * and endFailedLoad lowers it again.
	 */
	private int pageIndex = 1;
	/**
	 * 0 or 1 in the shown branches; the request type sent to the server is this plus one.
	 */
	private int notifyType;
	private MessageApi messageApi;
	/**
	 * Lets only the first switch to type 1 show the loading dialog.
	 */
	private boolean firstLoad = true;
	private BGARefreshLayout refreshLayout;
	private ItemRemoveRecyclerView recyclerView;
	MessageAdapter adapter;
	private View emptyView;

	/**
	 * Returns the cached fragment for this position or a new one, and in both cases replaces its
	 * arguments with a Bundle whose "currentPage" is the position, later read back as notifyType.
	 */
	public static BaseMessageFragment getInstance(int position) {
		cachedFragment = fragmentCache.get(position);
		if (cachedFragment == null) {
			cachedFragment = new BaseMessageFragment();
		}
		Bundle bundle = new Bundle();
		bundle.putInt("currentPage", position);
		cachedFragment.setArguments(bundle);
		fragmentCache.put(position, cachedFragment);
		return cachedFragment;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return initView(layoutInflater, viewGroup);
	}

	/**
	 * The refresh layout is set up here, before onActivityCreated adds the empty view into it and
	 * builds the list.
	 */
	private View initView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		View view = layoutInflater.inflate(R.layout.fragment_base_message, viewGroup, false);
		this.recyclerView = (ItemRemoveRecyclerView) view.findViewById(R.id.msg_list_view);
		this.refreshLayout = (BGARefreshLayout) view.findViewById(R.id.msg_refresh_layout);
		initRefreshLayout();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		initRecyclerView();
		initEmptyView();
		loadInitialData();
	}

	private void initRecyclerView() {
		this.adapter = new MessageAdapter(getContext());
		this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		this.recyclerView.setOnItemClickListener(this);
		this.recyclerView.setAdapter(this.adapter);
	}

	private void initRefreshLayout() {
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
		this.refreshLayout.setRefreshViewHolder(refreshViewHolder);
		this.refreshLayout.setPullDownRefreshEnable(true);
		this.refreshLayout.setDelegate(this);
	}

	private void initEmptyView() {
		this.emptyView = LayoutInflater.from(getContext()).inflate(R.layout.message_empty_view, null);
		this.refreshLayout.addView(this.emptyView);
		this.recyclerView.setEmptyView(this.emptyView);
	}

	private void loadInitialData() {
		this.pageIndex = 1;
		// The type is read from the "currentPage" argument, so the arguments must already be set
		// when the activity is created.
		this.notifyType = getNotifyType();
		this.messageApi = new MessageApi();
		// onMessagesLoaded dismisses this dialog once a response arrives.
		LoadingDialog.show(getContext());
		switchNotifyType(this.notifyType);
		getLastMessageId();
	}

	public void switchNotifyType(int notifyType) {
		this.notifyType = notifyType;
		this.pageIndex = 1; // a tab tap loads its first page again
		switch (this.notifyType) {
		case 0:
			this.refreshLayout.setIsShowLoadingMoreView(true);
			break;
		case 1:
			this.refreshLayout.setIsShowLoadingMoreView(false);
			if (this.firstLoad) {
				LoadingDialog.show(getContext());
				this.firstLoad = false;
				break;
			}
			break;
		}
		// The server type is notifyType + 1, so a tap on the second tab (1) sends type 2, page 1
		// and the stored last message id.
		requestMessages(this.notifyType + 1, this.pageIndex, getLastMessageId());
	}

	private void requestMessages(int type, int page, String lastMessageId) {
		this.messageApi.getMessageList(type, page, lastMessageId, new MessageListCallback(this));
	}

	/**
	 * Package-private so other classes in this package can hand back a page; type 0 replaces the
	 * list on page 1 and appends after it, while type 1 stores the page and shows the full stored
	 * set.
	 */
	void onMessagesLoaded(List<MessageModel> list) {
		LoadingDialog.dismiss();
		switch (this.notifyType) {
		case 0:
			if (this.pageIndex == 1) {
				showFirstPage(list);
				break;
			} else {
				showNextPage(list);
				break;
			}
		case 1:
			DatabaseHelper.saveMessages(list);
			showFirstPage(DatabaseHelper.queryMessages());
			break;
		}
	}

	private void showFirstPage(List<MessageModel> list) {
		this.refreshLayout.endRefreshing();
		this.adapter.setData(list);
		this.adapter.refresh();
	}

	void endFailedLoad() {
		// The indicators end, and a failed further page is asked for again by the next load-more.
		this.refreshLayout.endRefreshing();
		this.refreshLayout.endLoadingMore();
		if (this.pageIndex > 1) {
			this.pageIndex--;
		}
	}

	/**
	 * An empty page hides the load-more footer; only type 0 appends the items.
	 */
	private void showNextPage(List<MessageModel> list) {
		this.refreshLayout.endLoadingMore();
		if (list.size() == 0) {
			this.refreshLayout.setIsShowLoadingMoreView(false);
		}
		switch (this.notifyType) {
		case 0:
			this.adapter.addData(list);
			return;
		default:
			return;
		}
	}

	/**
	 * Type 0 sends "all" with position -1 and waits for the callback. Type 1 marks the stored
	 * messages deleted and clears the adapter at once.
	 */
	public void deleteAllMessages() {
		switch (this.notifyType) {
		case 0:
			LoadingDialog.show(getContext());
			deleteOnServer("all", -1);
			return;
		case 1:
			DatabaseHelper.deleteAllMessages();
			this.adapter.clearData();
			return;
		default:
			return;
		}
	}

	/**
	 * For type 0 this goes through markReadOnServer, which calls markMessageRead with "all" and
	 * position -1.
	 */
	public void markAllAsRead() {
		switch (this.notifyType) {
		case 0:
			LoadingDialog.show(getContext());
			markReadOnServer("all", -1);
			return;
		case 1:
			DatabaseHelper.markAllMessagesRead();
			this.adapter.markAllRead();
			return;
		default:
			return;
		}
	}

	private int getNotifyType() {
		return getArguments().getInt("currentPage");
	}

	@Override
	public void onItemClick(View view, int position) {
		MessageModel model = this.adapter.getItem(position);
		switch (this.notifyType) {
		case 0:
			// Opens the order page from the NotificationData built in MessageModel.json2Model,
			// then asks the server to mark this item read.
			JPushReceiver.openOrderPage(model.getjPushModel(), getContext());
			markReadOnServer(model.getPendingHisId(), position);
			break;
		case 1:
			if (!(model.getH5Url() == null || model.getH5Url().equals(""))) {
				// 跳转H5
				Intent intent = new Intent();
				intent.setClass(getContext(), ShowWebViewActivity.class);
				intent.putExtra("title", model.getPushTitle());
				intent.putExtra("url", model.getH5Url());
				startActivity(intent);
			}
			// Local messages are marked read by their database _id whether or not a web page was
			// opened.
			DatabaseHelper.markMessageRead(model.get_id().longValue());
			this.adapter.markRead(position);
			break;
		}
		// Runs for either type after the item is handled; a message of type "6" calls
		// ActivityHelper.finish().
		if (model.getMsgType().equals("6")) {
			ActivityHelper.finish();
		}
	}

	@Override
	public void onItemDelete(int position) {
		MessageModel model = this.adapter.getItem(position);
		switch (this.notifyType) {
		case 0:
			LoadingDialog.show(getContext());
			// A single server delete reuses deleteOnServer with the item's pendingHisId and its
			// position instead of "all" and -1.
			deleteOnServer(model.getPendingHisId(), position);
			return;
		case 1:
			DatabaseHelper.deleteMessage(model.get_id().longValue());
			this.adapter.removeItem(position);
			return;
		default:
			return;
		}
	}

	private void deleteOnServer(String pendingHisId, int position) {
		this.messageApi.deleteMessage(pendingHisId, new DeleteCallback(this, pendingHisId, position));
	}

	/**
	 * The last stored message id goes with every list request as text.
	 */
	private String getLastMessageId() {
		return String.valueOf(DatabaseHelper.queryLastMessageId());
	}

	private void markReadOnServer(String pendingHisId, int position) {
		this.messageApi.markMessageRead(pendingHisId, new MarkReadCallback(this, pendingHisId, position));
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bGARefreshLayout) {
		// A pull-down always restarts from page 1, with load-more as for a tab tap.
		switchNotifyType(this.notifyType);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bGARefreshLayout) {
		// Only type 0 pages: the page is raised before the request, and endFailedLoad lowers it if
		// the load fails. Type 1 returns false to the layout, since its whole list comes from the
		// database.
		switch (this.notifyType) {
		case 0:
			this.pageIndex++;
			requestMessages(this.notifyType + 1, this.pageIndex, getLastMessageId());
			return true;
		case 1:
			return false;
		default:
			return true;
		}
	}
}
