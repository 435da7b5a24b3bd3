/*
 * Home screen. When created, it asks MainPresenter for the address, the token state,
 * phone-communication status and app-version data. Results come back through the MainImp
 * callbacks: success fills the address text, and updataApptype decides whether to update the app.
 * Clicks go to login when ValidationUtils.isToken() is true; otherwise they are routed by view id
 * to consult history, online or phone consultation, or the personal home page. The static helpers
 * check a permission and build the device-info JSON that is logged at startup.
 */
package cn.com.dalberel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.Login.LoginActivity;
import cn.com.dalberel.MineHome.activity.MineHomeActivity;
import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.MVP.BaseMVPActivity;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.code.EnumType;
import cn.com.dalberel.base.service.UpdataService;
import cn.com.dalberel.base.utils.LogUtils;
import cn.com.dalberel.base.utils.TelManagerUtils;
import cn.com.dalberel.base.utils.UIUtils;
import cn.com.dalberel.base.utils.ValidationUtils;
import cn.com.dalberel.base.view.AlertDialog;
import cn.com.dalberel.consult.PhoneConsultActivity;
import cn.com.dalberel.consulthistory.ConsultHistoryActivity;

import org.json.JSONObject;

public class MainActivity extends BaseMVPActivity<MainActivity, MainPresenter> implements View.OnClickListener, MainImp {

    private AlertDialog alertDialog;
    TextView mHome_address;
    RelativeLayout mRl_home_on_lin, mRl_home_phone;
    ImageView mIv_home_mine, iv_main_record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getAddress runs before setContentView, so its result can arrive before initView;
        // success() allows for this by checking mHome_address for null.
        createPresenter().getAddress();
        setContentView(getLayoutId());
        initView();
        initData();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    protected void initView() {
        mRl_home_on_lin = (RelativeLayout) findViewById(R.id.rl_home_on_lin);
        mHome_address = (TextView) findViewById(R.id.home_address);
        mIv_home_mine = (ImageView) findViewById(R.id.iv_home_mine);
        iv_main_record = (ImageView) findViewById(R.id.iv_main_record);
        mRl_home_phone = (RelativeLayout) findViewById(R.id.rl_home_phone);
    }

    protected void initData() {
        // Each createPresenter() call builds a new MainPresenter with this activity as its view,
        // so each of these requests goes through its own instance.
        createPresenter().isToken();
        createPresenter().isPhoneCommunication();
        createPresenter().updataApptype();
        mRl_home_on_lin.setOnClickListener(this);
        iv_main_record.setOnClickListener(this);
        mIv_home_mine.setOnClickListener(this);
        mRl_home_phone.setOnClickListener(this);
        // If getDeviceInfo fails, it returns null, and the log line then ends in "null".
        LogUtils.i("=====" + getDeviceInfo(UIUtils.getContext()));
    }

    @Override
    public void processClick(View v) {
        super.processClick(v);
        // While ValidationUtils.isToken() returns true, every handled click opens login instead of
        // its target.
        if (ValidationUtils.isToken())
            startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
        else {
            switch (v.getId()) {
                case R.id.iv_main_record:
                    Intent intent = new Intent(UIUtils.getContext(), ConsultHistoryActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_home_on_lin:
                    //在线咨询
                    Intent onlineIntent = new Intent(UIUtils.getContext(), PhoneConsultActivity.class);
                    // Online and phone consultation use the same activity, told apart only by the
                    // consultType extra.
                    onlineIntent.putExtra("consultType", EnumType.ConsultType.ONLINE.code);
                    startActivity(onlineIntent);
                    break;
                case R.id.iv_home_mine:
                    startActivity(new Intent(UIUtils.getContext(), MineHomeActivity.class));
                    break;
                case R.id.rl_home_phone:
                    // 电话咨询
                    Intent phoneIntent = new Intent(UIUtils.getContext(), PhoneConsultActivity.class);
                    phoneIntent.putExtra("consultType", EnumType.ConsultType.ONPHONE.code);
                    startActivity(phoneIntent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void success(String address) {
        if (mHome_address != null) {
            mHome_address.setText(address);
        }
    }

    @Override
    public void failed(String msg) {
    }

    @Override
    public void updataApptype(RequestData updataMessage) {
        // Any difference from the installed version triggers an update, not only an older one.
        // "1".equals tolerates a null appIsForced: a forced update starts UpdataService at once,
        // and otherwise the service starts only from the dialog's click handler.
        if (!TelManagerUtils.getVersion(UIUtils.getContext()).equals(updataMessage.appCurrentVersion)) {
            if ("1".equals(updataMessage.appIsForced))
                startService(new Intent(UIUtils.getContext(), UpdataService.class));
            else {
                alertDialog = new AlertDialog(this);
                alertDialog.isBottom(true);
                alertDialog.setTitle(UIUtils.getString(R.string.toast_updata_apk));
                alertDialog.setMessage(updataMessage.appUpdateContent);
                alertDialog.setOnClick(new AlertDialog.IsOnClick() {
                    @Override
                    public void setOnClick() {
                        startService(new Intent(UIUtils.getContext(), UpdataService.class));
                    }
                });
            }
        }
    }

    @Override
    public void againLogin() {
        // The stored token is removed before opening login, so the old token is not reused.
        UserInfoShareP.removeKey("token");
        startActivity(new Intent(UIUtils.getContext(), LoginActivity.class));
    }

    /**
     * 判断是否有某项权限
     *
     * @param string_permission 权限
     * @return true 有权限，false 无权限
     */
    @SuppressLint("NewApi")
    public static boolean checkPermission(Context context, String string_permission) {
        // On API 23 and later this is the runtime grant. On earlier versions the package manager
        // reports the permission granted at install time.
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            //判断是否具有权限
            if (context.checkSelfPermission(string_permission) == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(string_permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * Builds a JSON string with "mac" and "device_id". device_id is the telephony id when
     * READ_PHONE_STATE is granted; if that is empty it falls back to the Wi-Fi MAC, and then to
     * ANDROID_ID. Any exception makes the method return null.
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String device_id = null;
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                device_id = tm.getDeviceId();
            }

            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            json.put("device_id",device_id);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
