/*
 * Page callback for DianhuaFragment: super passes the fragment to ServerPageLoader, while this
 * field keeps the concrete type so setupAdapter can reach DianhuaFragment's own method.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import java.util.List;

/**
 * 电话咨询订单的分页回调
 */
public class DianhuaLoadCallback extends ServerPageLoader<DianhuaModel> {

    private DianhuaFragment fragment;

    public DianhuaLoadCallback(DianhuaFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    void setupAdapter(List<ServerListModel> list) {
        fragment.setupAdapter(list);
    }

    @Override
    public Class<DianhuaModel> getModel() {
        return DianhuaModel.class;
    }
}
