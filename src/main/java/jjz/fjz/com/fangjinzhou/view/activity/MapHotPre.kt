/*
 * Fetches the hot listings for one area code over HTTP and passes each outcome back to the view
 * through MapHotCon. getMapHot shows progress before sending the request with the code as AreaId.
 * The callback then routes success to loadHotList, a not-logged-in reply to gotoLogin and other
 * errors to showMsg, and onFinish calls dismissProgress.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.MapLocation
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil

class MapHotPre(model: MapHotCon) : BasePresenter<MapHotCon>(model) {
    override fun initData() {

    }

    fun getMapHot(locationCode: String) {
        model.showProgress()
        MyRxVolleyUtil.get("https://agent.example/app/api/estate/v0/map", MyHttpParams(model.context).apply {
            put("AreaId", locationCode)
        }, object : MyHttpCallback() {
            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.gotoLogin()
            }

            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                // The body is parsed as MapLocation and only its data list is passed on; the view
                // returns early on a null or empty list.
                model.loadHotList(GsonUtils.toBean(t, MapLocation::class.java).data)
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg!!)
            }

            override fun onFinish() {
                super.onFinish()
                model.dismissProgress()
            }
        })
    }
}
