/*
 * Presenter that loads one report's details: initData takes the view's commitId and sends it as
 * the id parameter of a GET request. The parsed result, a lost login or an error message is then
 * routed back to the view.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.NeedCommitBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil

class CommitOkPre(model: CommitOkCon) : BasePresenter<CommitOkCon>(model) {
    override fun initData() {
        getData(model.commitId)
    }

    fun getData(commitId: Int) {
        val params = MyHttpParams(model.context)
        params.put("id", commitId)
        val url = "https://agent.realty.example/app/api/custservice/v1/reportDetails"
        MyRxVolleyUtil.get(url, params, object : MyHttpCallback() {
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                // The body is parsed into NeedCommitBean, and only its data field is passed to the
                // view.
                val bean = GsonUtils.toBean(t, NeedCommitBean::class.java)
                model.loadData(bean.data)
            }

            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.notLogin()
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                // Error text reaches the view's showMsg after the base handler has run.
                model.showMsg(msg!!)
            }
        })

    }
}
