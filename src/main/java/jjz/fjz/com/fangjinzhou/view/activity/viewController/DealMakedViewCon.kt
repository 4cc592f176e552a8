/*
 * View callbacks for a list of closed deals, covering progress display, sending the user to login,
 * and signalling that no further items exist.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

import jjz.fjz.com.fangjinzhou.bean.MakedDealBean

interface DealMakedViewCon: MyBaseViewController {
    fun gotoLogin()
    fun loadDealMakedData(data: List<MakedDealBean.DataBeanx.DataBean>)
    fun showProgress()
    fun dismissProgress()
    fun noMore()
}
