/*
 * Page callback for JiSuFragment that parses JiSuModel; super hands the fragment to the shared
 * paging, and the typed field lets setupAdapter call JiSuFragment's own method.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

import java.util.List;

public class JiSuLoadCallback extends ServerPageLoader<JiSuModel> {

    private JiSuFragment fragment;

    public JiSuLoadCallback(JiSuFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    void setupAdapter(List<ServerListModel> list) {
        fragment.setupAdapter(list);
    }

    @Override
    public Class<JiSuModel> getModel() {
        return JiSuModel.class;
    }
}
