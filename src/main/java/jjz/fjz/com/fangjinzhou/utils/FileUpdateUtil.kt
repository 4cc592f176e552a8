package jjz.fjz.com.fangjinzhou.utils

import android.content.Context
import com.google.gson.JsonParser
import com.kymjs.rxvolley.client.HttpCallback
import java.io.File

/**
 * Uploads a file (a picture) to the server's upload path as multipart part "file" and hands back
 * the stored file's URL, or null when the upload fails. The callback runs on the main thread.
 */
object FileUpdateUtil {

    interface CallBack {
        fun fileUrl(url: String?)
    }

    fun postFile(context: Context, file: File, callBack: CallBack) {
        val params = MyHttpParams(context)
        params.put("file", file)
        MyRxVolleyUtil.post("https://app.example/app/api/upload/v0/file", params, object : HttpCallback() {
            override fun onSuccess(t: String?) {
                super.onSuccess(t)
                // The reply is {code, msg, data:{Url}}; only code 0 carries a URL.
                val url = try {
                    val reply = JsonParser().parse(t).asJsonObject
                    if (reply.get("code").asInt == 0) reply.getAsJsonObject("data").get("Url").asString else null
                } catch (e: Exception) {
                    null
                }
                callBack.fileUrl(url)
            }

            override fun onFailure(errorNo: Int, strMsg: String?) {
                super.onFailure(errorNo, strMsg)
                callBack.fileUrl(null)
            }
        })
    }
}
