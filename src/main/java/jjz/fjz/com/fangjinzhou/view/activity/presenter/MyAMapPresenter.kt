/*
 * Binds a MyAMapViewCon to the base presenter; initData is empty, so no loading starts here.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyAMapViewCon

class MyAMapPresenter : BasePresenter<MyAMapViewCon> {
    constructor(model: MyAMapViewCon) : super(model)

    override fun initData() {

    }
}
