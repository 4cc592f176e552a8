/*
 * Presenter that loads nothing, because the activity takes its report list from intent extras.
 */
package jjz.fjz.com.fangjinzhou.view.activity

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter

class MyMeetedCommitMorePre(model:MyMeetedCommitMoreCon):BasePresenter<MyMeetedCommitMoreCon>(model){
    override fun initData() {

    }
}
