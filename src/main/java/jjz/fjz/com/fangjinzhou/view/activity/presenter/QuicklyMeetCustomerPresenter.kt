/*
 * Lists customers waiting to be received and lets the user claim one, for
 * QuicklyMeetCustomerViewCon. getQuickMeetData fetches the list and passes the QuickMeetBean data
 * to the view. meetAtNow sends the chosen item's tag as Id; on success it shows a confirmation and
 * asks the view to refresh. Both calls show progress first and hide it in onFinish. Both send a
 * login prompt on a not-logged-in reply and show the error text for other errors.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.QuickMeetBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.QuicklyMeetCustomerViewCon

/**
 * 快速接待客戶presenter
 *
 */
class QuicklyMeetCustomerPresenter(model: QuicklyMeetCustomerViewCon) : BasePresenter<QuicklyMeetCustomerViewCon>(model) {
    /**
     * Empty, so the list loads only when the view calls getQuickMeetData.
     */
    override fun initData() {

    }
    /**
     * 从服务器中获取数据
     */
    fun getQuickMeetData(){
        model.showProgress()
        val params = MyHttpParams(model.context)
        MyRxVolleyUtil.get("https://api.backend.example/app/api/referral/v0/new", params, object : MyHttpCallback(){
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                val bean = GsonUtils.toBean(t, QuickMeetBean::class.java)
                model.loadQuicklyMeetData(bean.data)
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

    /**
     * 立即汇个面
     */
    fun meetAtNow(tag: Int){
        model.showProgress()
        val params = MyHttpParams(model.context)
        // The tag passed in by the view is used as the item's id for the claim.
        params.put("Id", tag)
        MyRxVolleyUtil.get("https://api.backend.example/app/api/referral/v0/vie", params, object : MyHttpCallback(){
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                // The reply body is not parsed; a success reply alone triggers the fixed message
                // and the view refresh.
                model.showMsg("抢接成功！")
                model.refresh()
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
