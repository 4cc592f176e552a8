/*
 * Changes the logged-in user's password. It reads a salt cached by ACache and hashes the old, new
 * and confirmation passwords with it before posting them. If no salt is cached, it shows a message
 * and sends the user to login instead of making the request. Progress is shown only on the request
 * path and is closed in onFinish.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import com.quabetro.achengutils.utils.CipherUtils;
import com.quabetro.achengutils.utils.StringUtils;

import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.ACache;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams;
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.ChangePWDActivityViewController;

public class ChangePWDActivityPresenter extends BasePresenter<ChangePWDActivityViewController> {

    public ChangePWDActivityPresenter(ChangePWDActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {

    }

    /**
     * The three passwords are not compared here, so a mismatch between newPwd and renewPwd is sent
     * as-is and left to the server to reject.
     */
    public void changeUserPwd(String lastPwd, String newPwd, String renewPwd) {
        // The salt must already be in the cache under the key "salt", presumably written at login;
        // if it is null or empty, no request is made at all.
        String salt = ACache.get(model.getContext()).getAsString("salt");
        if (StringUtils.isEmpty(salt)) {
            model.showMsg("获取加密信息失败，请重新登录");
            model.gotoLogin();
        } else {
            model.showProgress();
            MyHttpParams params = new MyHttpParams(model.getContext());
            // Each password is hashed over the plain text followed by the salt, so "abc" with salt
            // "s1" is hashed as "abcs1". The server must use the same order for the hashes to
            // match.
            params.put("OldPassword", CipherUtils.small32md5(lastPwd + salt));
            params.put("NewPassword", CipherUtils.small32md5(newPwd + salt));
            params.put("ConfirmPassword", CipherUtils.small32md5(renewPwd + salt));

            MyRxVolleyUtil.post("https://agent.property-app.example/app/api/center/v0/changePwd", params, new MyHttpCallback() {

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
                    model.showMsg("修改密码成功！");
                }

                @Override
                public void otherError(String msg) {
                    super.otherError(msg);
                    model.showMsg(msg);
                }
            });
        }

    }
}
