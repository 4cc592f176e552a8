package jjz.fjz.com.fangjinzhou.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide工具类
 */

public class GlideUtil {

    public static final String ANDROID_RESOURCE = "android.resource://";
    public static final String FOREWARD_SLASH = "/";

    private GlideUtil() {
    }

    /**
     * drawable转uri
     *
     * @param resource 资源ID
     * @return uri
     */
    public static Uri resourceIdToUri(int resource, Context mContext) {
        return Uri.parse(ANDROID_RESOURCE + mContext.getPackageName() + FOREWARD_SLASH + resource);
    }

    /**
     * 加载图片
     *
     * @param mContext 上下文
     * @param url      图片地址
     * @param loadRes  加载图片
     * @param errRes   失败图片
     * @param iv       目标view
     */
    public static void loadUrlImage(Context mContext, String url, int loadRes, int errRes, ImageView iv) {
        // Glide.with ties the request to the context's lifecycle. loadRes shows while loading, and
        // errRes shows if the load fails.
        Glide.with(mContext)
                .load(url)
                .placeholder(loadRes)
                .error(errRes)
                .crossFade()
                .into(iv);
    }

    /**
     * 加载图片
     *
     * @param mContext 上下文
     * @param uri      资源Uri
     * @param loadRes  加载图片
     * @param errRes   失败图片
     * @param iv       目标view
     */
    public static void loadUriImage(Context mContext, Uri uri, int loadRes, int errRes, ImageView iv) {
        Glide.with(mContext)
                .load(uri)
                .placeholder(loadRes)
                .error(errRes)
                .crossFade()
                .into(iv);
    }

    /**
     * 加载图片资源
     *
     * @param mContext 上下文
     * @param res      资源ID
     * @param loadRes  加载图片
     * @param errRes   失败图片
     * @param iv       目标view
     */
    public static void loadResImage(Context mContext, int res, int loadRes, int errRes, ImageView iv) {
        Glide.with(mContext)
                .load(res)
                .placeholder(loadRes)
                .error(errRes)
                .crossFade()
                .into(iv);
    }

    /**
     * 加载本地图片
     *
     * @param mContext 上下文
     * @param path     路径地址
     * @param loadRes  加载图片
     * @param errRes   失败图片
     * @param iv       目标view
     */
    public static void loadLocalImage(Context mContext, String path, int loadRes, int errRes, ImageView iv) {
        Glide.with(mContext)
                .load("file://" + path)
                .placeholder(loadRes)
                .error(errRes)
                .crossFade()
                .into(iv);
    }


    /**
     * 加载圆形图片
     *
     * @param mContext 上下文
     * @param url      地址
     * @param loadRes  加载图片
     * @param errRes   失败图片
     * @param iv       目标view
     */
    public static void loadCircleImage(Context mContext, String url, int loadRes, int errRes, ImageView iv) {
        // The circle transform applies only to the loaded bitmap, not to the placeholder or error
        // images.
        Glide.with(mContext)
                .load(url)
                .placeholder(loadRes)
                .error(errRes)
                .crossFade()
                .transform(new GlideCircleTransform(mContext))
                .into(iv);
    }


    /**
     * 加载图片资源圆形图片
     *
     * @param mContext 上下文
     * @param res      资源ID
     * @param loadRes  加载图片
     * @param errRes   失败图片
     * @param iv       目标view
     */
    public static void loadCircleResImage(Context mContext, int res, int loadRes, int errRes, ImageView iv) {
        Glide.with(mContext)
                .load(res)
                .placeholder(loadRes)
                .error(errRes)
                .crossFade()
                .transform(new GlideCircleTransform(mContext))
                .into(iv);
    }

    /**
     * 加载本地图片圆形图片
     *
     * @param mContext 上下文
     * @param path     路径地址
     * @param loadRes  加载图片
     * @param errRes   失败图片
     * @param iv       目标view
     */
    public static void loadCircleLocalImage(Context mContext, String path, int loadRes, int errRes, ImageView iv) {
        Glide.with(mContext)
                .load("file://" + path)
                .placeholder(loadRes)
                .error(errRes)
                .crossFade()
                .transform(new GlideCircleTransform(mContext))
                .into(iv);
    }
}
