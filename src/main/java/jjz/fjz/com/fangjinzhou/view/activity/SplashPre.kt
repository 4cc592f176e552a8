/*
 * Splash presenter whose initData is empty, so it loads no data.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter

class SplashPre(model: SplashCon) : BasePresenter<SplashCon>(model){
    override fun initData() {}
}
