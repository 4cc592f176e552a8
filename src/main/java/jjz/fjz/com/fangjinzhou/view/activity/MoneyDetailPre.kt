/*
 * initData asks the screen for the product id. With an id, it shows progress and requests that
 * product's detail. onFinish hides the progress; a not-logged-in reply sends the user to login;
 * success parses the reply and hands its data to loadDetail; other errors are shown as a message.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.MoneyDetalBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil

/**
 * One money product: loads its detail for the id the screen was given (the screen reports a missing id itself).
 */
class MoneyDetailPre(model: MoneyDetailCon) : BasePresenter<MoneyDetailCon>(model) {
    override fun initData() {
        val id = model.getDetailId()
        // A null id and an empty id both return before showProgress, so no spinner opens and no
        // request goes out.
        if (id == null || id.isEmpty()) return
        model.showProgress()
        val params = MyHttpParams(model.context)
        params.put("Id", id)
        MyRxVolleyUtil.get("https://agent.estateapp.example/app/api/money/v0/detail", params, object : MyHttpCallback() {
            override fun onFinish() {
                super.onFinish()
                model.dismissProgress()
            }

            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.gotoLogin()
            }

            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                // Only the reply's data part reaches the screen; the reply's own code and message
                // stay here.
                model.loadDetail(GsonUtils.toBean(t, MoneyDetalBean::class.java).data)
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                // The !! makes this throw if the callback passes a null message.
                model.showMsg(msg!!)
            }
        })
    }
}
