/*
 * Gives each screen's controller the Android Context it runs in.
 */
package jjz.fjz.com.fangjinzhou.mvp.model;

import android.content.Context;

/**
 * 对应每个界面都应该有一个BaseViewController的子类，这个接口可以用作与owner的交互控制
 */

public interface BaseViewController {
    Context getContext();
}
