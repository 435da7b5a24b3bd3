/*
 * Runs several independent start-up requests for the home screen and reports each outcome through
 * the MainImp given to the constructor, not through the attached view. Location and server answers
 * arrive later on library callbacks, so no method returns a value, and a failure or an unexpected
 * server code mostly leaves the view uncalled. The shared state is the user preferences from
 * UserInfoShareP: the stored id drives the token check, and the version answer writes the download
 * address there.
 */
package cn.com.dalberel;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYHttpUtils.HttpUtils;
import cn.com.dalberel.base.MVP.BaseMVPPresenter;
import cn.com.dalberel.base.baseModel.User;
import cn.com.dalberel.base.bean.RequestData;
import cn.com.dalberel.base.callBack.OneModelCallBack;
import cn.com.dalberel.base.code.RequestCode;
import cn.com.dalberel.base.utils.PreferenceUtil;
import cn.com.dalberel.base.utils.RequestUtils;
import cn.com.dalberel.base.utils.UIUtils;
import cn.com.dalberel.base.utils.ValidationUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The old home's requests: the located address, the stored token checked with the server, the
 * service line in the contacts, and the latest app version.
 */
public class MainPresenter extends BaseMVPPresenter<MainActivity> {

    /**
     * Receiver of every result here; the view attached through BaseMVPPresenter is never used by
     * this class.
     */
    private final MainImp mainImp;

    public MainPresenter(MainImp mainImp) {
        this.mainImp = mainImp;
    }

    /** One location fix: its city and district. */
    public void getAddress() {
        AMapLocationClient client = new AMapLocationClient(UIUtils.getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Address detail is needed because the result is built from the city and the district.
        option.setNeedAddress(true);
        // Once-only mode makes the client deliver a single fix instead of repeating updates.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Error code 0 means a usable fix; for example city "A" and district "B" are
                // joined with no separator into "AB".
                if (location.getErrorCode() == 0) {
                    mainImp.success(location.getCity() + location.getDistrict());
                } else {
                    // Any other code passes the library's error text to the view unchanged.
                    mainImp.failed(location.getErrorInfo());
                }
            }
        });
        // Started last, after the option and listener are set, so the single fix reaches this
        // listener with address detail.
        client.startLocation();
    }

    /** A stored token that the server no longer knows asks for a new log-in. */
    public void isToken() {
        // When ValidationUtils.isToken() reports true, no request is sent at all.
        if (ValidationUtils.isToken()) {
            return;
        }
        // The stored user id is appended to the SHOW path, and the query map is empty.
        HttpUtils.get(RequestUtils.SHOW + UserInfoShareP.getSp().getString("id"), new HashMap<String, String>(),
                new OneModelCallBack<User>() {
                    @Override
                    public void onResponse(User response) {
                        // Only the DISABLEDOUT code leads to a new log-in; success and every other
                        // code are ignored, and there is no onError override here.
                        if (response.getCode() == RequestCode.DISABLEDOUT) {
                            mainImp.againLogin();
                        }
                    }

                    @Override
                    public Class<User> getModel() {
                        return User.class;
                    }
                });
    }

    /** Puts the service line into the contacts, once, when the app may write them. */
    public void isPhoneCommunication() {
        // Both conditions guard the write: without WRITE_CONTACTS nothing happens, and a non-empty
        // lookup of the number means the contact already exists, so repeated calls add it only
        // once.
        if (UIUtils.getContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_CONTACTS)
                != PackageManager.PERMISSION_GRANTED
                || !TextUtils.isEmpty(PreferenceUtil.findContact("055501000000"))) {
            return;
        }
        // The contact's display name comes from the logo_phone_name string resource.
        PreferenceUtil.addContact(UIUtils.getString(R.string.logo_phone_name), "055501000000");
    }

    /** As SettingPresenter.updataApptype; the download address is stored before the view may start it. */
    public void updataApptype() {
        Map<String, String> map = new HashMap<>();
        // The query sends appType=1.
        map.put("appType", "1");
        HttpUtils.get(RequestUtils.appType, map, new OneModelCallBack<RequestData>() {
            @Override
            public void onResponse(RequestData response) {
                if (response.code == RequestCode.SUCCESS) {
                    // The stored address is hostUrl with every "doctor" removed (replaceAll reads
                    // it as a pattern, which here has no special characters), followed by the
                    // server's appUpdateUrl; it is written before the view is told, so the view
                    // can read it at once.
                    UserInfoShareP.getSp().putDate("appUpdateUrl", UserInfoShareP.getSp().getString("hostUrl").replaceAll(
                            "doctor", "") + response.appUpdateUrl);
                    mainImp.updataApptype(response);
                }
            }

            // Network failures are dropped silently, as are non-SUCCESS codes above.
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public Class<RequestData> getModel() {
                return RequestData.class;
            }
        });
    }
}
