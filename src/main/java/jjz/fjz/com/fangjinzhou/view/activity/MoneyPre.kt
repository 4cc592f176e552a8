/*
 * Presenter for the product list. initData loads the filter types once. getMoneyData fetches one
 * page with whichever filters are set. Each successful page reply stores the server's page number
 * and total page count, and the next call checks them before it sends. A not-logged-in reply
 * routes to login, and other errors become a message.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.MoneySearchBean
import jjz.fjz.com.fangjinzhou.bean.MoneyTypeBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil

/**
 * Money products list: initData loads the product types; the screen asks for the pages itself (on resume).
 */
class MoneyPre(model: MoneyViewCon) : BasePresenter<MoneyViewCon>(model) {
    /**
     * Page count from the last reply; null until the first one.
     */
    var total: Int? = null
    /**
     * The page number the last reply reported, starting at 1. It is public, so callers can base
     * their next request on it.
     */
    var page = 1

    override fun initData() {
        // The types request shows no progress and has no login handling; it acts only on success
        // and on other errors.
        MyRxVolleyUtil.get("https://agent.estateapp.example/app/api/money/v0/types", MyHttpParams(model.context), object : MyHttpCallback() {
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                model.loadFlagType(GsonUtils.toBean(t, MoneyTypeBean::class.java).data)
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg!!)
            }
        })
    }

    /**
     * Null filters are not sent. A page past the known total ends with noMore and sends nothing.
     */
    fun getMoneyData(status: Int?, term: Int?, order: String?, spellChar: String?, page: Int) {
        // Example: with total 3, asking for page 4 returns here with noMore, shows no spinner and
        // sends nothing. While total is still null, every page goes out.
        if (total != null && page > total!!) {
            model.noMore()
            return
        }
        model.showProgress()
        val params = MyHttpParams(model.context)
        if (status != null) params.put("status", status)
        if (term != null) params.put("term", term)
        if (order != null) params.put("order", order)
        if (spellChar != null) params.put("spellChar", spellChar)
        // The page number is always sent; the filters go out only when set.
        params.put("page", page)
        MyRxVolleyUtil.get("https://agent.estateapp.example/app/api/money/v0/list", params, object : MyHttpCallback() {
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
                val bean = GsonUtils.toBean(t, MoneySearchBean::class.java)
                // this@MoneyPre is needed because the parameter page shadows the field. The field
                // takes the page the reply reports, not the page that was asked for.
                this@MoneyPre.page = bean.data!!.page!!
                // Each reply's total replaces the limit the next call checks, so a new filter set
                // with fewer pages moves that limit. A missing page, totalPage or data throws on
                // the !!.
                total = bean.data!!.totalPage!!
                model.loadMoneyList(bean.data!!.data!!)
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg!!)
            }
        })
    }
}
