/*
 * View callbacks for a quick customer-meeting screen, built on BaseViewController rather than
 * MyBaseViewController.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

import java.util.ArrayList

import jjz.fjz.com.fangjinzhou.bean.QuickMeetBean
import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController

interface QuicklyMeetCustomerViewCon: BaseViewController {
    fun refresh()
    fun showProgress()
    fun dismissProgress()
    fun gotoLogin()
    /**
     * Data arrives as a nullable ArrayList, not a List.
     */
    fun loadQuicklyMeetData(data: ArrayList<QuickMeetBean.DataBean>?)
    fun showMsg(msg: String)
}
