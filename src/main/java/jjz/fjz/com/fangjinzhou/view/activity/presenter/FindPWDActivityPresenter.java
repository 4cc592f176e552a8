/*
 * Handles password recovery by mobile number using the plain RxVolley HttpCallback, so this class
 * parses BaseBean and SlatBean itself and checks the code field. getValidateCode asks the server
 * to send an SMS code and starts the view's countdown only on success. commitResetPassword is a
 * chained request: it first fetches the salt for the mobile number, then posts the reset with the
 * SMS code and the salted hash of the new password. The progress is tied to the first request
 * only, so it closes once the salt reply has been handled.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import android.util.Log;

import com.quabetro.achengutils.gsonutil.GsonUtils;
import com.quabetro.achengutils.utils.CipherUtils;
import com.quabetro.achengutils.utils.StringUtils;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import jjz.fjz.com.fangjinzhou.bean.BaseBean;
import jjz.fjz.com.fangjinzhou.bean.SlatBean;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.FindPWDActivityViewController;

public class FindPWDActivityPresenter extends BasePresenter<FindPWDActivityViewController> {

    public FindPWDActivityPresenter(FindPWDActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {
        
    }

    /**
     * 获取验证码
     * @param cellNumber
     */
    public void getValidateCode(final String cellNumber) {
        // The mobile number is appended directly to the query string, not added as a parameter, so
        // it is sent exactly as typed.
        model.showProgress();
        RxVolley.get("https://agent.property-app.example/app/api/consumer/v0/sendsms?mobile=" + cellNumber, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                BaseBean bean = GsonUtils.toBean(t, BaseBean.class);
                if (bean != null) {
                    // The message is shown for every parsed reply, success or not, with a fixed
                    // fallback when msg is empty. An unparseable reply (null bean) shows nothing.
                    model.showMsg(StringUtils.isEmpty(bean.getMsg()) ? "获取验证码失败！" : bean.getMsg());
                    // Only code 0 starts the countdown, so a failed send leaves the button free to
                    // request again.
                    if (bean.getCode() == 0) {
                        //开始倒计时
                        model.startCountDown();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                model.dismissProgress();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                model.showMsg("获取验证码失败！");
            }
        });
    }


    /**
     * 提交重设密码
     *
     * @param validateCode  验证码
     * @param newPwd        新密码
     */
    public void commitResetPassword(final String cellNumber, final String validateCode, final String newPwd) {
        // Progress is closed in this outer callback's onFinish, so it disappears while the inner
        // reset post may still be running.
        model.showProgress();
        RxVolley.get("https://agent.property-app.example/app/api/consumer/v0/salt?mobile=" + cellNumber, new HttpCallback() {

            @Override
            public void onPreStart() {
                super.onPreStart();
                Log.i("commitResetPassword", "onPreStart: 开始执行重设密码进程");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                model.dismissProgress();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                SlatBean slatBean = GsonUtils.toBean(t, SlatBean.class);

                if (slatBean != null) {
                    // A missing code counts as failure, just like a non-zero code, and the
                    // server's msg is shown.
                    if (slatBean.getCode() == null || slatBean.getCode() != 0) {
                        model.showMsg(slatBean.getMsg());
                    } else {
                        // The salt is fetched fresh for this mobile number instead of read from
                        // cache, because the user is not logged in during recovery.
                        String salt = slatBean.getData().getSalt();
                        HttpParams params = new HttpParams();
                        params.put("ResetMobile", cellNumber);
                        params.put("SmsCode", validateCode);
                        // Both the password and the confirmation are the same hash of newPwd +
                        // salt, so the server always gets a matching pair. With salt "s1", "abc"
                        // is hashed as "abcs1".
                        params.put("ResetPassword", CipherUtils.small32md5(newPwd + salt));
                        params.put("ResetConfirmPassword", CipherUtils.small32md5(newPwd + salt));
                        //提交重设密码
                        RxVolley.post("https://agent.property-app.example/app/api/consumer/v0/resetpwd", params, new HttpCallback() {
                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                BaseBean bean = GsonUtils.toBean(t, BaseBean.class);
                                if (bean != null) {
                                    // On code 0 the activity is finished, and the message on the
                                    // next line is still shown after that.
                                    if (bean.getCode() == 0) {
                                        model.finish();
                                    }
                                    model.showMsg(StringUtils.isEmpty(bean.getMsg()) ? "未知异常！" : bean.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg) {
                                super.onFailure(errorNo, strMsg);
                                model.showMsg("未知异常！");
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                Log.i("commitResetPassword", "onFinish: 结束重设密码");
                            }
                        });
                    }
                } else {
                    // A salt reply that cannot be parsed ends the flow with a generic error and no
                    // reset is posted.
                    model.showMsg("未知异常！");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                model.showMsg("未知异常！");
            }
        });
    }
}
