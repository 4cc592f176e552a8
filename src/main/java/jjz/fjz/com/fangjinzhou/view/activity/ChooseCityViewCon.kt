/*
 * Callbacks the city presenter calls on its screen: progress around the area request, then the
 * parsed cities.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.bean.Place
import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController

interface ChooseCityViewCon : BaseViewController {
    fun showProgress()
    fun dismissProgress()
    fun showMsg(msg: String)
    fun loadCityData(data: List<Place.DataBean>)
}
