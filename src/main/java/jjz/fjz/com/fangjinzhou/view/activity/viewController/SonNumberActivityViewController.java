/*
 * View callbacks for a SonNumber list. loadSonNumberData delivers entries, noMore ends further
 * loading, and delSonNUmberOk confirms a deletion. The interface also covers progress, the login
 * redirect and messages.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import java.util.List;

import jjz.fjz.com.fangjinzhou.bean.SonNumberBean;
import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

public interface SonNumberActivityViewController extends BaseViewController {
    void loadSonNumberData(List<SonNumberBean.DataBeanX.DataBean> data);

    void showProgress();

    void dismissProgress();

    void noMore();

    void gotoLogin();

    void showMsg(String msg);

    void delSonNUmberOk();
}
