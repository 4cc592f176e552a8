/*
 * Loads one report's details and submits it, using two GET requests whose outcomes go back to the
 * NeedSendCon view. initData fetches the details for the view's commit id, and send2Server is
 * called separately to submit. In both requests, a not-logged-in response goes to model.notLogin
 * and any other error goes to model.showMsg, each after the base callback runs.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import com.quabetro.achengutils.gsonutil.GsonUtils
import jjz.fjz.com.fangjinzhou.bean.NeedCommitBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil

class NeedSendPre(model: NeedSendCon) : BasePresenter<NeedSendCon>(model) {
    override fun initData() {
        // Details are requested as soon as the presenter initializes, using the id the view
        // supplies.
        getData(model.getCommitId())
    }

    fun getData(commitId: Int) {
        var params: MyHttpParams = MyHttpParams(model.getContext())
        params.put("id", commitId)
        MyRxVolleyUtil.get("https://agent.example/app/api/custservice/v1/reportNewDetails", params, object : MyHttpCallback() {
            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.notLogin()
            }

            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                // Parses the JSON reply into NeedCommitBean and passes only its data field to the
                // view.
                val bean = GsonUtils.toBean(t, NeedCommitBean::class.java)
                model.loadData(bean.data)
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg!!)
            }
        })
    }

    fun send2Server(commitId: Int) {
        val params: MyHttpParams = MyHttpParams(model.getContext())
        params.put("Id", commitId)

        MyRxVolleyUtil.get("https://agent.example/app/api/custservice/v1/report-submit", params, object : MyHttpCallback() {
            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.notLogin()
            }

            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                // The reply body is never read, so any success response counts as a completed
                // submission.
                model.commitOk()
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg!!)
            }
        })
    }
}
