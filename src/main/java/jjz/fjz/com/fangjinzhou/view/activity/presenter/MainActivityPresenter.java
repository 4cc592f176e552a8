/*
 * Drives the main screen: initData asks the view to set up its pages, loadMyInfo fetches the
 * current user's profile, and getUpdateInfo checks for an app update. On success, loadMyInfo
 * caches the name and mobile in ACache, and a not-logged-in reply clears the stored user instead
 * of opening login. getUpdateInfo sends no params, ignores the login state, and forwards the
 * version data to the view only when the response code is 0.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import com.quabetro.achengutils.gsonutil.GsonUtils;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.bean.MyInfoBean;
import jjz.fjz.com.fangjinzhou.bean.UpdateAppInfoBean;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.ACache;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams;
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MainActivityViewController;

/**
 * 主界面的页面控制器
 */

public class MainActivityPresenter extends BasePresenter<MainActivityViewController> {

    /**
     * 构造函数
     *
     * @param model 控制器
     */
    public MainActivityPresenter(MainActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {
        //设置页面
        model.initPage();
    }

    /**
     * 联网查询我的信息
     */
    public void loadMyInfo() {
        MyHttpParams params = new MyHttpParams(model.getContext());
        MyRxVolleyUtil.get("https://app.example/app/api/center/v0/my",params,new MyHttpCallback(){
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
                // Unlike the other presenters, this clears the stored user rather than calling
                // gotoLogin.
                model.clearUser();
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);

                MyInfoBean myInfoBean = GsonUtils.toBean(t, MyInfoBean.class);
                //存储头信息
                ACache.get(model.getContext()).put(model.getContext().getString(R.string.my_user_name),myInfoBean.getData().getName());
                //存储电话号码信息
                ACache.get(model.getContext()).put(model.getContext().getString(R.string.my_user_tel),myInfoBean.getData().getMobile());
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
            }
        });
    }


    /**
     * 联网查询是否需要系统更新
     */
    public void getUpdateInfo() {
        // Null params mean no MyHttpParams are attached to the version query.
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
                // Any code other than 0 and any parse that returns null end silently, with no
                // message.
                if(updateAppInfoBean!=null&&updateAppInfoBean.getCode()==0){
                    model.validateInfo(updateAppInfoBean.getData());
                }
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
            }
        });
    }
}
