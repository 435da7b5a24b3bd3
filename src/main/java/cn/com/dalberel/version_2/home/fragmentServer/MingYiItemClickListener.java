/*
 * Forwards a tapped MingYi row, together with its position, to MingYiYouYueFragment.openInfo.
 */
package cn.com.dalberel.version_2.home.fragmentServer;

public class MingYiItemClickListener implements ServerItemClickListener {

    private MingYiYouYueFragment fragment;

    public MingYiItemClickListener(MingYiYouYueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ServerListModel model, int position) {
        fragment.openInfo(model, position);
    }
}
