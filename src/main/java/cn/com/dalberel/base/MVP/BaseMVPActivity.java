/*
 * Activity base that pairs each screen with a presenter. onCreate builds the presenter through the
 * subclass's createPresenter and attaches this activity as its view. onDestroy detaches the
 * presenter before the activity itself is torn down.
 */
package cn.com.dalberel.base.MVP;

import android.os.Bundle;

import cn.com.dalberel.base.activity.BaseActivity;

public abstract class BaseMVPActivity<V, T extends BaseMVPPresenter<V>> extends BaseActivity {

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
