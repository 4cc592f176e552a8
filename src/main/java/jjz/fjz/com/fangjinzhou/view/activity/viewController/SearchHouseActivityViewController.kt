/*
 * View callbacks for a house search screen; the city data is passed as a String, and there is a
 * nullable house limit.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

import android.content.Context

import jjz.fjz.com.fangjinzhou.bean.SearchHouseResponseBean
import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController

interface SearchHouseActivityViewController: BaseViewController {
    fun loadContentData(data: List<SearchHouseResponseBean.DataBeanx.DataBean>)
    fun showProgress()
    fun dismissProgress()
    fun showMsg(msg: String)
    fun putCityData(cityData: String)
    fun gotoLogin()
    fun setHouseLimit(num: Int?)
    /**
     * Declares getContext with a nullable return, unlike Search1ActivityViewController's non-null
     * override.
     */
    override fun getContext(): Context?
}
