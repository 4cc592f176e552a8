/*
 * Lists regulatory records for a keyword one page at a time and hands each page to the view
 * controller. The page and total fields are taken from the last successful response. They let
 * getRegulatoryData stop at noMore once a requested page passes the last one, with no call to the
 * server. notLogin and otherError reach the view, and onFinish always closes the progress opened
 * before the GET.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.RegulatoryBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.DeyooRegulatoryViewCon

//监管
class DeyooRegulatoryPresenter(model: DeyooRegulatoryViewCon) : BasePresenter<DeyooRegulatoryViewCon>(model) {
    /**
     * Total pages reported by the server; null before the first success, so no page is rejected
     * until then.
     */
    var total: Int? = null
    /**
     * Starts at 1 and is replaced with the page echoed back in each successful response.
     */
    var page = 1
    override fun initData() {
        getRegulatoryData("", page)
    }

    /**
     * A page above the known total calls noMore and returns without a request (e.g. total 2, page
     * 3); page 1, a new search or a refresh, always runs.
     */
    fun getRegulatoryData(keyWord: String, page: Int) {
        if (page > 1 && total != null) {
            if (page > total!!) {
                model.noMore()
                return
            }
        }
        model.showProgress()
        var params = MyHttpParams(model.context)
        // initData passes an empty keyword here; Page is the page number being requested.
        params.put("Q", keyWord)
        params.put("Page", page)
        MyRxVolleyUtil.get("https://agent.estate-agency.example/app/api/report/v0/jianguan", params, object : MyHttpCallback() {
            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.notLogin()
            }

            override fun onFinish() {
                super.onFinish()
                model.dismissProgress()
            }

            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                var dataBean = GsonUtils.toBean(t, RegulatoryBean::class.java)
                // The outer class name is needed because the parameter page hides this field.
                this@DeyooRegulatoryPresenter.page = dataBean.data!!.page!!
                total = dataBean.data!!.totalPage!!
                model.loadRegulatoryData(dataBean.data!!.data!!)
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                // msg is force-unwrapped before being shown.
                model.showMsg(msg!!)
            }
        })
    }
}
