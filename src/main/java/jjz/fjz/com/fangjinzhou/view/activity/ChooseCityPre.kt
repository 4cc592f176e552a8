/*
 * Fetches the area list for the choose-city screen. initData starts the HTTP request, parses the
 * JSON response into Place and hands it to the view. The view's progress indicator is shown before
 * the request is sent and hidden again in onFinish.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.Place
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil

class ChooseCityPre(model: ChooseCityViewCon) : BasePresenter<ChooseCityViewCon>(model) {

    override fun initData() {
        getCityData()
    }

    private fun getCityData() {
        model!!.showProgress()
        MyRxVolleyUtil.get("https://app.example/app/api/area/v0/areas", null, object : MyHttpCallback() {
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                val bean = GsonUtils.toBean(t, Place::class.java)
                // Only the data list reaches the view, and the activity sorts it by firstPyin
                // before adding it to its adapter.
                model.loadCityData(bean.data)
            }

            override fun onFinish() {
                super.onFinish()
                model!!.dismissProgress()
            }
        })
    }
}
