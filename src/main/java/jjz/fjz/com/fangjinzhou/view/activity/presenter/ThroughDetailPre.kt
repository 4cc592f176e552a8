/*
 * Fetches one referral's details by id and hands the parsed data object to the view controller.
 * Progress is shown while the request runs, and login failures and other errors are routed back to
 * the view.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.ThroughBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.ThroughDetailViewCon

class ThroughDetailPre(model: ThroughDetailViewCon) : BasePresenter<ThroughDetailViewCon>(model) {

    /**
     * Nothing loads on start; the view must supply an id through getThroughData.
     */
    override fun initData() {

    }

    /**
     * 获取推荐详情数据
     */
    fun getThroughData(throughId: Int) {
        model.showProgress()
        val httpParams = MyHttpParams(model.context)
        httpParams.put("id", throughId)
        MyRxVolleyUtil.get("https://agent.realty.example/app/api/referral/v0/details",
                httpParams, object : MyHttpCallback() {
            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.gotoLogin()
            }

            override fun onFinish() {
                super.onFinish()
                model.dismissProgress()
            }

            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                val dataBean = GsonUtils.toBean(t, ThroughBean::class.java)
                // Expects the response to hold a data object; only that object, not the wrapper,
                // reaches the view.
                model.loadThroughData(dataBean.data!!)
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg!!)
            }
        })
    }
}
