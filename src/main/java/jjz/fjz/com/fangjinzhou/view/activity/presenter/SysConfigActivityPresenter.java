/*
 * Checks for an app update from the settings screen with the same version GET as
 * MainActivityPresenter.getUpdateInfo. It sends no params, ignores not-logged-in replies, and
 * forwards the data to validateInfo only when the response code is 0.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import com.quabetro.achengutils.gsonutil.GsonUtils;

import jjz.fjz.com.fangjinzhou.bean.UpdateAppInfoBean;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.SysConfigActivityViewController;

/**
 * description: 系统设置逻辑处理
 */

public class SysConfigActivityPresenter extends BasePresenter<SysConfigActivityViewController> {
    /**
     * 构造函数
     *
     * @param model 控制器
     */
    public SysConfigActivityPresenter(SysConfigActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {

    }

    /**
     * 联网查询是否需要系统更新
     */
    public void getUpdateInfo() {
        MyRxVolleyUtil.get("https://app.example/app/api/appstore/v0/version", null, new MyHttpCallback(){
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
                //不需要处理登录状态
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                UpdateAppInfoBean updateAppInfoBean = GsonUtils.toBean(t, UpdateAppInfoBean.class);
                // A null parse or any non-zero code ends without a message.
                if(updateAppInfoBean!=null&&updateAppInfoBean.getCode()==0){
                    model.validateInfo(updateAppInfoBean.getData());
                }
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs for success and error alike; this presenter never shows the indicator
                // itself.
                model.dismissProgress();
            }
        });
    }
}
