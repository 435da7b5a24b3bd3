package com.amap.api.location;

/**
 * Plain stand-in for the AMap location SDK, written for this project: receives the fix that
 * AMapLocationClient.startLocation delivers.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
