/*
 * Fetches one record's details by id and submits a handling result for it. initData loads details
 * for the view's commitId and hands the parsed NeedCommitBean data to loadData. submitCommit can
 * upload an image first and only then calls commitData, which posts the id, status, text and image
 * URL. Both requests send not-logged-in responses to the view's notLogin.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import com.quabetro.achengutils.gsonutil.GsonUtils
import com.quabetro.achengutils.utils.StringUtils

import java.io.File

import jjz.fjz.com.fangjinzhou.bean.NeedCommitBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.FileUpdateUtil
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil

class NeedCommitPre(model: NeedCommitCon) : BasePresenter<NeedCommitCon>(model) {
    override fun initData() {
        getData(model.commitId)
    }

    fun getData(commitId: Int) {
        val params = MyHttpParams(model.getContext())
        params.put("id", commitId)
        // Details come from a GET keyed by id, and the outcome reaches the view through loadData,
        // notLogin or showMsg.
        MyRxVolleyUtil.get("https://agent.example/app/api/custservice/v1/reportNewDetails", params, object : MyHttpCallback() {
            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.notLogin()
            }

            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                // The data field is passed on as it is, since loadData accepts null.
                val bean = GsonUtils.toBean(t, NeedCommitBean::class.java)
                model.loadData(bean.data)
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg!!)
            }

        })
    }

    fun submitCommit(commitId: Int, resultStatus: Int, commentStr: String, tempFile: File?) {
        // With a file, commitData runs only inside the upload callback, so submission waits for
        // the upload; with no file it runs at once.
        if (tempFile != null) {
            // Upload the image first, then submit with its URL
            FileUpdateUtil.postFile(model.getContext(), tempFile, object : FileUpdateUtil.CallBack {
                override fun fileUrl(url: String?) {
                    commitData(commitId, resultStatus, commentStr, url)
                }

            })
        } else {
            commitData(commitId, resultStatus, commentStr, null)
        }
    }

    /**
     * Posts the result to the handler endpoint: success calls commitOk, and errors appear as a
     * dialog rather than the plain message used when loading.
     */
    private fun commitData(nextDateId: Int, resultStatus: Int, editContent: String, url: String?) {
        val params = MyHttpParams(model.getContext())
        params.put("Id", nextDateId)
        params.put("Status", resultStatus)
        params.put("ResultContent", editContent)
        // QRcodeUrl is sent only when the URL is non-empty, as after an upload; a null URL leaves
        // it out.
        if (!StringUtils.isEmpty(url)) {
            params.put("QRcodeUrl", url)
        }
        MyRxVolleyUtil.post("https://agent.example/app/api/custservice/v1/report-handler", params, object : MyHttpCallback() {
            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.notLogin()
            }

            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                model.commitOk()
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showDialogMsg(msg!!)
            }
        })
    }
}
