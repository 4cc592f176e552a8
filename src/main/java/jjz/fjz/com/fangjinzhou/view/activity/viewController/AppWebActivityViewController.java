/*
 * Lets a presenter load a URL into its view or show a text message.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

public interface AppWebActivityViewController extends BaseViewController {
    void loadPage(String url);

    void showMsg(String msg);
}
