package cn.com.dalberel.base.activity;

/**
 * Base of the v1 login screen, which hosts v4 fragments; everything comes from BaseActivity.
 */
public abstract class BaseFragmentv4Activity extends BaseActivity {
}
