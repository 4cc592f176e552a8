/*
 * Sends a new sub-account's name and mobile number to the server and reports the result through
 * the view controller. addSonNumber shows progress, puts both values into MyHttpParams built from
 * the view's context, and posts them through MyRxVolleyUtil. The MyHttpCallback overrides hide the
 * progress when the request ends, send the user to login on a not-logged-in reply, and show either
 * a fixed success text or the server's error message.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams;
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.AddSonNumberActivityViewController;

public class AddSonNumberActivityPresenter extends BasePresenter<AddSonNumberActivityViewController> {

    public AddSonNumberActivityPresenter(AddSonNumberActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {

    }

    /**
     * The values are sent as given, with no check here for empty or malformed input, so any
     * validation has to happen in the view before this call.
     */
    public void addSonNumber(String name, String tel) {
        model.showProgress();
        MyHttpParams params = new MyHttpParams(model.getContext());
        params.put("Name", name);
        params.put("Mobile", tel);
        MyRxVolleyUtil.post("https://agent.property-app.example/app/api/company/v0/addConsumer",
                params, new MyHttpCallback() {

                    // The progress shown at the start of addSonNumber is closed only here, so
                    // removing this override would leave it on screen.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        model.dismissProgress();
                    }

                    @Override
                    public void notLogin(String t) {
                        super.notLogin(t);
                        model.gotoLogin();
                    }

                    @Override
                    public void ResponseSuccess(String t) {
                        super.ResponseSuccess(t);
                        model.showMsg("添加成功");
                    }

                    @Override
                    public void otherError(String msg) {
                        super.otherError(msg);
                        model.showMsg(msg);
                    }
                });
    }
}
