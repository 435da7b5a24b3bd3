/*
 * Inflates the layout from getLayoutId into rootView, then calls initViews and initData in that
 * order, so initData can use views already found through findView.
 */
package cn.com.dalberel.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment built from a layout id: inflates it, then runs initViews and initData.
 */
public abstract class BaseFragment extends BaseV4Fragment {
    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void initData() {
    }

    protected View findView(int id) {
        // Valid only after onCreateView; before it, rootView is null.
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        initData();
        return rootView;
    }
}
