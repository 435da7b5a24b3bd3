/*
 * Same presenter lifecycle as the plain MVP activity, on top of BaseFragmentv4Activity. onCreate
 * gets the presenter from createPresenter and attaches this activity as its view. onDestroy
 * detaches it before the superclass teardown.
 */
package cn.com.dalberel.base.MVP;

import android.os.Bundle;

import cn.com.dalberel.base.activity.BaseFragmentv4Activity;

public abstract class BaseMVPV4Activity<V, T extends BaseMVPPresenter<V>> extends BaseFragmentv4Activity {
    public T mPresents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresents = createPresenter();
        mPresents.dattachView((V) this);
    }

    protected abstract T createPresenter();

    @Override
    protected void onDestroy() {
        mPresents.detachView();
        super.onDestroy();
    }


}
