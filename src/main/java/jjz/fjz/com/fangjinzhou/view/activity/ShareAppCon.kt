/*
 * Marker view contract for the share screen, adding nothing to BaseViewController.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController

interface ShareAppCon : BaseViewController
