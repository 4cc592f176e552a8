/*
 * Fetches the client limit once when the presenter starts and passes it to the view controller.
 * initData sends a single GET, and on success the JSON is parsed into ClientLimitBean and its
 * data.num goes to setClientLimit.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.ClientLimitBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.AddClientActivityViewController

class AddClientActivityPresenter(model: AddClientActivityViewController) : BasePresenter<AddClientActivityViewController>(model) {
    override fun initData() {
        this.getcontactsLimit()
    }

    private fun getcontactsLimit() {
        var param = MyHttpParams(model.context)
        MyRxVolleyUtil.get("https://agent.estate-agency.example/app/api/report/v0/contactsLimit", param, object : MyHttpCallback() {
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                var bean = GsonUtils.toBean(t, ClientLimitBean::class.java)
                // Needs a non-null data object in the response; num is passed on as parsed.
                model.setClientLimit(bean.data!!.num)
            }
        })
    }
}
