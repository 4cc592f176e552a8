/*
 * Contract the presenter uses to read the report id and deliver fetched details.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.bean.RegulatoryBean
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyBaseViewController

interface CommitOkCon : MyBaseViewController {
    fun loadData(data: RegulatoryBean.DataBeanx.DataBean?)

    val commitId: Int
}
