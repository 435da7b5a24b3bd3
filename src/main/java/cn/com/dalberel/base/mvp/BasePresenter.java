/*
 * The view is an untyped Object that subclasses cast; once detach has run it is null, so a
 * callback arriving after onDestroy finds no screen.
 */
package cn.com.dalberel.base.mvp;

/**
 * Base of every presenter. Holds the screen it reports to until the screen is destroyed.
 */
public class BasePresenter {
    protected Object view;

    public BasePresenter() {
    }

    public BasePresenter(Object view) {
        this.view = view;
    }

    public void setView(Object view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }
}
