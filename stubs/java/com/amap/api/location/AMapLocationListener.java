package com.amap.api.location;

/** Stands for AMap's location SDK listener: receives the fix (or the failure) of a location request. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
