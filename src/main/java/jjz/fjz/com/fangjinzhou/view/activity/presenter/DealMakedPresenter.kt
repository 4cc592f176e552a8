/*
 * Loads closed-deal records page by page, filtered by a keyword, and pushes each page to the view
 * controller. The presenter keeps page and total from the last successful response.
 * getMekedDealData checks the requested page against total before asking the server, so paging
 * past the end gives noMore without a request. Progress is shown before each request and dismissed
 * in onFinish.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.MakedDealBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.DealMakedViewCon

//已成交
class DealMakedPresenter(model: DealMakedViewCon) : BasePresenter<DealMakedViewCon>(model) {
    /**
     * Total page count from the last successful response; while it is null, every page number
     * passes the check below.
     */
    var total: Int? = null
    /**
     * Starts at 1 and is overwritten by the page the server reports on success.
     */
    var page = 1
    override fun initData() {
        this.getMekedDealData("", page)
    }

    /**
     * A page beyond the known total ends with noMore and sends no request (e.g. total 3, page 4);
     * page 1, a new search or a refresh, always runs.
     */
    fun getMekedDealData(keyWord: String, page: Int) {
        if (page > 1 && total != null) {
            if (page > total!!) {
                model.noMore()
                return
            }
        }
        model.showProgress()
        var params = MyHttpParams(model.context)
        // Q carries the search keyword; initData sends an empty string.
        params.put("Q", keyWord)
        params.put("Page", page)
        MyRxVolleyUtil.get("https://agent.estate-agency.example/app/api/report/v0/chengjiao", params, object : MyHttpCallback() {
            override fun onFinish() {
                super.onFinish()
                model.dismissProgress()
            }

            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.notLogin()
            }

            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                var dataBean = GsonUtils.toBean(t, MakedDealBean::class.java)
                // Qualified with the outer class because the parameter page shadows this field.
                this@DealMakedPresenter.page = dataBean.data!!.page!!
                total = dataBean.data!!.totalPage!!
                model.loadDealMakedData(dataBean.data!!.data!!)
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                // msg is force-unwrapped before it is shown.
                model.showMsg(msg!!)
            }
        })
    }
}
