/*
 * View callbacks for progress, the login redirect and messages. getContext also comes through
 * BaseViewController, since presenters call it on views that never declare it.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import android.content.Context;

import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

public interface FeedBackActivityViewController extends BaseViewController {
    void showProgress();

    void dismissProgress();

    void gotoLogin();

    void showMsg(String msg);

    Context getContext();
}
