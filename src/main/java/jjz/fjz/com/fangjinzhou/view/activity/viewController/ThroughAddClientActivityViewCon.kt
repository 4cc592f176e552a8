/*
 * View callbacks for submitting a client, with progress display, a success notice, nullable
 * messages and a login redirect.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController

interface ThroughAddClientActivityViewCon: BaseViewController {
    fun showProgress()
    fun dismissProgress()
    fun submitOk()
    fun showMsg(msg: String?)
    fun gotoLogin()
}
