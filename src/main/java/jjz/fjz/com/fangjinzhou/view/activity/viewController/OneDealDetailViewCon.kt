/*
 * View callbacks for a single deal's detail screen, with progress display.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

import jjz.fjz.com.fangjinzhou.bean.DealDetailBean

interface OneDealDetailViewCon: MyBaseViewController {
    /**
     * The view itself supplies the deal id, which callers can read before loading data.
     */
    val id: Int
    fun loadData(data: DealDetailBean.DataBean)
    fun showProgress()
    fun dismissProgress()
}
