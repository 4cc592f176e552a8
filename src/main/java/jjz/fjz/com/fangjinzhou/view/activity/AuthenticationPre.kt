/*
 * Fetches the current user's profile over GET and hands the parsed data to the view.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import com.quabetro.achengutils.gsonutil.GsonUtils
import jjz.fjz.com.fangjinzhou.bean.MyInfoBean
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil

class AuthenticationPre(model: AuthenticationCon) : BasePresenter<AuthenticationCon>(model) {

    fun loadMyInfo() {
        val params = MyHttpParams(model.context)
        MyRxVolleyUtil.get("https://agent.realty-app.example/app/api/center/v0/my", params, object : MyHttpCallback() {
            override fun notLogin(t: String) {
                super.notLogin(t)
                // A not-logged-in response runs the base handling first, then asks the view to
                // drop its stored user.
                model.clearUser()
            }

            override fun ResponseSuccess(t: String) {
                super.ResponseSuccess(t)
                // The response body is parsed as MyInfoBean; only its data part reaches the view,
                // which ignores a null value.
                val bean = GsonUtils.toBean<MyInfoBean>(t, MyInfoBean::class.java)
                model.loadData(bean.data)
            }
        })
    }

    override fun initData() {

    }
}
