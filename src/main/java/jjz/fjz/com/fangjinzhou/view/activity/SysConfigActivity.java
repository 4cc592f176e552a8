/*
 * Settings screen that handles going back, opening push and about screens, logging out, checking
 * for an app update and clearing the HTTP cache. showProgress and dismissProgress share one
 * loading dialog that is built on first use and reused. An update check runs in steps: checkUpdate
 * shows progress and asks the presenter, and the presenter calls validateInfo back. validateInfo
 * may then build an AppUpdateDialog with this activity as its callback. That dialog calls back
 * into mustDoThing or canDoThing, and each of them clears updateDialog so a later check can show a
 * new one.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.quabetro.achengutils.utils.SystemTool;
import com.quabetro.achengutils.widgets.MyDailog;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.http.RequestQueue;

import java.util.Set;

import jjz.fjz.com.fangjinzhou.MyApplication;
import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.bean.UpdateAppInfoBean;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.utils.ACache;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.SysConfigActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.SysConfigActivityViewController;
import jjz.fjz.com.fangjinzhou.widgets.MyToast;

/**
 * 这是系统设置界面
 */

public class SysConfigActivity extends BaseActivity<SysConfigActivityPresenter,SysConfigActivityViewController> implements SysConfigActivityViewController, com.quabetro.achengutils.widgets.AppUpdateDialog.NeedDoThing {

    /**
     * Loading dialog shared by showProgress and dismissProgress; it stays null until the first
     * showProgress call.
     */
    private Dialog dialog;
    private BuildBean dialogBean;

    @Override
    public void showProgress() {
        // The bean is built once, so repeated calls reuse one dialog instead of stacking new ones.
        if (dialogBean==null) dialogBean = DialogUIUtils.showLoading(this, "请稍后", true, false, false, true);
        if (dialog==null) dialog =dialogBean.show() ;
        else if(!dialog.isShowing()) dialog.show();
    }

    @Override
    public void dismissProgress() {
        // The null check lets dismissProgress run safely before showProgress was ever called.
        if (dialog!=null&&dialog.isShowing()) dialog.dismiss();
    }




    @Override
    protected SysConfigActivityPresenter initPresenter() {
        return new SysConfigActivityPresenter(this);
    }


    @Override
    protected void initEvent() {
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        $(R.id.mTv_push_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MsgPushConfigActivity.class);
            }
        });

        $(R.id.mBt_about_us).setOnClickListener(new View.OnClickListener() {

            private Bundle b;

            @Override
            public void onClick(View v) {
                openActivity(AboutActivity.class);
            }
        });

        $(R.id.mBt_login_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout starts by removing the cached token under the key "token".
                ACache.get(getContext(getCurrentFocus())).remove("token");
                // The push result is ignored, so the app goes on to MainActivity whether or not
                // this call succeeds.
                JPushInterface.setAliasAndTags(getContext(v),"", null, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
                openActivity(MainActivity.class);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        com.quabetro.achengutils.utils.AutoLayout.auto(this);
        $(R.id.mTv_title1).setVisibility(View.GONE);
        ((TextView) $(R.id.mTv_title2)).setText(R.string.title_system_config);
        $(R.id.mTv_title2).setVisibility(View.VISIBLE);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_system_config;
    }


    /**
     * 检查更新
     * @param view
     */
    public void checkUpdate(View view) {
        // In test mode the check does nothing at all: no progress dialog and no request.
        if (!MyApplication.isTestModel){
            showProgress();
            mPresenter.getUpdateInfo();
        }
    }


    private String downloadUrl;
    private String newVersion;
    private com.quabetro.achengutils.widgets.AppUpdateDialog updateDialog;

    @Override
    public void validateInfo(UpdateAppInfoBean.UpdateAppBean data) {
        dismissProgress();
        // A null result only hides the progress dialog and gives the user no message.
        if (data !=null){
            downloadUrl = data.getDownloadUrl();
            newVersion = data.getVersion();
            String upgradeInfo =  "使用浏览器下载！\n"+data.getUpgradeInfo();

            // This is a plain string inequality, not an ordering, so any different version name
            // counts as an update. For example, server "1.2" against an installed "1.3" still
            // prompts.
            if (!newVersion.equals(SystemTool.getAppVersionName(getContext()))){

                // While a dialog is pending, repeated checks create no second dialog. mustDoThing
                // and canDoThing reset the field.
                if (updateDialog ==null){
                    // getLastForce() 0 builds an optional dialog of type 0; any other value builds
                    // type 1 with no dismissed-version check.
                    if (data.getLastForce() ==0){
                        //不是强制升级的，若已提醒过该版本则不再提醒。
                        String lastVersion = ACache.get(getContext()).getAsString(getString(R.string.app_last_version));
                        // If the user already dismissed this same version, no dialog is built and
                        // no toast is shown either.
                        if (lastVersion ==null||!lastVersion.equals(newVersion)) {
                            updateDialog = new com.quabetro.achengutils.widgets.AppUpdateDialog(0, upgradeInfo, this, this);
                        }
                    }else updateDialog = new com.quabetro.achengutils.widgets.AppUpdateDialog(1, upgradeInfo, this, this);
                }
            }else {
                MyToast.INSTANCE.show(this, "已经是最新版了，无需更新！");
            }
        }
    }

    /**
     * Clears updateDialog before the attempt, so a later check can prompt again even if the
     * browser fails to open.
     */
    @Override
    public void mustDoThing() {
        updateDialog =null;
        try {
            Uri url = Uri.parse(downloadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            startActivity(intent);
            // Runs only if startActivity did not throw. It wipes the whole ACache, including the
            // token and the dismissed-version entry.
            ACache.get(getContext()).clear();
        }catch (Exception e){
            e.printStackTrace();
            // Reached when no activity can handle the download URL. In that case the cache is left
            // untouched.
            MyDailog.create("出错了！", "您的手机未安装浏览器，请安装浏览器后再进行更新！", this, new MyDailog.NeedDoThing() {
                @Override
                public void mustDoThings() {

                }
            });
        }
    }

    @Override
    public void canDoThing() {
        // Saves newVersion under app_last_version, which the optional path in validateInfo
        // compares against to stay silent next time.
        updateDialog = null;
        ACache.get(getContext()).put(getString(R.string.app_last_version), newVersion);
    }

    /**
     * 清理缓存
     * @param view
     */
    public void clearCache(View view) {
        // Clears only RxVolley's request cache folder. ACache entries such as the token are not
        // touched.
        RequestQueue.newRequestQueue(RxVolley.CACHE_FOLDER).getCache().clear();
        MyToast.INSTANCE.show(view.getContext(), "清理缓存成功！");
    }

}
