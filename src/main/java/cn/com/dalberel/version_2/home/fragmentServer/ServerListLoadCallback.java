/*
 * Page callback for ServerListFragment that parses ServerModel; super receives the fragment for
 * the shared paging, and the typed field reaches the fragment's setupAdapter.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import java.util.List;

/**
 * 医生到家订单的分页回调
 */
public class ServerListLoadCallback extends ServerPageLoader<ServerModel> {

    private ServerListFragment fragment;

    public ServerListLoadCallback(ServerListFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    void setupAdapter(List<ServerListModel> list) {
        fragment.setupAdapter(list);
    }

    @Override
    public Class<ServerModel> getModel() {
        return ServerModel.class;
    }
}
