/*
 * Presenter for ReadedListActivity; its initData is empty, so it requests no data.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter

class ReadedListPre(model: ReadedListCon) : BasePresenter<ReadedListCon>(model) {

    override fun initData() {


    }

}
