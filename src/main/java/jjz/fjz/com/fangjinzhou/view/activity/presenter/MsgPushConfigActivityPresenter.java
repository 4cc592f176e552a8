/*
 * Wires the push message settings view controller into the base presenter; it makes no network
 * calls, and initData is empty.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MsgPushConfigActivityViewController;

public class MsgPushConfigActivityPresenter extends BasePresenter<MsgPushConfigActivityViewController> {

    /**
     * 构造函数
     *
     * @param model 控制器
     */
    public MsgPushConfigActivityPresenter(MsgPushConfigActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {

    }
}
