package cn.com.dalberel.base.activity;

/**
 * Base of screens that host fragments; everything comes from BaseActivity.
 */
public class BaseFragmentActivity extends BaseActivity {
}
