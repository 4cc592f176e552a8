/*
 * View callbacks for a screen that adds a client; the client limit it receives may be null.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController

interface AddClientActivityViewController: BaseViewController {
    fun setClientLimit(num: Int?)
    fun showMsg(msg: String)
}
