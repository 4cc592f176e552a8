/*
 * Presenter for the share screen; it loads no data when initialized.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter

class ShareAppPre(model: ShareAppCon) : BasePresenter<ShareAppCon>(model) {

    override fun initData() {

    }
}
