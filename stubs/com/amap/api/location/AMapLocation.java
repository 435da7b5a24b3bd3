package com.amap.api.location;

import android.location.Location;

/**
 * Plain stand-in for the AMap location SDK, written for this project: one fix with its city,
 * district and address, or an error code (0 means a good fix).
 */
public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "";
    private String city = "";
    private String district = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Setters are package-private here, so only the client fills a fix; AMap's AMapLocation has
     * them public.
     */
    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }
}
