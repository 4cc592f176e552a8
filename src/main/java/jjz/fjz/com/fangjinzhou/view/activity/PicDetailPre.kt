/*
 * Presenter for PicDetailActivity; initData loads nothing, because the images come from the
 * intent.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter

class PicDetailPre(model: PicDetailCon) : BasePresenter<PicDetailCon>(model) {

    override fun initData() {
    }


}
