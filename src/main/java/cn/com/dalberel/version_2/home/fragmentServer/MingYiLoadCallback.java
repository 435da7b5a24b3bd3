/*
 * Page callback for MingYiYouYueFragment; it parses BaseServerModel, the same model
 * ServerLoadCallback uses, and hands rows to the fragment's own setupAdapter.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import java.util.List;

public class MingYiLoadCallback extends ServerPageLoader<BaseServerModel> {

    private MingYiYouYueFragment fragment;

    public MingYiLoadCallback(MingYiYouYueFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    void setupAdapter(List<ServerListModel> list) {
        fragment.setupAdapter(list);
    }

    @Override
    public Class<BaseServerModel> getModel() {
        return BaseServerModel.class;
    }
}
