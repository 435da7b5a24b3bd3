package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the AMap location SDK, written for this project. There is no positioning
 * here: startLocation posts to the main thread one fix read from Java system properties
 * (location.city, location.district, location.address, location.latitude, location.longitude,
 * with Hangzhou Binjiang defaults), or, when location.enabled is "false", a fix carrying
 * error code 12 (location service off).
 */
public class AMapLocationClient {

    /** Error code delivered when location.enabled=false. */
    public static final int ERROR_LOCATION_DISABLED = 12;

    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    /**
     * The context is ignored here, while the AMap client uses it to reach the device's location
     * and network services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocation location = readLocation(option.needAddress);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /** Stops locating and lets go of the listener; a fix not yet delivered is dropped. */
    public void onDestroy() {
        listener = null;
    }

    private static AMapLocation readLocation(boolean needAddress) {
        AMapLocation location = new AMapLocation("lbs");
        if ("false".equals(System.getProperty("location.enabled"))) {
            location.setErrorCode(ERROR_LOCATION_DISABLED);
            location.setErrorInfo("location service disabled");
            return location;
        }
        location.setLatitude(Double.parseDouble(System.getProperty("location.latitude", "30.2084")));
        location.setLongitude(Double.parseDouble(System.getProperty("location.longitude", "120.2120")));
        if (needAddress) {
            location.setCity(System.getProperty("location.city", "杭州市"));
            location.setDistrict(System.getProperty("location.district", "滨江区"));
            location.setAddress(System.getProperty("location.address", "浙江省杭州市滨江区"));
        }
        return location;
    }
}
