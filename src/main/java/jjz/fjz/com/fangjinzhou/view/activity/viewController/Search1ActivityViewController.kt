/*
 * View callbacks for a person search screen, with progress display, a login start, messages and an
 * end-of-results signal.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController

import android.content.Context

import jjz.fjz.com.fangjinzhou.bean.PersonBean
import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController

interface Search1ActivityViewController: BaseViewController {
    fun startLogin()
    fun showProgress()
    fun loadPersonData(data: List<PersonBean.DataBeanX.DataBean>?)
    fun dismissProgress()
    fun showMsg(msg: String?)
    fun noMore()
    /**
     * Narrows the inherited getContext to a non-null Context.
     */
    override fun getContext(): Context
}
