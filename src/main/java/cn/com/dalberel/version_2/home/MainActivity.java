/*
 * Runs the launch screen and forwards lifecycle and touch events to Bugtags. On creation it checks
 * contact permissions and makes sure one fixed contact exists, then either starts a version check
 * or schedules a delayed jump. onStart initializes JPush and opens HomeActivity, except on the
 * first start after onCreate and while a version check is running.
 */
package cn.com.dalberel.version_2.home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;
import cn.com.dalberel.base.utils.ContextUtils;
import cn.com.dalberel.base.utils.PreferenceUtil;
import cn.com.dalberel.base.utils.VersionChecker;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.bugtags.library.Bugtags;

public class MainActivity extends InstrumentedActivity {
    private Handler handler;

    /**
     * 为 true 时，下一次 onStart 不跳转到 HomeActivity
     */
    private boolean launchPending = false;

    /**
     * 版本升级检查器
     */
    private VersionChecker versionChecker;

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the checker reports a check in progress, nothing runs and launchPending keeps its
        // value.
        if (versionChecker != null && versionChecker.isChecking()) {
            return;
        }
        // handler is null until initStartup runs. launchPending, set true there, makes the first
        // onStart after onCreate skip the jump, and the reset below lets later starts, such as
        // returning to this screen, open HomeActivity.
        if (handler != null && !launchPending) {
            JPushInterface.init(getApplicationContext());
            JPushInterface.resumePush(getApplicationContext());
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
        launchPending = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_w);

        initStartup();
    }

    /** 初始化启动页逻辑：权限检查、版本检查、定时器跳转 */
    public void initStartup() {
        handler = new Handler();

        checkPermissions();

        // Set here so that the onStart following onCreate does not open HomeActivity itself.
        launchPending = true;

        if (LJHYApplication.skipVersionCheck) {
            scheduleHomeJump();
        } else {
            versionChecker = new VersionChecker(this);
            versionChecker.checkUpdate(handler);
        }
    }

    /** 3 秒后执行跳转 */
    public void scheduleHomeJump() {
        // Posts StartHomeRunnable after 3000 ms on the handler created in initStartup, so it runs
        // on the thread that created this activity's handler.
        handler.postDelayed(new StartHomeRunnable(this), 3000L);
    }

    /** 检查运行时权限（Android 6.0+） */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both the read and write contact permissions must be granted to skip the request; if
            // either is missing, both are requested with request code 2.
            if (checkSelfPermission("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission("android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                initPhoneContact();
                return;
            }
            requestContactPermissions();
            return;
        }
        initPhoneContact();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestContactPermissions() {
        requestPermissions(new String[]{
                "android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS"
        }, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for request code 2 once the dialog answers, without looking at grantResults.
        if (requestCode == 2) {
            initPhoneContact();
        }
    }

    /** 按号码查询结果为空时，写入该号码 */
    public void initPhoneContact() {
        // A non-empty lookup result means the contact already exists, so nothing is written and
        // repeated launches do not add it again.
        if (!TextUtils.isEmpty(PreferenceUtil.findContact("055501000000"))) {
            return;
        }
        PreferenceUtil.addContact(ContextUtils.getString(R.string.logo_phone_name), "055501000000");
    }
}
