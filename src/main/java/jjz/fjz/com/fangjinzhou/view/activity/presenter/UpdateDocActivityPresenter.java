/*
 * Sends four certificate image URLs to the server and reports the outcome back through the bound
 * view. updateCert shows a progress indicator and builds form parameters using the view's context.
 * It then posts them and routes each callback to a view method: login expiry shows a message and
 * calls gotoLogin, success shows a message and calls upDateOk, other errors pass their text to
 * showMsg, and the finish callback hides the progress indicator.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams;
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.UpdateDocActivityViewController;

public class UpdateDocActivityPresenter extends BasePresenter<UpdateDocActivityViewController> {

    public UpdateDocActivityPresenter(UpdateDocActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {

    }

    /**
     * The four arguments go out unchanged under the server's field names, and null or empty values
     * are not checked here.
     */
    public void updateCert(String idCardUpUrl, String idCardBelowUrl, String bankPermUrl, String licenseUrl) {
        model.showProgress();
        MyHttpParams params = new MyHttpParams(model.getContext());
        params.put("IDCardUpUrl", idCardUpUrl);
        params.put("IdCardBelowUrl", idCardBelowUrl);
        params.put("BankPermUrl", bankPermUrl);
        params.put("LicenseUrl", licenseUrl);
        MyRxVolleyUtil.post("https://agent.example/app/api/company/v0/addCertPic", params, new MyHttpCallback() {
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
                model.showMsg("暂未登录或登陆过期");
                model.gotoLogin();
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                model.showMsg("保存成功等待审核");
                model.upDateOk();
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
                model.showMsg(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                model.dismissProgress();
            }
        });
    }
}
