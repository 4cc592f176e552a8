/*
 * Declares what a map view must offer its presenter: progress toggling, messages, a login redirect
 * and hot-list delivery.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.bean.HomeHotNews
import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController

interface MapHotCon : BaseViewController {
    fun showMsg(msg: String)
    fun showProgress()
    fun dismissProgress()

    fun loadHotList(data: ArrayList<HomeHotNews.DataBean>?)

    fun gotoLogin()
}
