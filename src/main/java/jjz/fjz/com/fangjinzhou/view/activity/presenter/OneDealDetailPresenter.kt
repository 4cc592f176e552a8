/*
 * Loads one deal's details for OneDealDetailViewCon and can submit a follow-up request for the
 * same deal. initData starts the load with the view's id, so that id must be ready before the
 * presenter initializes. getData and overDetail both send the id under the key Id, but they differ
 * in two ways. getData shows and hides progress and has no otherError handler. overDetail shows no
 * progress and reports the server's msg on success.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.BaseBean
import jjz.fjz.com.fangjinzhou.bean.DealDetailBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.OneDealDetailViewCon

/**
 * 一个成交的details的presenter
 *
 */
class OneDealDetailPresenter(model: OneDealDetailViewCon) : BasePresenter<OneDealDetailViewCon>(model) {
    override fun initData() {
        getData(model.id)
    }
    fun getData(id: Int){
        // A negative id, for example -1, stops here with a message and sends no request; zero and
        // above pass through.
        if (id < 0) {
            model.showMsg("数据异常")
            return
        }
        model.showProgress()
        val params = MyHttpParams(model.context)
        params.put("Id", id)
        MyRxVolleyUtil.get("https://api.backend.example/app/api/report/v0/cjdetails", params, object : MyHttpCallback(){
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                val bean = GsonUtils.toBean(t, DealDetailBean::class.java)
                model.loadData(bean.data!!)
            }

            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.notLogin()
            }

            override fun onFinish() {
                super.onFinish()
                model.dismissProgress()
            }
        })
    }

    fun overDetail(id: Int?){
        val params = MyHttpParams(model.context)
        params.put("Id", id!!)
        MyRxVolleyUtil.get("https://api.backend.example/app/api/brokerage/v0/add", params, object : MyHttpCallback(){
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                val bean = GsonUtils.toBean(t, BaseBean::class.java)
                // Shows the server's own msg from the BaseBean reply rather than a fixed text.
                model.showMsg(bean.msg)
            }

            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.notLogin()
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg!!)
            }
        })
    }

}
