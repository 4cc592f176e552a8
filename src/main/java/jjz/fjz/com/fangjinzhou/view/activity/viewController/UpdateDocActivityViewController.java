/*
 * Callbacks driven by UpdateDocActivityPresenter: progress during the certificate upload, the
 * login redirect, messages, and upDateOk after a successful save.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

public interface UpdateDocActivityViewController extends BaseViewController {
    void showProgress();

    void dismissProgress();

    void gotoLogin();

    void showMsg(String msg);

    void upDateOk();
}
