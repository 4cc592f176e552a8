/*
 * View callbacks for the AddSonNumber screen: showing and hiding progress, sending the user to
 * login, and displaying messages.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

public interface AddSonNumberActivityViewController extends BaseViewController {
    void showProgress();

    void dismissProgress();

    void gotoLogin();

    void showMsg(String msg);
}
