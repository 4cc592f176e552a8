/*
 * Holds a fix as plain fields; unlike AMap's class, which extends android.location.Location, it
 * has no Location superclass and none of its getters, such as getAccuracy.
 */
package com.amap.api.location;

/** Stands for AMap's location SDK fix: error code (0 = success) and text, position, city name and area code. */
public class AMapLocation {
    private final String provider;
    private int errorCode;
    private String errorInfo = "success";
    private String city = "";
    private String adCode = "";
    private double latitude;
    private double longitude;

    public AMapLocation(String provider) {
        this.provider = provider;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "AMapLocation{provider=" + provider + ", errorCode=" + errorCode + ", errorInfo=" + errorInfo
                + ", latitude=" + latitude + ", longitude=" + longitude + ", city=" + city + ", adCode=" + adCode + "}";
    }
}
