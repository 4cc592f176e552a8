// Stand-in for RxVolley's HttpCallback (com.kymjs.rxvolley.client): request callbacks, every one a no-op to override.
package com.kymjs.rxvolley.client;

/**
 * onPreStart runs on the caller's thread when the request is started; onSuccess (the reply body
 * of a 2xx answer) or onFailure (-1 for no answer, else the HTTP status), then onFinish, run
 * once each on the main thread.
 */
public abstract class HttpCallback {

    public void onPreStart() {
    }

    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }
}
