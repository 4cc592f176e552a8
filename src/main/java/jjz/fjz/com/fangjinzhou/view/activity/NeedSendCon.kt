/*
 * Defines the calls a presenter makes on this screen: read the record id, show or hide progress,
 * show messages, fill in data and close.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.bean.RegulatoryBean
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyBaseViewController

interface NeedSendCon : MyBaseViewController {
    /**
     * Returns -1 when the opening intent carried no id.
     */
    fun getCommitId(): Int
    fun showProgress()
    fun showDialogMsg(msg: String)
    fun dismissProgress()
    fun commitOk()
    /**
     * The shown implementation ignores a null record.
     */
    fun loadData(data: RegulatoryBean.DataBeanx.DataBean?)
    fun finish()
}
