/*
 * Callbacks driven by UserCommit1ActivityPresenter around report submission: progress, the login
 * redirect, error messages, and commitOK on success.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

public interface UserCommit1ActivityViewController extends BaseViewController {
    void showProgress();

    void dismissProgress();

    void gotoLogin();

    void showMsg(String msg);

    void commitOK();
}
