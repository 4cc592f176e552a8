/*
 * Loads the signed-in agent's profile and statistics for a view and reacts to a lost login.
 * initData only asks the view to loadUserInfo. The view then calls loadMyInfo and loadAllCore,
 * each a GET built with MyHttpParams from the view's context, whose parsed data goes to loadData
 * or loadUserScore. In both, a notLogin reply makes the view clear its user.
 */
package jjz.fjz.com.fangjinzhou.view.fragment.presenter;

import com.quabetro.achengutils.gsonutil.GsonUtils;
import com.kymjs.rxvolley.client.HttpParams;

import jjz.fjz.com.fangjinzhou.bean.MyInfoBean;
import jjz.fjz.com.fangjinzhou.bean.UserScore;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams;
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil;
import jjz.fjz.com.fangjinzhou.view.fragment.viewController.HomeCommitFragmentViewController;

public class HomeCommitFragmentPresenter extends BasePresenter<HomeCommitFragmentViewController> {
    public HomeCommitFragmentPresenter(HomeCommitFragmentViewController model) {
        super(model);
    }

    @Override
    public void initData() {
        model.loadUserInfo();
    }
    public void loadMyInfo(){
        // Parameters come from MyHttpParams built with the view's context rather than from an
        // empty HttpParams.
        MyHttpParams params=new MyHttpParams(model.getContext());
        MyRxVolleyUtil.get("https://agent.estateapp.example/app/api/center/v0/my", params, new MyHttpCallback(){
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
                model.clearUser();
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                MyInfoBean bean= GsonUtils.toBean(t,MyInfoBean.class);
                model.loadData(bean.getData());
            }

            @Override
            public void otherError(String msg) {
                // Other errors get only the base handling, and this presenter shows nothing.
                super.otherError(msg);
            }
        });
    }

    public void loadAllCore() {
        HttpParams params=new MyHttpParams(model.getContext());
        MyRxVolleyUtil.get("https://agent.estateapp.example/app/api/tongji/v0/my", params, new MyHttpCallback(){
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
                model.clearUser();
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                UserScore bean=GsonUtils.toBean(t,UserScore.class);
                // Only getData() of the parsed UserScore reaches the view.
                model.loadUserScore(bean.getData());
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
            }
        });
    }

}
