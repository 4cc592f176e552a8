/*
 * Presenter that loads nothing, because the activity fills its list from intent extras.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter

class MyMeetedAddMorePre(model:MyMeetedAddMoreCon):BasePresenter<MyMeetedAddMoreCon>(model){
    override fun initData() {

    }
}
