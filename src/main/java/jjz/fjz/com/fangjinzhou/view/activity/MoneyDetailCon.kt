/*
 * Declares what a money-detail view offers: progress toggling, a login redirect, the detail id,
 * and receiving loaded detail data.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.bean.MoneyDetalBean
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyBaseViewController

interface MoneyDetailCon : MyBaseViewController {
    fun showProgress()
    fun dismissProgress()
    fun gotoLogin()
    fun getDetailId(): String?
    fun loadDetail(data: MoneyDetalBean.DataBean?)


}
