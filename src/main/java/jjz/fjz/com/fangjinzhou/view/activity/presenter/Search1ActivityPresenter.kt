/*
 * Loads a paged person search. Each getPersonData call stores the page and total pages that the
 * server reports. Later calls then stop once they pass the end.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.PersonBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.Search1ActivityViewController

open class Search1ActivityPresenter(model: Search1ActivityViewController?) : BasePresenter<Search1ActivityViewController>(model) {

    var total: Int? = null
    var page = 1

    override fun initData() {
        getPersonData("", 1)
    }

    fun getPersonData(keyWord: String, page: Int) {
        // Page 1 always goes through; with total 3, a call for page 4 shows the message and calls
        // noMore without sending a request.
        if (total != null && page != 1 && page > total!!) {
            model.showMsg("没有更多数据了!")
            model.noMore()
            return
        }
        model.showProgress()
        val httpParams = MyHttpParams(model.context)
        httpParams.put("Q", keyWord)
        httpParams.put("Page", page)
        MyRxVolleyUtil.get("https://agent.realty.example/app/api/report/v0/search/daikan", httpParams, object : MyHttpCallback() {
            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.startLogin()
            }

            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                val bean = GsonUtils.toBean(t, PersonBean::class.java)
                // The parameter named page shadows the field, so the qualified form is needed to
                // store the server's page here.
                this@Search1ActivityPresenter.page = bean.data!!.page
                total = bean.data!!.totalPage
                // The list reaches the view only when it is present, while page and total above
                // are updated either way.
                if (bean.data!!.data != null)
                    model.loadPersonData(bean.data!!.data)
            }

            override fun onFinish() {
                super.onFinish()
                model.dismissProgress()
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg)
            }
        })
    }
}
