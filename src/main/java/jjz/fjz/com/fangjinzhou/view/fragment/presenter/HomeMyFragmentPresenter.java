/*
 * Serves the signed-in agent's personal page: profile, avatar change, important notices, the count
 * of unhandled customer-service items and the count of unread messages. initData does nothing, so
 * every request starts when the view calls a method. Each request is built with MyHttpParams from
 * the view's context and hands the parsed data field to a matching load method on the view.
 * submitUserIcon chains steps: the upload through FileUpdateUtil yields a URL, that URL is posted
 * as the new avatar, and success triggers loadMyInfo so the view gets the refreshed profile.
 */
package jjz.fjz.com.fangjinzhou.view.fragment.presenter;

import com.quabetro.achengutils.gsonutil.GsonUtils;
import com.quabetro.achengutils.utils.Loger;
import com.kymjs.rxvolley.client.HttpParams;

import java.io.File;

import jjz.fjz.com.fangjinzhou.bean.ImportantMsgBean;
import jjz.fjz.com.fangjinzhou.bean.MyInfoBean;
import jjz.fjz.com.fangjinzhou.bean.ServiceCountBean;
import jjz.fjz.com.fangjinzhou.bean.UnreadMsgBean;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.FileUpdateUtil;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams;
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil;
import jjz.fjz.com.fangjinzhou.view.fragment.viewController.HomeMyFragmentViewController;

import org.jetbrains.annotations.Nullable;

public class HomeMyFragmentPresenter extends BasePresenter<HomeMyFragmentViewController> {
    public HomeMyFragmentPresenter(HomeMyFragmentViewController model) {
        super(model);
    }
    @Override
    public void initData() {

    }
    public void loadMyInfo(){
        MyHttpParams params=new MyHttpParams(model.getContext());
        MyRxVolleyUtil.get("https://agent.estateapp.example/app/api/center/v0/my", params, new MyHttpCallback(){
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
                // A reply meaning not logged in makes the view drop its stored user.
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
                super.otherError(msg);
            }
        });
    }
    /**
     * 提交图片
     *
     * 修改登录用户Avatar picture抬头图片
     * @param tempFile
     */
    public void submitUserIcon(File tempFile) {

        // The upload runs first, and only its callback goes on to the avatar post.
        FileUpdateUtil.INSTANCE.postFile(model.getContext(), tempFile, new FileUpdateUtil.CallBack() {
            @Override
            public void fileUrl(@Nullable String url) {
                // A null URL is how the upload reports failure, so nothing is posted and the user
                // is asked to try again later.
                if (url == null) {
                    model.showMsg("头像修改失败，请稍后再试");
                } else {
                    MyHttpParams params = new MyHttpParams(model.getContext());
                    // The parameter key is Avatar, with the uploaded file's URL as its value.
                    params.put("Avatar", url);
                    MyRxVolleyUtil.post("https://agent.estateapp.example/app/api/center/v0/addAvatar", params, new MyHttpCallback() {
                        @Override
                        public void notLogin(String t) {
                            super.notLogin(t);
                            model.showMsg("用户未登录或登陆过期！");
                        }

                        @Override
                        public void ResponseSuccess(String t) {
                            super.ResponseSuccess(t);
                            // The post's response body is not used; reloading the profile is what
                            // brings the new picture to the view.
                            loadMyInfo();
                        }

                        @Override
                        public void otherError(String msg) {
                            super.otherError(msg);
                            // Errors from the avatar post are shown with the server's message. A
                            // lost login gets its own text here and does not clear the user.
                            model.showMsg(msg);
                        }
                    });
                }
            }
        });
    }
    public void getSystemNotification(){
        HttpParams params=new MyHttpParams(model.getContext());
        MyRxVolleyUtil.get("https://agent.estateapp.example/app/api/message/v1/importtan", params, new MyHttpCallback(){
            @Override
            public void notLogin(String t) {
                super.notLogin(t);

            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                ImportantMsgBean b = GsonUtils.toBean(t,ImportantMsgBean.class);
                // Only the data part of ImportantMsgBean goes to the view; login and other errors
                // get only the base handling.
                model.loadSystemNoti(b.getData());
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);

            }
        });
    }
    //已读公告
    public void hidenSystemNotification(Integer id) {
        HttpParams params=new MyHttpParams(model.getContext());
        // id is unboxed, so it must not be null.
        params.put("Id",id.intValue());
        MyRxVolleyUtil.get("https://agent.estateapp.example/app/api/message/v1/setSysRead", params, new MyHttpCallback(){
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
                // Every outcome of marking the notice read is only logged, tagged with the package
                // name, and the view is never told.
                Loger.log(model.getContext().getPackageName(),t);
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                Loger.log(model.getContext().getPackageName(),t);
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
                Loger.log(model.getContext().getPackageName(),msg);
            }
        });
    }
    /**
     * 获取未处理的客户服务个数
     */
    public void getServiceCounts(){
        HttpParams params=new MyHttpParams(model.getContext());
        MyRxVolleyUtil.get("https://agent.estateapp.example/app/api/custservice/v1/undisposedCounts", params, new MyHttpCallback(){
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
            }

            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                ServiceCountBean bean = GsonUtils.toBean(t,ServiceCountBean.class);
                // The count data is handed to the view; no view method is called on a login or
                // other error.
                model.loadServiceCounts(bean.getData());
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
            }
        });
    }
    /**
     * 获取有多少条未读信息
     */
    public void getUnreadMsg(){
        HttpParams params=new MyHttpParams(model.getContext());
        MyRxVolleyUtil.get("https://agent.estateapp.example/app/api/message/v1/unreadCounts", params, new MyHttpCallback(){
            @Override
            public void notLogin(String t) {
                super.notLogin(t);
            }
            @Override
            public void ResponseSuccess(String t) {
                super.ResponseSuccess(t);
                UnreadMsgBean bean = GsonUtils.toBean(t,UnreadMsgBean.class);
                // As with the service count, only a successful reply reaches the view, through
                // loadUnreadMsg.
                model.loadUnreadMsg(bean.getData());
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
            }
        });
    }
}
