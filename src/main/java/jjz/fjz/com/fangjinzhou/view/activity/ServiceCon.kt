/*
 * View contract for the service list: show and hide progress, and receive a possibly null report
 * list.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.bean.RegulatoryBean
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyBaseViewController

interface ServiceCon : MyBaseViewController {

    fun showProgress()
    fun dismissProgress()
    fun loadData(data: List<RegulatoryBean.DataBeanx.DataBean>?)
}
