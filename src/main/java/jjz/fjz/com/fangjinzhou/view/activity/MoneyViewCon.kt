package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.bean.MoneySearchBean
import jjz.fjz.com.fangjinzhou.bean.MoneyTypeBean
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyBaseViewController

/**
 * The money products list (DeYooMoneyActivity): product types for the first filter, then pages of products.
 */
interface MoneyViewCon : MyBaseViewController {
    fun loadFlagType(data: ArrayList<MoneyTypeBean.DataBean>?)
    fun showProgress()
    fun dismissProgress()
    fun gotoLogin()
    fun noMore()
    fun loadMoneyList(data: ArrayList<MoneySearchBean.DataBeanX.DataBean>)
}
