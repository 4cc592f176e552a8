// Stand-in for RxVolley's RequestQueue (com.kymjs.rxvolley.http): only reaches the request cache.
package com.kymjs.rxvolley.http;

import com.kymjs.rxvolley.interf.ICache;

import java.io.File;

public class RequestQueue {

    private RequestQueue() {
    }

    public static RequestQueue newRequestQueue(File cacheFolder) {
        return new RequestQueue();
    }

    /** The stand-in caches no reply, so its cache is always empty and clearing it does nothing. */
    public ICache getCache() {
        return new ICache() {
            @Override
            public void clear() {
            }
        };
    }
}
