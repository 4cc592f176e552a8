/*
 * Loads the current user's profile and uploads a new avatar. initData calls loadMyInfo, which
 * fetches the profile and hands the parsed data to the view. submitUserIcon works in two steps:
 * FileUpdateUtil uploads the image file and returns its URL, and that URL is then posted as the
 * avatar. After a successful avatar post, loadMyInfo runs again, so the view refreshes from the
 * server instead of updating locally.
 */
package jjz.fjz.com.fangjinzhou.view.activity.presenter;

import com.quabetro.achengutils.gsonutil.GsonUtils;

import java.io.File;

import jjz.fjz.com.fangjinzhou.bean.MyInfoBean;
import jjz.fjz.com.fangjinzhou.mvp.presenter.BasePresenter;
import jjz.fjz.com.fangjinzhou.utils.FileUpdateUtil;
import jjz.fjz.com.fangjinzhou.utils.MyHttpCallback;
import jjz.fjz.com.fangjinzhou.utils.MyHttpParams;
import jjz.fjz.com.fangjinzhou.utils.MyRxVolleyUtil;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.ChangeUserInfoActivityViewController;

import org.jetbrains.annotations.Nullable;

public class ChangeUserInfoActivityPresenter extends BasePresenter<ChangeUserInfoActivityViewController> {

    public ChangeUserInfoActivityPresenter(ChangeUserInfoActivityViewController model) {
        super(model);
    }

    @Override
    public void initData() {
        loadMyInfo();
    }

    /**
     * No progress is shown on either step, and a not-logged-in reply only shows a message here
     * rather than redirecting to login.
     */
    public void submitUserIcon(File tempFile) {
        FileUpdateUtil.INSTANCE.postFile(model.getContext(), tempFile, new FileUpdateUtil.CallBack() {
            @Override
            public void fileUrl(@Nullable String url) {
                // A null URL means the upload produced no address, so the avatar post is skipped
                // and only a failure message is shown.
                if (url == null) {
                    model.showMsg("头像修改失败，请稍后再试");
                } else {
                    MyHttpParams params = new MyHttpParams(model.getContext());
                    params.put("Avatar", url);

                    MyRxVolleyUtil.post("https://agent.property-app.example/app/api/center/v0/addAvatar", params, new MyHttpCallback() {

                        @Override
                        public void notLogin(String t) {
                            super.notLogin(t);
                            model.showMsg("用户未登录或登陆过期！");
                        }

                        @Override
                        public void ResponseSuccess(String t) {
                            super.ResponseSuccess(t);
                            // Reloading the profile is the only way the new avatar reaches the
                            // view.
                            loadMyInfo();
                        }

                        @Override
                        public void otherError(String msg) {
                            super.otherError(msg);
                            model.showMsg(msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends no parameters beyond what MyHttpParams adds from the context, so the server picks the
     * user from that session data.
     */
    public void loadMyInfo() {
        MyHttpParams params = new MyHttpParams(model.getContext());
        MyRxVolleyUtil.get("https://agent.property-app.example/app/api/center/v0/my", params,
                new MyHttpCallback() {
                    @Override
                    public void notLogin(String t) {
                        super.notLogin(t);
                        // A not-logged-in reply clears the view's user state, but loadMyInfo never
                        // opens the login screen itself.
                        model.clearUser();
                    }

                    @Override
                    public void ResponseSuccess(String t) {
                        super.ResponseSuccess(t);
                        // The response is parsed as MyInfoBean, and only its data part is passed
                        // to the view.
                        MyInfoBean bean = GsonUtils.toBean(t, MyInfoBean.class);
                        model.loadData(bean.getData());
                    }

                    @Override
                    public void otherError(String msg) {
                        super.otherError(msg);
                    }
                });
    }
}
