/*
 * View callbacks for login: messages, progress, saveUserToken for a received token, and doNext to
 * move on.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

public interface LoginActivityViewController extends BaseViewController {
    void showMsg(String str);

    void showProgress();

    void dismissProgress();

    void saveUserToken(String token);

    void doNext();
}
