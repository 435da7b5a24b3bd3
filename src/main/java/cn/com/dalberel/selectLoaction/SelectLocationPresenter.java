/*
 * Gets one location fix and shows the city on SelectLocationActivity, or a location-off message if
 * the fix fails.
 */
package cn.com.dalberel.selectLoaction;

import cn.com.dalberel.base.mvp.BasePresenter;
import cn.com.dalberel.base.utils.ContextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Locates once and shows the city on SelectLocationActivity, or that location is off.
 */
public class SelectLocationPresenter extends BasePresenter implements AMapLocationListener {

    private SelectLocationActivity activity;

    public SelectLocationPresenter(SelectLocationActivity view) {
        super(view);
        this.activity = view;
    }

    /**
     * Each call builds a new client. setNeedAddress is what fills getCity, and once-location
     * delivers a single fix.
     */
    public void start() {
        AMapLocationClient locationClient = new AMapLocationClient(ContextUtils.getContext());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 means a usable fix. The city is shown both as text and on the button.
        if (location.getErrorCode() == 0) {
            activity.setAddressText(location.getCity());
            activity.setAddressButtonText(location.getCity());
        } else {
            // Every non-zero error code gets the same location-off message.
            activity.showLocationDisabled();
        }
    }
}
