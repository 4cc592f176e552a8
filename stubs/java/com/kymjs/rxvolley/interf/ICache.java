// Stand-in for RxVolley's ICache (com.kymjs.rxvolley.interf): the request cache, only clear() is called.
package com.kymjs.rxvolley.interf;

public interface ICache {
    void clear();
}
