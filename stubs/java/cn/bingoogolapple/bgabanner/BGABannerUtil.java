// Stand-in for cn.bingoogolapple.bgabanner.BGABannerUtil (library not served), written for this project from its callers.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.widget.ImageView;

/** Makes banner pages. */
public class BGABannerUtil {

    public static ImageView getItemImageView(Context context, int drawableResId) {
        ImageView view = new ImageView(context);
        view.setImageResource(drawableResId);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
