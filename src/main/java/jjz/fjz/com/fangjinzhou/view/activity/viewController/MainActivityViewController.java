/*
 * View callbacks for the main screen: initPage, clearUser, and validateInfo, which receives an
 * UpdateAppInfoBean.UpdateAppBean.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import jjz.fjz.com.fangjinzhou.bean.UpdateAppInfoBean;
import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

public interface MainActivityViewController extends BaseViewController {
    void initPage();

    void clearUser();

    void validateInfo(UpdateAppInfoBean.UpdateAppBean app);
}
