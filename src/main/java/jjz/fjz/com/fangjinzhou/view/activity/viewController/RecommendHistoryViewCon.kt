/*
 * View callbacks for a recommendation history list; unlike most siblings, it has no login
 * redirect.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

import jjz.fjz.com.fangjinzhou.bean.RecommendHistoryBean

interface RecommendHistoryViewCon: MyBaseViewController {
    fun loadRecommendHistoryData(data: List<RecommendHistoryBean.DataBeanx.DataBean>)
    fun showProgress()
    fun dismissProgress()
    fun noMore()
}
