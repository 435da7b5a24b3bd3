/*
 * Handles one page of a service order list for the fragment that holds the adapter and the page
 * number. While fragment.listAdapter is still null, setupAdapter is called with the rows first.
 * Then fragment.page decides the rest: page 1 replaces the shown list, and any other page is
 * appended to it.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import cn.com.dalberel.base.callBack.OneModelCallBack;

import java.util.List;

/**
 * 各服务订单列表的分页回调: 第一次先建适配器, 第一页替换列表, 之后的页追加。
 */
public abstract class ServerPageLoader<T extends BaseServerModel> extends OneModelCallBack<T> {

    private BaseServerFragment fragment;

    public ServerPageLoader(BaseServerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Receives the rows of the current page, so the first adapter is built from them.
     */
    abstract void setupAdapter(List<ServerListModel> list);

    @Override
    public void onResponse(T response) {
        List<ServerListModel> list = response.getListModels();
        if (fragment.listAdapter == null) {
            setupAdapter(list);
        }
        if (fragment.page == 1) {
            fragment.showFirstPage(list);
        } else {
            fragment.appendPage(list);
        }
    }
}
