/*
 * Posts a follow-up note for one referral person to the server and reports the outcome to the
 * bound view controller. submit shows the progress dialog, sends the id and the note text, and
 * dismisses the dialog in the callback's onFinish.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import android.text.Editable

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil

class EditNotePre(model: EditNoteViewCon) : BasePresenter<EditNoteViewCon>(model) {
    override fun initData() {
    }

    fun submit(throughId: Int, data: Editable) {
        model.showProgress()
        MyRxVolleyUtil.post("https://agent.example/app/api/referral/v0/addNote", MyHttpParams(model.context).also {
            it.put("ReferralPeopleId", throughId)
            it.put("MsgContent", data.toString())
        }, object : MyHttpCallback() {
            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.notLogin()
            }

            override fun onFinish() {
                super.onFinish()
                model.dismissProgress()
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg!!)
            }

            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                // The success message is shown before submitOk, because EditNoteActivity's
                // submitOk finishes the screen.
                model.showMsg("添加跟进信息成功")
                model.submitOk()
            }
        })
    }
}
