/*
 * View callbacks for progress display and validateInfo, which takes the same
 * UpdateAppInfoBean.UpdateAppBean type that MainActivityViewController uses.
 */
package jjz.fjz.com.fangjinzhou.view.activity.viewController;

import jjz.fjz.com.fangjinzhou.bean.UpdateAppInfoBean;
import jjz.fjz.com.fangjinzhou.mvp.model.BaseViewController;

public interface SysConfigActivityViewController extends BaseViewController {
    void showProgress();

    void dismissProgress();

    void validateInfo(UpdateAppInfoBean.UpdateAppBean app);
}
