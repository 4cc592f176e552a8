/*
 * Presenter for the about screen; its initData loads nothing.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter

class AboutPre(model:AboutCon) : BasePresenter<AboutCon>(model) {
    override fun initData() {
    }
}
