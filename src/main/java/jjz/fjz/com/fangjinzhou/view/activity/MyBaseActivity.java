/*
 * Supplies default bodies for the base activity hooks and MyBaseViewController callbacks it
 * overrides: no presenter, layout id 0, empty event and view setup, and no-op handlers for the
 * not-logged-in, empty and no-network states. A subclass can then override only what it needs, and
 * showMsg is the one callback here with behavior.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.os.Bundle;

import com.quabetro.achengutils.utils.AppUtils;

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MyBaseViewController;

import org.jetbrains.annotations.NotNull;

public class MyBaseActivity<T extends BasePresenter, M extends BaseViewController> extends BaseActivity<T,M> implements MyBaseViewController {

    @Override
    protected T initPresenter() {
        return null;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutId() {
        return 0;
    }

    @Override
    public void notLogin() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void noNet() {

    }

    @Override
    public void showMsg(@NotNull String msg) {
        // The toast's context is taken from whichever view currently has focus.
        AppUtils.showToast(getContext(getCurrentFocus()),msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
