package cn.jpush.android.api;

import android.app.Activity;

/**
 * Plain stand-in for the JPush SDK's activity base, written for this project: a plain Activity
 * with nothing added.
 */
public class InstrumentedActivity extends Activity {
}
