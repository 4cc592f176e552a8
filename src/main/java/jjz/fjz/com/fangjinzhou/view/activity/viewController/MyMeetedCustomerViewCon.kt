/*
 * View callbacks for a list of met customers, with progress display, a login redirect and an
 * end-of-data signal.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

import jjz.fjz.com.fangjinzhou.bean.RecommendHistoryBean

interface MyMeetedCustomerViewCon: MyBaseViewController {
    fun gotoLogin()
    /**
     * Unlike the sibling list callbacks here, this list parameter is nullable.
     */
    fun loadQuicklyMeetData(data: List<RecommendHistoryBean.DataBeanx.DataBean>?)
    fun showProgress()
    fun dismissProgress()
    fun noMore()
}
