/*
 * Static helpers called from screens. The picker dialog, shareToWeFriend and shareToWeQuan all end
 * in the private share method. That method builds one set of web-page parameters, and the three
 * callers differ only in which ShareSDK platform name they pass.
 */
package jjz.fjz.com.fangjinzhou.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import java.util.HashMap;
import jjz.fjz.com.fangjinzhou.widgets.MyToast;

/**
 * Phone call, view snapshot and sharing a web page to WeChat friends or Moments through ShareSDK.
 */
public class Utils {

    public static void call(String tel, Context context) {
        // ACTION_CALL dials at once, with no dialer confirmation. It needs the CALL_PHONE
        // permission granted at run time; without it startActivity throws a SecurityException.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
    }

    /** Draws a view that was inflated but never attached (measured and laid out here first). */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs with size 0 let the view take the size its content wants, so the
        // bitmap is as big as the content. If the view measures to 0 wide or high, createBitmap
        // throws.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout places the view at the origin with its measured size; without this pass, draw
        // would paint the view at its unset bounds.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Lets the user pick WeChat friends or Moments, then shares the page there. */
    public static void showShare(final Activity activity, final String url, final String imageUrl, final String title) {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(new String[]{"微信好友", "微信朋友圈"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row index: row 0 shares to friends, and the second
                        // row, index 1, shares to Moments.
                        share(activity, which == 0 ? Wechat.NAME : WechatMoments.NAME, url, imageUrl, title);
                    }
                })
                .show();
    }

    public static void shareToWeFriend(Context context, String url, String imageUrl, String text) {
        share(context, Wechat.NAME, url, imageUrl, text);
    }

    public static void shareToWeQuan(Context context, String url, String imageUrl, String text) {
        share(context, WechatMoments.NAME, url, imageUrl, text);
    }

    /** Shares the page; the listener's success shows "分享成功" (on the main thread, as ShareSDK answers on its own). */
    private static void share(final Context context, String platform, String url, String imageUrl, String text) {
        Platform.ShareParams params = new Platform.ShareParams();
        // A web-page share, so the url, title, text and image together describe one link.
        params.setShareType(Platform.SHARE_WEBPAGE);
        // The same string serves as both title and body, so callers pass only one text.
        params.setTitle(text);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        Platform p = ShareSDK.getPlatform(platform);
        // The listener is attached before share starts, so the completion callback is not missed.
        // Only completion produces anything the user sees.
        p.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.INSTANCE.show(context, "分享成功");
                    }
                });
            }
        });
        p.share(params);
    }
}
