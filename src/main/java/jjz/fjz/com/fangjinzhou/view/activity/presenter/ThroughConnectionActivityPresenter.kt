/*
 * Loads a paged referral list by keyword. Each response records the server's page and total pages,
 * so later calls can stop at the end instead of requesting past it. Progress is shown per request
 * and dismissed in onFinish.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.ThroughClientBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.ThroughConnectionActivityViewController

class ThroughConnectionActivityPresenter(model: ThroughConnectionActivityViewController) : BasePresenter<ThroughConnectionActivityViewController>(model) {
    /**
     * Nothing loads on start; the view must call getMyThroughData for the first page.
     */
    override fun initData() {

    }

    /**
     * 加载数据总页数
     */
    var total: Int? = null
    /**
     * 页数
     */
    var page = 1
    /**
     * 获取我的推荐信息
     */
    fun getMyThroughData(keyword: String, pageNum: Int) {
        // Page 1 is never blocked; once total is 5, asking for page 6 calls noMore and sends
        // nothing, without showing a message.
        if (total != null && pageNum != 1 && pageNum > total!!) {
            model.noMore()
            return
        }
        model.showProgress()
        val httpParams = MyHttpParams(model.context)
        httpParams.put("q", keyword)
        httpParams.put("page", pageNum)
        MyRxVolleyUtil.get("https://agent.realty.example/app/api/referral/v0/mylist", httpParams,
                object : MyHttpCallback() {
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
                        val dataBean = GsonUtils.toBean(t, ThroughClientBean::class.java)
                        // The parameter is pageNum, so this plain page is the presenter's field,
                        // set from the server's reply.
                        page = dataBean.data!!.page!!
                        total = dataBean.data!!.totalPage
                        model.loadThroughData(dataBean.data!!.data)
                    }

                    override fun otherError(msg: String?) {
                        super.otherError(msg)
                        model.showMsg(msg)
                    }
                })
    }
}
