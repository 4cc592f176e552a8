/*
 * Marker view contract for the splash screen that adds nothing to BaseViewController.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController

interface SplashCon :BaseViewController{
}
