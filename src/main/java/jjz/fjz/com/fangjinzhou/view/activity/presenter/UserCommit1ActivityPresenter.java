/*
 * Submits a report to the server and hands the outcome to the view. submitCommitData serializes
 * the whole bean with GsonUtils and sends it as a JSON POST straight through RxVolley, unlike
 * UpdateDocActivityPresenter's form post. The callbacks send login expiry to gotoLogin with no
 * message, success to commitOK, and other errors to showMsg. The finish callback hides the
 * progress shown at the start.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import com.quabetro.achengutils.gsonutil.GsonUtils;
import com.kymjs.rxvolley.RxVolley;

import jjz.fjz.com.fangjinzhou.bean.RequestCommitBean;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.UserCommit1ActivityViewController;

public class UserCommit1ActivityPresenter extends BasePresenter<UserCommit1ActivityViewController> {
    public UserCommit1ActivityPresenter(UserCommit1ActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {

    }

    public void submitCommitData(RequestCommitBean bean) {
        model.showProgress();
        MyHttpParams params = new MyHttpParams(model.getContext());
        // The bean's JSON becomes the request body, so its field names must match what the report
        // endpoint expects.
        params.putJsonParams(GsonUtils.toJson(bean));
        RxVolley.jsonPost("https://agent.example/app/api/report/v0/add", params, new MyHttpCallback() {
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
                model.gotoLogin();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                model.dismissProgress();
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                model.commitOK();
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
                model.showMsg(msg);
            }
        });
    }
}
