/*
 * Loads the referrals the user has received, page by page and filtered by a keyword, and passes
 * each page's rows to MyMeetedCustomerViewCon. The presenter keeps page and total from the latest
 * reply. Before sending any request, getQuickMeetData reads total to decide whether a later page
 * can exist.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.RecommendHistoryBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyMeetedCustomerViewCon

/**
 *我收到的推荐
 *
 */
class MyMeetedCustomerPresenter(model: MyMeetedCustomerViewCon) : BasePresenter<MyMeetedCustomerViewCon>(model) {
    override fun initData() {

    }

    /**
     * 最大页数
     */
    var total: Int? = null

    /**
     * 当前页数
     */
    var page = 1

    /**
     * 从服务器获取数据
     */
    fun getQuickMeetData(keyWord: String, pageNum: Int) {
        // Page 1 always goes out. A later page past the known total stops here: for example,
        // pageNum 4 with total 3 calls noMore and sends no request. While total is still null,
        // every page is requested.
        if (total != null && pageNum != 1 && pageNum > total!!) {
            model.noMore()
            return
        }
        model.showProgress()
        val params = MyHttpParams(model.context)
        params.put("q", keyWord)
        params.put("page", pageNum)
        MyRxVolleyUtil.get("https://api.backend.example/app/api/referral/v0/receiveList", params, object : MyHttpCallback() {
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                val bean = GsonUtils.toBean(t, RecommendHistoryBean::class.java)
                // Both fields come from the server reply rather than from pageNum, so the next
                // check uses the server's own total.
                this@MyMeetedCustomerPresenter.page = bean.data!!.page!!
                this@MyMeetedCustomerPresenter.total = bean.data!!.totalPage!!
                model.loadQuicklyMeetData(bean.data!!.data!!)

            }

            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.gotoLogin()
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
