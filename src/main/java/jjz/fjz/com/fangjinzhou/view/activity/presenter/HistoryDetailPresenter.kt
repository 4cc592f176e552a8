/*
 * Drives a record detail screen. It fetches one record by id, uploads a file and registers its URL
 * against the record, and loads the user's own info. initData does nothing, so the view calls
 * these methods itself. submitData is a two-step chain: FileUpdateUtil uploads the file, and the
 * POST is built only inside its callback. The progress shown at the start is therefore closed
 * either on upload failure or in the POST's onFinish.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import android.util.Log

import com.quabetro.achengutils.gsonutil.GsonUtils

import java.io.File

import jjz.fjz.com.fangjinzhou.bean.HistoryBean
import jjz.fjz.com.fangjinzhou.bean.MyInfoBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.FileUpdateUtil
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.HistoryDetailViewCon

class HistoryDetailPresenter(model: HistoryDetailViewCon) : BasePresenter<HistoryDetailViewCon>(model) {
    override fun initData() {
    }

    /**
     * Sends the id as a GET parameter and passes the parsed data to loadData. It shows no progress
     * itself but dismisses progress in onFinish.
     */
    fun getHistoryDetail(historyId: Int) {
        var param = MyHttpParams(model.context)
        param.put("id", historyId)
        MyRxVolleyUtil.get("https://agent.estate-agency.example/app/api/report/v0/getDetails", param, object : MyHttpCallback() {
            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.notLogin()
            }

            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                // data is handed over without a null check.
                model.loadData(GsonUtils.toBean(t, HistoryBean::class.java).data)
            }

            override fun onFinish() {
                super.onFinish()
                model.dismissProgress()
            }
        })
    }

    /**
     * Uploads tempFile first, then sends the returned URL with the record id and original to an
     * endpoint picked by status.
     */
    fun submitData(historyId: Int?, tempFile: File, original: Int?, status: Int?) {
        model.showProgress()
        Log.i("submitData", "开始提交")
        FileUpdateUtil.postFile(model.context, tempFile, object : FileUpdateUtil.CallBack {
            override fun fileUrl(url: String?) {
                // A null URL leaves nothing to register. Progress is closed here because no POST,
                // and so no onFinish, will follow.
                if (url == null) {
                    model.showMsg("上传出错！请稍后再试！")
                    model.dismissProgress()
                    Log.i("submitData", "提交异常结束")
                    return
                }
                var address: String? = null
                var param = MyHttpParams(model.context)
                // Both values go through toString, so a null Id or Original is sent as the text
                // "null".
                param.put("Id", historyId.toString())
                param.put("Original", original.toString())
                // Status 5 sends url as ChengjiaoUrl to addCjUrl, and status 1 sends it as
                // AffirmUrl to addAffirm. For any other status, address stays null and no URL
                // field is added.
                when {
                    status == 5 -> {
                        address = "https://agent.estate-agency.example/app/api/report/v0/addCjUrl"
                        param.put("ChengjiaoUrl", url)
                    }
                    status == 1 -> {
                        address = "https://agent.estate-agency.example/app/api/report/v0/addAffirm"
                        param.put("AffirmUrl", url)
                    }
                }
                // Runs once for each successful upload; its onFinish dismisses the progress shown
                // at the start of submitData.
                MyRxVolleyUtil.post(address, param, object : MyHttpCallback() {
                    override fun notLogin(t: String?) {
                        super.notLogin(t)
                        model.notLogin()
                        Log.i("submitData", "提交异常结束")
                    }

                    override fun ResponseSuccess(t: String?) {
                        super.ResponseSuccess(t)
                        model.showMsg("上传成功")
                        // Called after the success message so the view can react to the stored
                        // URL.
                        model.updateOk()
                        Log.i("submitData", "提交结束")
                    }

                    override fun onFinish() {
                        super.onFinish()
                        model.dismissProgress()
                    }

                    override fun otherError(msg: String?) {
                        super.otherError(msg)
                        model.showMsg(msg!!)
                        Log.i("submitData", "提交异常结束")
                    }
                })
            }

        })
    }

    //加载我的信息数据
    fun loadMyInfo() {
        // No progress or error handling here; only notLogin and a successful response reach the
        // view.
        var params = MyHttpParams(model.context)
        MyRxVolleyUtil.get("https://agent.estate-agency.example/app/api/center/v0/my", params, object : MyHttpCallback() {
            override fun notLogin(t: String) {
                super.notLogin(t)
                model.notLogin()
            }

            override fun ResponseSuccess(t: String) {
                super.ResponseSuccess(t)
                var bean = GsonUtils.toBean(t, MyInfoBean::class.java)
                // bean.data is passed to loadMineData without a null check.
                model.loadMineData(bean.data)
            }
        })
    }
}
