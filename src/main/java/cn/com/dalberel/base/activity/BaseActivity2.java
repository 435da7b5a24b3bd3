/*
 * Adds a loading dialog field to BaseActivity; it stays null until the subclass creates one.
 */
package cn.com.dalberel.base.activity;

import cn.com.dalberel.base.view.LoadingDialog;

/**
 * Base of the v2 home screen, which creates its own loading dialog.
 */
public class BaseActivity2 extends BaseActivity {
    protected LoadingDialog loadingDialog;
}
