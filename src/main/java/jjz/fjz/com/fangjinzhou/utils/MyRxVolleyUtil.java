/*
 * Thin wrappers over the RxVolley builder. get logs the URL and query params before sending, post
 * sends without logging, and both turn off caching and pass the response to the caller's callback.
 */
package jjz.fjz.com.fangjinzhou.utils;

import android.util.Log;

import com.quabetro.achengutils.utils.StringUtils;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

/**
 * 对RxVolley的二次封装
 * 作用：GET请求时打印请求日志。
 */

public class MyRxVolleyUtil {


    public static void get(String url, HttpParams httpParams, HttpCallback httpCallback) {
        // Null params log the literal "null", and empty URL params log an empty string.
        if (httpParams != null) {
            Log.i("MyRxVolleyUtil ==> GET",
                    String.format("url={ %s }，params={ %s }",
                            url,
                            StringUtils.isEmpty(httpParams.getUrlParams()) ? "" : httpParams.getUrlParams()));
        } else {
            Log.i("MyRxVolleyUtil ==> GET",
                    String.format("url={ %s }，params={ %s }",
                            url,
                            "null"));
        }

        // Method 0 is GET here and 1 is POST in post; shouldCache(false) disables response
        // caching.
        new RxVolley.Builder()
                .url(url)
                .params(httpParams)
                .httpMethod(0)
                .shouldCache(false)
                .callback(httpCallback)
                .doTask();
    }

    public static void post(String url, HttpParams params, HttpCallback callback) {
        new RxVolley.Builder()
                .url(url)
                .httpMethod(1)
                .params(params)
                .shouldCache(false)
                .callback(callback)
                .doTask();
    }

}
