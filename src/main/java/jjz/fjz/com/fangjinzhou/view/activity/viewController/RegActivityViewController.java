/*
 * View callbacks for registration: progress, starting a countdown and re-enabling the SMS code,
 * messages, showNext, saving a token, and submitCompanyForm.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

public interface RegActivityViewController extends BaseViewController {
    void showProgress();

    void dismissProgress();

    void startCountDown();

    void enableSmsCode();

    void showMsg(String msg);

    void showNext();

    void saveUserToken(String token);

    void submitCompanyForm();
}
