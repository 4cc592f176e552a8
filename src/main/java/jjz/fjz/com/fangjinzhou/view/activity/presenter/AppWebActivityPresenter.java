/*
 * Binds an AppWebActivityViewController through BasePresenter and loads nothing, since initData is
 * empty.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.AppWebActivityViewController;

public class AppWebActivityPresenter extends BasePresenter<AppWebActivityViewController> {

    public AppWebActivityPresenter(AppWebActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {

    }
}
