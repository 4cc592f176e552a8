/*
 * Fetches customer-service report lists for the view, choosing one of three endpoints by needDo
 * and always sending the keyword as "q". Only needDo 3 is paged: a successful response stores its
 * page and totalPage, and a later call past that total hands the view an empty list without a
 * request. Results reach the view through loadData, login failures go to notLogin, and other
 * errors go to showMsg.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.NewReportBean
import jjz.fjz.com.fangjinzhou.bean.RegulatoryBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil

class ServicePre(model: ServiceCon) : BasePresenter<ServiceCon>(model) {

    override fun initData() {
    }

    /**
     * total stays null until a needDo 3 response arrives, and needDo 1 and 2 reset it to null, so
     * the page check is skipped after switching tabs.
     */
    var total: Int? = null
    var page: Int = 1

    fun getServiceMsgs(needDo: Int, page: Int, keyWord: String) {
        val params = MyHttpParams(model.context)
        var url = ""
        params.put("q", keyWord)

        if (needDo == 1) {
            url = "https://agent.broker-app.example/app/api/custservice/v1/newReport"
            total = null// 重置总页数
        } else if (needDo == 3) {
            // Example: with total 4, a request for page 5 loads an empty list at once; with total
            // null, every page is requested.
            params.put("page", page)
            url = "https://agent.broker-app.example/app/api/custservice/v1/report"
            // 如果请求的页码大于总页数，则不请求了，数据全部拿到
            if (total != null && page > total!!) {
                model.loadData(ArrayList())
                return
            }
        } else {
            url = "https://agent.broker-app.example/app/api/custservice/v1/submitDevReport"
            total = null// 重置总页数
        }

        // 查询
        MyRxVolleyUtil.get(url, params, object : MyHttpCallback() {
            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.notLogin()
            }

            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                // needDo 2 responses are parsed as NewReportBean, like needDo 1, and are loaded
                // without paging.
                if (needDo == 1 || needDo == 2) {
                    val bean = GsonUtils.toBean<NewReportBean>(t, NewReportBean::class.java)
                    model.loadData(bean.data)
                } else if (needDo == 3) {
                    val bean = GsonUtils.toBean<RegulatoryBean>(t, RegulatoryBean::class.java)
                    model.loadData(bean.data!!.data)
                    // 请求成功设置请求的页数
                    this@ServicePre.page = bean.data!!.page!!
                    // 设置总页数，这样如果请求超过总页数，拒绝请求，节约请求
                    total = bean.data!!.totalPage!!
                }

            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg!!)
            }
        })
    }
}
