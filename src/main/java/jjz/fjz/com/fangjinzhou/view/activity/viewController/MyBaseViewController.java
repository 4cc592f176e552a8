/*
 * Shared view callbacks for messages, login expiry, empty content and a missing network
 * connection; msg is annotated as never null.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

import org.jetbrains.annotations.NotNull;

public interface MyBaseViewController extends BaseViewController {
    void showMsg(@NotNull String msg);

    void notLogin();

    void showEmpty();

    void noNet();
}
