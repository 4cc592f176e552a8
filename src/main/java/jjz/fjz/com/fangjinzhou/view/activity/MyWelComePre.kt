/*
 * Presenter for the MyWelComeCon view; its initData does nothing.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter

class MyWelComePre(model: MyWelComeCon) : BasePresenter<MyWelComeCon>(model) {
    override fun initData() {
    }
}
