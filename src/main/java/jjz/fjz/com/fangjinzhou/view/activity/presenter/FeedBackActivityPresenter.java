/*
 * Posts the user's feedback text and reports the result. commitFeedback shows progress and puts
 * the text under "Comments" in MyHttpParams. It then calls RxVolley.post directly, not through
 * MyRxVolleyUtil, but still uses MyHttpCallback to split the reply into finish, not-logged-in,
 * success and error handling.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.FeedBackActivityViewController;

public class FeedBackActivityPresenter extends BasePresenter<FeedBackActivityViewController> {

    public FeedBackActivityPresenter(FeedBackActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {

    }

    /**
     * Empty feedback is not filtered here; whatever string arrives is sent.
     */
    public void commitFeedback(String feedback) {
        model.showProgress();
        HttpParams p = new MyHttpParams(model.getContext());
        p.put("Comments", feedback);
        RxVolley.post("https://agent.property-app.example/app/api/center/v0/feedback", p, new MyHttpCallback() {

            // The progress from commitFeedback is closed only here.
            @Override
            public void onFinish() {
                super.onFinish();
                model.dismissProgress();
            }

            // This override and onFailure only call super, so they add no handling of their own.
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void notLogin(String t) {
                super.notLogin(t);
                model.gotoLogin();
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                model.showMsg("反馈成功！谢谢您的反馈！");
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
                model.showMsg(msg);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

            }
        });
    }
}
