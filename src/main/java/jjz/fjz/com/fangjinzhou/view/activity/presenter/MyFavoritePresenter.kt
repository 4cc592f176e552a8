/*
 * Fetches the signed-in user's favorites list and hands it to MyFavoriteViewCon. The presenter
 * keeps no state of its own: getFavoriteData shows progress, then sends a GET built from the
 * view's context. The callback routes each outcome to one view method: the parsed HomeHotNews data
 * on success, a login redirect when not logged in, or the error text otherwise. onFinish is where
 * the progress shown at the start is dismissed.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import com.quabetro.achengutils.gsonutil.GsonUtils

import jjz.fjz.com.fangjinzhou.bean.HomeHotNews
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyFavoriteViewCon

/**
 * 我的收藏presenter
 *
 */
class MyFavoritePresenter(model: MyFavoriteViewCon) : BasePresenter<MyFavoriteViewCon>(model) {
    /**
     * Left empty, so nothing loads until the view calls getFavoriteData itself.
     */
    override fun initData() {

    }

    /**
     * 获取我收藏的列表
     */
    fun getFavoriteData() {
        model.showProgress()
        val params = MyHttpParams(model.context)
        MyRxVolleyUtil.get("https://api.backend.example/app/api/favorites/v0/mylist", params, object : MyHttpCallback(){
            override fun ResponseSuccess(t: String?) {
                super.ResponseSuccess(t)
                val bean = GsonUtils.toBean(t, HomeHotNews::class.java)
                model.loadMyFavoriteData(bean.data)
            }

            override fun notLogin(t: String?) {
                super.notLogin(t)
                model.gotoLogin()
            }

            override fun onFinish() {
                super.onFinish()
                model.dismissProgress()
            }

            override fun otherError(msg: String?) {
                super.otherError(msg)
                model.showMsg(msg!!)
            }
        })
    }


}
