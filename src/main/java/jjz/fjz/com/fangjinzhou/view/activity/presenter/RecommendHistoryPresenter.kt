/*
 * Searches the user's referral records page by page with a keyword and hands each page to
 * RecommendHistoryViewCon. The fields page and total hold the values from the latest reply.
 * initData starts with an empty keyword and the current page, which is 1 before any reply.
 * getRecommendHistoryData checks total before sending, and each success overwrites both fields
 * from the server's reply.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.RecommendHistoryBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.RecommendHistoryViewCon

/**
 * 推荐记录presenter
 *
 */
class RecommendHistoryPresenter(model: RecommendHistoryViewCon) : BasePresenter<RecommendHistoryViewCon>(model) {
    /**
     * 最大页数
     */
    var total: Int? = null
    /**
     * Starts at 1 and is then set from each reply's page, not from the page argument.
     */
    var page: Int = 1
    override fun initData() {
        getRecommendHistoryData("", page)
    }

    /**
     * 从服务器获取推荐的历史的数据
     */
    fun getRecommendHistoryData(keyWord: String, page: Int) {

        // Page 1 (a new search or a refresh) always runs. Once total is known, any later page above
        // it only calls noMore, so a reply of total 0 does not stop the next search.
        if (page > 1 && total != null && page > total!!) {
            model.noMore()
            return
        }

        model.showProgress()
        val params = MyHttpParams(model.context)
        // Keys here are capitalized Q and Page, unlike the lowercase keys used for the
        // received-referral list.
        params.put("Q", keyWord)
        params.put("Page", page)
        MyRxVolleyUtil.get("https://api.backend.example/app/api/report/v0/search", params, object : MyHttpCallback() {
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                val dataBean = GsonUtils.toBean(t, RecommendHistoryBean::class.java)
                this@RecommendHistoryPresenter.page = dataBean.data!!.page!!
                // Storing totalPage here is what lets a later call with a larger page stop at
                // noMore.
                this@RecommendHistoryPresenter.total = dataBean.data!!.totalPage!!
                model.loadRecommendHistoryData(dataBean.data!!.data!!)
            }

            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.notLogin()
            }

            override fun onFinish() {
                super.onFinish()
                model.dismissProgress()
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg!!)
            }
        })
    }


}
