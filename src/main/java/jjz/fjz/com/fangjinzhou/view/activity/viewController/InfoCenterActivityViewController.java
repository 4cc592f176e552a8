/*
 * View callbacks for a message list. loadData delivers InfoMsgBean entries, and showNoMore and
 * onRefresh manage the list state. The interface also covers progress, the login redirect,
 * messages and the context.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import android.content.Context;

import java.util.List;

import jjz.fjz.com.fangjinzhou.bean.InfoMsgBean;
import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

public interface InfoCenterActivityViewController extends BaseViewController {
    void showProgress();

    void dismissProgress();

    void loadData(List<InfoMsgBean.DataBeanX.DataBean> content);

    void gotoLogin();

    void showMsg(String msg);

    Context getContext();

    void showNoMore();

    void onRefresh();
}
