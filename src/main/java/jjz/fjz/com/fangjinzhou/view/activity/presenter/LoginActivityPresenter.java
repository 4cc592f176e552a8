/*
 * Logs a user in with a two-step exchange: a GET fetches a per-mobile salt, which is cached, and
 * only after it succeeds is a POST sent with the mobile and a salted hash of the password. When
 * the login response has code 0, the token is saved through the view controller, the view is told
 * to move on, and the push alias is set to the mobile number. The progress indicator is tied to
 * the salt request: it is shown before that request and dismissed in its onFinish, while the login
 * POST started inside its onSuccess may still be running. Server messages, parse errors and
 * network failures are all reported through showMsg.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.quabetro.achengutils.gsonutil.GsonUtils;
import com.quabetro.achengutils.utils.CipherUtils;
import com.quabetro.achengutils.utils.StringUtils;
import com.google.gson.JsonSyntaxException;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import jjz.fjz.com.fangjinzhou.bean.RegCompanyResponse;
import jjz.fjz.com.fangjinzhou.bean.SlatBean;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.ACache;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.LoginActivityViewController;

/**
 * description: 登录的状态控制
 */

public class LoginActivityPresenter extends BasePresenter<LoginActivityViewController> {

    /**
     * 构造函数
     *
     * @param model 控制器
     */
    public LoginActivityPresenter(LoginActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {

    }

    /**
     * @param loginName 登录用户名
     * @param loginPWD  登陆密码
     */
    public void doLogin(final String loginName, final String loginPWD) {
        // Shown before the salt request; only the salt callback's onFinish dismisses it, and the
        // login callback does not touch it.
        model.showProgress();
        //先获取服务器随机数
        RxVolley.get("https://app.example/app/api/consumer/v0/salt" + "?mobile=" + loginName, new HttpCallback() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                Log.i("doLogin", "onPreStart: 开始执行登录进程");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                model.dismissProgress();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // If the body parses to null, nothing is shown to the user.
                SlatBean slatBean = GsonUtils.toBean(t, SlatBean.class);
                if (slatBean != null) {
                    // The null check avoids unboxing a missing code; only code 0 continues to the
                    // login request.
                    if (slatBean.getCode()!=null&&slatBean.getCode() == 0) {
                        //现将盐存储到缓存中
                        String salt = slatBean.getData().getSalt();
                        // The salt is cached under the key "salt" before the password is hashed
                        // with it.
                        ACache.get(model.getContext()).put("salt", salt);
                        //根据盐值和登录密码生成加密字符串放到请求中
                        HttpParams params = new HttpParams();
                        params.put("mobile", loginName);
                        // Only the hash from CipherUtils.small32md5 of loginPWD followed by the
                        // salt goes into the params; e.g. password "abc" and salt "x1" hash the
                        // string "abcx1".
                        params.put("password", CipherUtils.small32md5(loginPWD + salt));

                        //发送登录请求
                        RxVolley.post("https://app.example/app/api/consumer/v0/login",params,new HttpCallback() {
                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                Log.i("登录：", "onSuccess");
                                RegCompanyResponse loginResultBean = null;
                                try {
                                    loginResultBean=GsonUtils.toBean(t,RegCompanyResponse.class);
                                    if(loginResultBean!=null) {
                                        // The server message is shown before the code check, so it
                                        // appears on both success and failure.
                                        if(loginResultBean.getMsg()!=null){
                                            model.showMsg(loginResultBean.getMsg());
                                        }
                                        // Order on success: save the token, call doNext, then set
                                        // the JPush alias with sequence 1 and the mobile number as
                                        // the alias.
                                        if (loginResultBean.getCode()!=null&&loginResultBean.getCode() == 0) {
                                            //1.存储用户token
                                            model.saveUserToken(loginResultBean.getData().getToken());
                                            //2.进行跳转
                                            model.doNext();
                                            //3. 设置极光用户别名,设置为用户手机号
                                            JPushInterface.setAlias(model.getContext(), 1, loginName);
                                        }
                                    }
                                } catch (JsonSyntaxException e) {
                                    // Only JSON syntax errors are caught here; they produce the
                                    // generic failure message.
                                    e.printStackTrace();
                                    model.showMsg("登录失败！未知问题");
                                }

                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg) {
                                super.onFailure(errorNo, strMsg);
                                // A network failure of the login POST gets the generic message;
                                // the salt request's failure message differs.
                                model.showMsg("登录失败！未知问题");
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                Log.i("doLogin", "onFinish: 登录结束");
                            }
                        });
                    } else {
                        //显示错误信息
                        model.showMsg(StringUtils.isEmpty(slatBean.getMsg())?"操作失败发生未知问题":slatBean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                model.showMsg("操作失败发生未知问题");
            }
        });
    }
}
