// Stand-in for kymjs BitmapCore (com.kymjs.core.bitmap.client): loads a picture URL into a view.
package com.kymjs.core.bitmap.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.kymjs.rxvolley.http.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads off the main thread (URL redirected by {@link ServerSetting}), decodes with
 * BitmapFactory and shows the picture on the main thread: an ImageView gets the bitmap, another
 * view its background. The placeholder shows while loading, the error image when the URL is
 * empty or the load fails. A view given a newer URL meanwhile drops the older result. Nothing
 * is cached.
 */
public class BitmapCore {

    /** The URL each view waits for; touched on the main thread only. */
    private static final Map<View, String> PENDING = new WeakHashMap<>();

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "BitmapCore");
        t.setDaemon(true);
        return t;
    });

    public static class Builder {
        private View view;
        private String url;
        private int loadResId;
        private int errorResId;
        private int maxWidth;
        private int maxHeight;

        public Builder() {
        }

        /** Lets Kotlin write Builder<X>(); the type argument means nothing. */
        @SafeVarargs
        public <T> Builder(T... ignored) {
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder loadResId(int resId) {
            this.loadResId = resId;
            return this;
        }

        public Builder errorResId(int resId) {
            this.errorResId = resId;
            return this;
        }

        /** Nothing is cached whatever is asked. */
        public Builder shouldCache(boolean shouldCache) {
            return this;
        }

        /** The picture is downscaled by powers of two while it stays at least this big. */
        public Builder size(int width, int height) {
            this.maxWidth = width;
            this.maxHeight = height;
            return this;
        }

        public void doTask() {
            final View v = view;
            if (v == null) return;
            if (url == null || url.isEmpty()) {
                PENDING.remove(v);
                show(v, null, errorResId);
                return;
            }
            final String u = url;
            PENDING.put(v, u);
            show(v, null, loadResId);
            POOL.execute(() -> {
                Bitmap bitmap = load(u);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!u.equals(PENDING.get(v))) return;
                    PENDING.remove(v);
                    show(v, bitmap, errorResId);
                });
            });
        }

        private Bitmap load(String u) {
            try {
                HttpURLConnection conn = ServerSetting.open(u);
                try {
                    if (conn.getResponseCode() / 100 != 2) return null;
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    byte[] data = out.toByteArray();
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, o);
                    int sample = 1;
                    while (maxWidth > 0 && maxHeight > 0
                            && o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight) {
                        sample *= 2;
                    }
                    o = new BitmapFactory.Options();
                    o.inSampleSize = sample;
                    return BitmapFactory.decodeByteArray(data, 0, data.length, o);
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** Shows the bitmap, else the resource (0 = leave the view as it is). */
    private static void show(View v, Bitmap bitmap, int resId) {
        if (bitmap == null && resId == 0) return;
        if (v instanceof ImageView) {
            if (bitmap != null) ((ImageView) v).setImageBitmap(bitmap);
            else ((ImageView) v).setImageResource(resId);
        } else if (bitmap != null) {
            v.setBackground(new BitmapDrawable(v.getResources(), bitmap));
        } else {
            v.setBackgroundResource(resId);
        }
    }
}
