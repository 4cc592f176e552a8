// Stand-in for RxVolley (com.kymjs.rxvolley): HTTP GET/POST through the JDK, callbacks on the main thread.
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.http.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Requests go to the URL as redirected by {@link ServerSetting}; no reply is cached. */
public class RxVolley {

    public static final File CACHE_FOLDER = new File(System.getProperty("java.io.tmpdir"), "RxVolley");

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "RxVolley");
        t.setDaemon(true);
        return t;
    });

    public static void get(String url, HttpCallback callback) {
        new Builder().url(url).callback(callback).doTask();
    }

    public static void get(String url, HttpParams params, HttpCallback callback) {
        new Builder().url(url).params(params).callback(callback).doTask();
    }

    public static void post(String url, HttpParams params, HttpCallback callback) {
        new Builder().url(url).params(params).httpMethod(1).callback(callback).doTask();
    }

    /** POSTs params.getJsonParams() as the body, with the params' headers. */
    public static void jsonPost(String url, HttpParams params, HttpCallback callback) {
        Builder b = new Builder().url(url).params(params).httpMethod(1).callback(callback);
        b.json = true;
        b.doTask();
    }

    public static class Builder {
        private String url;
        private HttpParams params;
        private int method;
        private HttpCallback callback;
        private boolean json;
        private String reply;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** Null means no parameters. */
        public Builder params(HttpParams params) {
            this.params = params;
            return this;
        }

        /** 0 = GET, 1 = POST. */
        public Builder httpMethod(int method) {
            this.method = method;
            return this;
        }

        /** Nothing is cached whatever is asked. */
        public Builder shouldCache(boolean shouldCache) {
            return this;
        }

        public Builder callback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Calls onPreStart, then runs the request on a worker thread. */
        public void doTask() {
            final HttpCallback cb = callback != null ? callback : new HttpCallback() {
            };
            cb.onPreStart();
            POOL.execute(() -> {
                int code;
                String body;
                try {
                    code = send();
                    body = reply;
                } catch (Exception e) {
                    code = -1;
                    body = e.toString();
                }
                final int c = code;
                final String b = body;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (c >= 200 && c < 300) cb.onSuccess(b);
                    else cb.onFailure(c, b);
                    cb.onFinish();
                });
            });
        }

        /** Sends the request, keeps the reply body in {@code reply} and returns the HTTP status. */
        private int send() throws Exception {
            // Any method code other than 1 is sent as GET in this stub, whereas RxVolley's method
            // codes follow Volley's, which also name PUT, DELETE, HEAD and others.
            boolean post = method == 1;
            String target = url;
            if (!post && params != null && !params.getUrlParams().isEmpty()) {
                String q = params.getUrlParams();
                target = url + (url.contains("?") ? "&" + q.substring(1) : q);
            }
            HttpURLConnection conn = ServerSetting.open(target);
            try {
                conn.setRequestMethod(post ? "POST" : "GET");
                if (params != null) {
                    for (Map.Entry<String, String> h : params.getHeaders().entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                if (post) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", json ? "application/json; charset=UTF-8"
                            : params == null ? "application/x-www-form-urlencoded; charset=UTF-8"
                            : params.getContentType());
                    try (OutputStream out = conn.getOutputStream()) {
                        if (json) {
                            String s = params == null ? null : params.getJsonParams();
                            out.write((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
                        } else if (params != null) {
                            params.writeTo(out);
                        }
                    }
                }
                int status = conn.getResponseCode();
                reply = read(status >= 200 && status < 300 ? conn.getInputStream() : conn.getErrorStream());
                return status;
            } finally {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) return null;
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
