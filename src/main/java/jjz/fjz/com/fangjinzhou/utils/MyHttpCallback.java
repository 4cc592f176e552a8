/*
 * Parses each successful RxVolley response body as a BaseBean and routes it by code: 0 goes to
 * ResponseSuccess with the raw text, 1003 goes to notLogin with the server message, and any other
 * code goes to otherError. Subclasses override only the hooks they need, since each default does
 * nothing.
 */
package jjz.fjz.com.fangjinzhou.utils;

import android.util.Log;

import com.quabetro.achengutils.gsonutil.GsonUtils;
import com.quabetro.achengutils.utils.StringUtils;
import com.google.gson.JsonSyntaxException;
import com.kymjs.rxvolley.client.HttpCallback;

import jjz.fjz.com.fangjinzhou.bean.BaseBean;

/**
 * 重写的HttpCallback，只需要重写对应的方法就能获得对应的结果，不用每次请求都判断
 */
public abstract class MyHttpCallback extends HttpCallback {
    /**
     * Known status codes with fallback messages; they are read only when the server sends some
     * other nonzero code with an empty msg.
     */
    private enum ResponseCode {
        UnKnow(-1, "未知错误"),
        OK(0, "成功"),
        ServerError(1001, "服务器错误"),
        LoginTimeOut(1002, "登录过期"),
        NotLogin(1003, "未登录"),
        TimeOut(1004, "请求超时"),
        ArgumentError(1005, "参数错误"),
        RedoPort(10010, "接口维护"),
        StopPort(10011, "接口停用");

        private final int status;
        private final String msg;

        ResponseCode(int status, String msg) {
            this.status = status;
            this.msg = msg;
        }

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        Log.i("onSuccess", "onSuccess: " + t);
        try {
            BaseBean bean = GsonUtils.toBean(t, BaseBean.class);
            // A body that parses but carries no code is reported as a decode failure.
            if (bean.getCode() != null)
                switch (bean.getCode()) {
                    case 0:
                        ResponseSuccess(t);
                        break;
                    case 1003:
                        notLogin(bean.getMsg());
                        break;
                    default:
                        if (!StringUtils.isEmpty(bean.getMsg())) {
                            otherError(bean.getMsg());
                        } else {
                            // A code not listed here, with no msg, gets UnKnow's message.
                            String msg = ResponseCode.UnKnow.getMsg();
                            // Scans every entry, so code 1004 with an empty msg yields the TimeOut
                            // message, while an unlisted code such as 2000 keeps the UnKnow
                            // message.
                            for (ResponseCode responseCode : ResponseCode.values()) {
                                if (bean.getCode() == (responseCode.getStatus())) {
                                    msg = responseCode.getMsg();
                                }
                            }
                            otherError(msg);
                        }
                        break;
                }
            else {
                otherError("解码返回数据失败！");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            otherError("无法获取返回信息！");
        }
    }

    /**
     * 请求成功
     */
    public void ResponseSuccess(String t) {
    }

    /**
     * 需要登录
     */
    public void notLogin(String msg) {
    }

    /**
     * 其他错误
     */
    public void otherError(String msg) {
    }
}
