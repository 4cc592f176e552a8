package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands for AMap's location SDK client. No device gives a location here: startLocation answers the
 * listener on the main thread with the fix that the setting names, or else with a failed fix (a non-zero
 * error code and its text), as the SDK does when it can't locate.
 * The setting is the Java system property {@code fjz.location}, else the environment variable
 * {@code FJZ_LOCATION}: latitude, longitude, city name and area code, e.g. {@code 20.04,110.32,海口市,460106}.
 */
public class AMapLocationClient {
    private static final String PROPERTY = "fjz.location";
    private static final String ENV = "FJZ_LOCATION";

    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) return;
                listener.onLocationChanged(fix());
            }
        });
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    /** The fix the setting names, or a failed one when it is unset. */
    private static AMapLocation fix() {
        String setting = System.getProperty(PROPERTY);
        if (setting == null || setting.isEmpty()) setting = System.getenv(ENV);
        AMapLocation location = new AMapLocation("lbs");
        if (setting == null || setting.isEmpty()) {
            location.setErrorCode(12);
            location.setErrorInfo("no location: no device gives a location here");
            return location;
        }
        String[] parts = setting.split(",");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setCity(parts[2].trim());
        location.setAdCode(parts[3].trim());
        return location;
    }
}
