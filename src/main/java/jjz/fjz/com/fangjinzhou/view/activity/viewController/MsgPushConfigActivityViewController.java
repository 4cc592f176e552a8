/*
 * Beyond what BaseViewController provides, the only callback its presenter can use is showMsg.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

public interface MsgPushConfigActivityViewController extends BaseViewController {
    void showMsg(String msg);
}
