/*
 * View contract for the about screen, adding nothing to BaseViewController.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController

interface AboutCon: BaseViewController {
}
