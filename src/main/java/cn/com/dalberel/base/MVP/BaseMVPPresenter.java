/*
 * Adds the view type to BasePresenter so presenters get a typed view; the view is set through
 * dattachView and released through detachView, both delegating to BasePresenter.
 */
package cn.com.dalberel.base.MVP;

import cn.com.dalberel.base.mvp.BasePresenter;

/**
 * v1 presenter bound to a view of type V by BaseMVPActivity/BaseMVPV4Activity.
 */
public class BaseMVPPresenter<V> extends BasePresenter {

    public BaseMVPPresenter() {
    }

    public BaseMVPPresenter(V view) {
        super(view);
    }

    public void dattachView(V view) {
        setView(view);
    }

    public void detachView() {
        detach();
    }

    /**
     * The cast is unchecked: it trusts that only a V was given to the constructor or to
     * dattachView.
     */
    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) view;
    }
}
