/*
 * View callbacks for a history detail screen that shows a history record and the user's own info,
 * with progress display and a confirmation after an update.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

import jjz.fjz.com.fangjinzhou.bean.HistoryBean
import jjz.fjz.com.fangjinzhou.bean.MyInfoBean

interface HistoryDetailViewCon: MyBaseViewController {
    /**
     * Both loaders take nullable beans, so an implementation must cope with null data.
     */
    fun loadData(data: HistoryBean.DataBean?)
    fun loadMineData(data: MyInfoBean.DataBean?)
    fun showProgress()
    fun dismissProgress()
    fun updateOk()
}
