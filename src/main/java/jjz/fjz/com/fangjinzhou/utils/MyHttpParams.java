/*
 * Request params that add the cached login token as a "token" header; if the cache read fails, the
 * error is logged.
 */
package jjz.fjz.com.fangjinzhou.utils;

import android.content.Context;

import com.kymjs.rxvolley.client.HttpParams;

public class MyHttpParams extends HttpParams {


    public MyHttpParams(Context context) {
        try {
            putHeaders("token", ACache.get(context).getAsString("token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
