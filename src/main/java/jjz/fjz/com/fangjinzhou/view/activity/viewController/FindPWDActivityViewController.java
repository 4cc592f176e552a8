/*
 * View callbacks for starting a countdown, showing messages, toggling progress, and finishing the
 * screen.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

public interface FindPWDActivityViewController extends BaseViewController {
    void startCountDown();

    void showMsg(String msg);

    void showProgress();

    void dismissProgress();

    void finish();
}
