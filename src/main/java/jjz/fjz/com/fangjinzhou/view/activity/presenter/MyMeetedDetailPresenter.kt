/*
 * Requests the details of one received referral by id and passes the parsed ThroughBean data to
 * MyMeetedDetailViewCon. getThroughData holds no state between calls. The view shows progress
 * before the GET. The callback sends success, a not-logged-in reply or an error message to
 * separate view methods, and onFinish hides the progress.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.ThroughBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyMeetedDetailViewCon

/**
 * 我收到的推荐详情
 *
 */
class MyMeetedDetailPresenter(model: MyMeetedDetailViewCon) : BasePresenter<MyMeetedDetailViewCon>(model) {
    /**
     * Empty: the view must call getThroughData with an id to load anything.
     */
    override fun initData() {

    }

    /**
     * 从服务器获取我收到的推荐详情
     */
    fun getThroughData(throughId: Int) {
        model.showProgress()
        val params = MyHttpParams(model.context)
        // Sent as given under the lowercase key id, with no range check on throughId here.
        params.put("id", throughId)
        MyRxVolleyUtil.get("https://api.backend.example/app/api/referral/v0/receiveDetails", params, object : MyHttpCallback() {
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                val dataBean = GsonUtils.toBean(t, ThroughBean::class.java)
                model.loadThroughData(dataBean.data!!)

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
