/*
 * Page callback for TuWenFragment that parses TuWenModel; unlike the other page callbacks,
 * setupAdapter hands the rows to the fragment's setListData.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import java.util.List;

public class ServerPageCallback extends ServerPageLoader<TuWenModel> {

    private TuWenFragment fragment;

    public ServerPageCallback(TuWenFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    void setupAdapter(List<ServerListModel> list) {
        fragment.setListData(list);
    }

    @Override
    public Class<TuWenModel> getModel() {
        return TuWenModel.class;
    }
}
