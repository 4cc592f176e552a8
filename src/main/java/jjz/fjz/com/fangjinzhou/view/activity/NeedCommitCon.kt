/*
 * View contract a presenter drives: it supplies the record id, receives loaded details, and hears
 * submit outcomes, progress and error messages.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.bean.RegulatoryBean
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyBaseViewController

interface NeedCommitCon : MyBaseViewController {
    val commitId: Int

    fun loadData(data: RegulatoryBean.DataBeanx.DataBean?)

    fun commitOk()

    fun showProgress()

    fun dismissProgress()

    fun showDialogMsg(msg: String)
}
