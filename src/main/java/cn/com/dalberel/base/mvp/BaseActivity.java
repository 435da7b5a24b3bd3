package cn.com.dalberel.base.mvp;

/**
 * Same contract as BaseMvpActivity, under the name the time-selection screen uses.
 */
public abstract class BaseActivity<P extends BasePresenter> extends BaseMvpActivity<P> {
}
