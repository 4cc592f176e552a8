/*
 * View callbacks for progress display, filling the screen from a MyInfoBean.DataBean, clearUser,
 * and message display.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import jjz.fjz.com.fangjinzhou.bean.MyInfoBean;
import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

public interface ChangeUserInfoActivityViewController extends BaseViewController {
    void showProgress();

    void dismissProgress();

    void loadData(MyInfoBean.DataBean data);

    void clearUser();

    void showMsg(String msg);
}
