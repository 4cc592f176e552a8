/*
 * Drives a house search screen. initData asks the server for a query limit and hands it to the
 * view, and getHouseContentData runs a paged search by area and keyword. pullCityData fetches area
 * data for the view to parse itself. Each search response updates the page, total and size fields,
 * which the view can read when planning the next request.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.ClientLimitBean
import jjz.fjz.com.fangjinzhou.bean.SearchHouseResponseBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.SearchHouseActivityViewController

class SearchHouseActivityPresenter(model: SearchHouseActivityViewController?) : BasePresenter<SearchHouseActivityViewController>(model) {


    /**
     * 获取第几页数据
     */
    var page = 1
    /**
     * 总页数
     */
    var total: Int? = null
    /**
     * 每页条数
     */
    var size: Int? = null

    override fun initData() {
        // Only the limit is fetched on start; search results wait until the view calls
        // getHouseContentData.
        getHouseLimit()
    }

    /**
     * 获取房屋查询上限数
     */
    private fun getHouseLimit() {
        val httpParams = MyHttpParams(model.context)
        MyRxVolleyUtil.get("https://agent.realty.example/app/api/report/v0/estateLimit", httpParams, object : MyHttpCallback() {
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                val bean = GsonUtils.toBean(t, ClientLimitBean::class.java)
                // Expects the response to carry a data object; its num is passed through
                // unchanged.
                model.setHouseLimit(bean.data!!.num)
            }

            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.gotoLogin()
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg!!)
            }
        })
    }

    /**
     * 获取搜索的房屋信息
     */
    fun getHouseContentData(areaID: String, keyWord: String, page: Int) {
        // Shown here and dismissed in onFinish; the limit request above shows no progress at all.
        model.showProgress()
        val httpParams = MyHttpParams(model.context)
        httpParams.put("areaID", areaID)
        httpParams.put("q", keyWord)
        httpParams.put("page", page)
        MyRxVolleyUtil.get("https://agent.realty.example/app/api/estate/v0/select", httpParams, object : MyHttpCallback() {
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                val bean = GsonUtils.toBean(t, SearchHouseResponseBean::class.java)
                // total and page are stored before loadContentData runs, but size only after, so
                // anything triggered by loadContentData still sees the previous size.
                total = bean.data!!.totalPage
                // The page parameter shadows the field, hence the qualified name; the server's
                // page replaces whatever was requested.
                this@SearchHouseActivityPresenter.page = bean.data!!.page!!
                model.loadContentData(bean.data!!.data!!)
                size = bean.data!!.size
            }

            override fun onFinish() {
                super.onFinish()
                model.dismissProgress()
            }

            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.gotoLogin()
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg!!)
            }
        })
    }

    /**
     * 获取城市数据
     */
    fun pullCityData() {
        model.showProgress()
        // No parameters are sent and the raw response string goes to putCityData; this callback
        // adds no error or login handling of its own beyond dismissing progress.
        MyRxVolleyUtil.get("https://house.realty.example/app/api/area/v0/areas", null, object : MyHttpCallback() {
            override fun onFinish() {
                super.onFinish()
                model.dismissProgress()
            }

            override fun ResponseSuccess(t: String) {
                super.ResponseSuccess(t)
                model.putCityData(t)
            }
        })
    }
}
