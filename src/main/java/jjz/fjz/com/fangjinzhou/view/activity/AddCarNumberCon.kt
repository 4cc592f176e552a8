/*
 * View contract for submitting a car number, with progress and completion callbacks.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyBaseViewController

interface AddCarNumberCon: MyBaseViewController {
    fun submitOk()

    fun showProgress()

    fun dismissProgress()
}
