/*
 * View callbacks for a detail screen showing one non-null ThroughBean record, with progress
 * display and a login redirect.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

import jjz.fjz.com.fangjinzhou.bean.ThroughBean

interface MyMeetedDetailViewCon: MyBaseViewController {
    fun gotoLogin()
    fun loadThroughData(data: ThroughBean.DataBean)
    fun showProgress()
    fun dismissProgress()
}
