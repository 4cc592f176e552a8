package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands for AMap's location SDK client. No device gives a location here, so startLocation answers the
 * listener on the main thread with a failed fix (a non-zero error code and its text), as the SDK does when
 * it can't locate; the app's own failure path then runs.
 */
public class AMapLocationClient {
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
                AMapLocation failed = new AMapLocation("lbs");
                failed.setErrorCode(12);
                failed.setErrorInfo("no location: no device gives a location here");
                listener.onLocationChanged(failed);
            }
        });
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
