package cn.com.dalberel.base.adapter;

/**
 * Click on a BaseRecyclerAdapter item, by position.
 */
public interface ItemClickListener extends cn.com.dalberel.base.listener.ItemClickListener {
}
