/*
 * Presenter that posts a record id and a car number to the server and reports the outcome to its
 * view. A successful reply shows the server message and then calls submitOk, other errors show
 * their text, and a login failure calls notLogin. In every case onFinish hides the progress
 * dialog.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import com.quabetro.achengutils.gsonutil.GsonUtils
import jjz.fjz.com.fangjinzhou.bean.BaseBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil

class AddCarNumberPre(model: AddCarNumberCon) : BasePresenter<AddCarNumberCon>(model) {

    override fun initData() {
    }

    fun updateCar(carNumber: String?, historyId: Int) {
        // Paired with dismissProgress in onFinish below.
        model.showProgress()
        val params = MyHttpParams(model.context)
        params.put("Id",historyId)
        params.put("CarNumber",carNumber)
        MyRxVolleyUtil.post("https://agent.example/app/api/report/v0/addCarNumber",params,
                object :MyHttpCallback(){
                    override fun notLogin(t: String?) {
                        super.notLogin(t)
                        model.notLogin()
                    }
                    override fun ResponseSuccess(t: String?) {
                        super.ResponseSuccess(t)
                        // The reply is parsed only for its msg; submitOk runs whatever that
                        // message says.
                        val bean = GsonUtils.toBean<BaseBean>(t, BaseBean::class.java)
                        model.showMsg(bean.msg)
                        model.submitOk()
                    }

                    override fun otherError(msg: String?) {
                        super.otherError(msg)
                        model.showMsg(msg!!)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        model.dismissProgress()
                    }
                })
    }
}
