/*
 * Shows the user's orders in a pull-to-refresh list and loads them ten per page through
 * OrderListPresenter, which calls back success or failed. The refresh and scroll listeners change
 * pageNo and hasPage before each request. The callbacks read pageNo to decide whether to replace
 * or extend the rows, so these fields must match the request in flight. Tapping a row opens the
 * order detail screen, and leaving the screen opens the home screen.
 */
package cn.com.dalberel.orderList;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.dalberel.MineHome.activity.MineHomeActivity;
import cn.com.dalberel.R;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.orderDateil.OrderDateilActivity;

import com.belralio.library.PullToRefreshBase;
import com.belralio.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseMVPActivity<OrderListActivity, OrderListPresenter> implements
        AdapterView.OnItemClickListener,OrderListPresenterImp {

    private PullToRefreshListView listView;


    /**
     * Rows currently shown; after a page-1 success this field holds the response list itself, and
     * later pages are appended to it.
     */
    private List<OrderListModel> list;
    private OrderListAdapter adapter;
    /**
     * Page last requested, starting at 1; it is advanced before the request is sent and stepped
     * back by failed.
     */
    private int pageNo = 1;
    /**
     * Cleared only when a page after the first comes back empty, which stops further loads until a
     * pull to refresh sets it again.
     */
    private boolean hasPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_listview);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        // The first page is requested here; its rows arrive later in success, which replaces list
        // and hands it to the adapter.
        mPresents.getOrderList(pageNo);
        list = new ArrayList<>();

        // 初始化
        adapter = new OrderListAdapter(list, R.layout.order_my_items, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes success replace the rows instead of appending to
                // them.
                pageNo = 1;
                hasPage = true;
                mPresents.getOrderList(pageNo);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNo is advanced before the request, so success and failed see the page number
                // that was asked for.
                if (hasPage) {
                    pageNo += 1;
                    mPresents.getOrderList(pageNo);
                }
            }
        });
        listView.setOnItemClickListener(this);
    }

    /**
     * Every key release is consumed because this returns true. Back opens the home screen and
     * closes this one.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Finishing opens MineHomeActivity and closes this activity.
     */
    @Override
    public void finish() {
        startUserInfo();
        super.finish();
    }

    /**
     * 进入我的主页
     */
    public void startUserInfo() {
        Intent intent = new Intent(this, MineHomeActivity.class);
        startActivity(intent);
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter(this);
    }

    /**
     * Passes the row's state, id, project text and doctor fields to the detail screen; the project
     * text already carries the label prefix that getProjectName adds.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //  跳转界面
        Intent intent = new Intent(this, OrderDateilActivity.class);
        // List positions are turned into indices by subtracting one, so a tap at position 1 opens
        // element 0.
        intent.putExtra("state", list.get(position - 1).getState());
        intent.putExtra("orderId", list.get(position - 1).getOrderId());
        intent.putExtra("subsElementTitle", list.get(position - 1).getProjectName());
        intent.putExtra("doctorName",list.get(position-1).getDoctorName());
        intent.putExtra("doctorTitle",list.get(position-1).getDoctorTitle());
        intent.putExtra("doctorUrl",list.get(position-1).getDoctorUrl());
        startActivity(intent);
    }

    @Override
    public void success(List<OrderListModel> response) {
        // Page 1 replaces the rows, and any later page is appended; for example, pages 1 and 2 of
        // ten rows each give 20 rows.
        if (pageNo == 1) {
            list = response;
        } else {
            list.addAll(response);
        }
        // An empty first page leaves hasPage true, while an empty page 3 sets it false with pageNo
        // left at 3.
        if (pageNo != 1 && response.size() == 0) {
            hasPage = false;
        }
        listView.onRefreshComplete();
        // The adapter is handed list again because a page-1 result replaces the reference it held
        // before.
        adapter.setLists(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void failed(String msg) {
        // The failed page is asked for again on the next scroll to the bottom.
        if (pageNo > 1) pageNo -= 1;
        listView.onRefreshComplete();
        ToastUtils.showShort(msg);
    }
}
