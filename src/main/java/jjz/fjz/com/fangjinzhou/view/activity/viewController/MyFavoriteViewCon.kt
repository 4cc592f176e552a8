/*
 * View callbacks for a favorites list of news items, covering progress display, a redirect to
 * login, and an end-of-data signal.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

import jjz.fjz.com.fangjinzhou.bean.HomeHotNews

interface MyFavoriteViewCon: MyBaseViewController {
    fun gotoLogin()
    fun loadMyFavoriteData(data: List<HomeHotNews.DataBean>)
    fun showProgress()
    fun dismissProgress()
    fun noMore()
}
