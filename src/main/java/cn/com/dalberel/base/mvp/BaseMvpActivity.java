/*
 * Builds on the app's base activity. After the base setup, the presenter is taken from the first
 * of five factory hooks that returns non-null and is copied into mvpPresenter, so both fields
 * point to the same object. onDestroy detaches the presenter before the base teardown. If no hook
 * is overridden, both fields stay null.
 */
package cn.com.dalberel.base.mvp;

import android.os.Bundle;

import cn.com.dalberel.base.view.LoadingDialog;

/**
 * Base of the v2 screens. The presenter comes from whichever factory hook the subclass overrides
 * and is ready as soon as super.onCreate returns.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends cn.com.dalberel.base.activity.BaseActivity {
    public P presenter;
    public P mvpPresenter;
    /**
     * Created with the activity instance before onCreate runs, so it exists even when a subclass
     * uses it early.
     */
    public LoadingDialog loadingDialog = new LoadingDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hooks often call one another in subclasses, so each is asked only until one answers.
        presenter = createPresenter();
        if (presenter == null) presenter = initPresenter();
        if (presenter == null) presenter = getPresenter();
        if (presenter == null) presenter = providePresenter();
        if (presenter == null) presenter = newPresenter();
        mvpPresenter = presenter;
    }

    protected P createPresenter() {
        return null;
    }

    protected P initPresenter() {
        return null;
    }

    protected P getPresenter() {
        return null;
    }

    protected P providePresenter() {
        return null;
    }

    protected P newPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
