package com.amap.api.location;

/**
 * Plain stand-in for the AMap location SDK, written for this project. The client gives one fix
 * per startLocation whatever mode, scan, mock or interval are set, so only needAddress is kept.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    /**
     * False until set here; the AMap option returns addresses by default.
     */
    boolean needAddress;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    public void setMockEnable(boolean mockEnable) {
    }

    public void setInterval(long interval) {
    }
}
