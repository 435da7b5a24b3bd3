/*
 * Receives the tapped doctor's model and its current adapter position.
 */
package cn.com.dalberel.version_2.home.mingyiyouyunActivity;

/**
 * A tap on a famous doctor's row.
 */
public interface ItemClickListener {
    void onItemClick(MingYiYouYueListModel model, int position);
}
