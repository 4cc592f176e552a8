package jjz.fjz.com.fangjinzhou.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义的Logo
 */
public class CustomerLogo {

    /** Logo图标 */
    public Bitmap logo;

    /** Logo名称 */
    public String label;

    /** Logo点击事件 */
    public View.OnClickListener listener;

}
