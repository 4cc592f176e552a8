/*
 * View callbacks for a list of regulatory records, covering progress display, redirecting to
 * login, and an end-of-data signal.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

import jjz.fjz.com.fangjinzhou.bean.RegulatoryBean

interface DeyooRegulatoryViewCon: MyBaseViewController {
    fun gotoLogin()
    fun loadRegulatoryData(data: List<RegulatoryBean.DataBeanx.DataBean>)
    fun showProgress()
    fun dismissProgress()
    fun noMore()
}
