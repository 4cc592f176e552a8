/*
 * View callbacks for a client list that accepts nullable data and nullable messages, with progress
 * display, an end-of-data signal and a login redirect.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

import jjz.fjz.com.fangjinzhou.bean.ThroughClientBean
import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController

interface ThroughConnectionActivityViewController: BaseViewController {
    fun loadThroughData(data: List<ThroughClientBean.DataBeanX.DataBean>?)
    fun showProgress()
    fun dismissProgress()
    fun showMsg(msg: String?)
    fun noMore()
    fun gotoLogin()
}
