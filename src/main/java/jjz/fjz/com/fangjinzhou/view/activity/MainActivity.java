/*
 * Main screen: a RadioGroup bar switches between four tab fragments, and each fragment is created
 * and added at most once, then kept and only hidden or shown. navigationSelectedItemId records the
 * current tab. onResume re-checks it, and it is saved and restored with instance state, so the
 * same tab comes back after pause or recreation. A broadcast receiver lets other screens switch
 * tabs. onResume also checks the cached login token and asks the presenter for update info.
 * validateInfo turns that info into an optional or forced update dialog whose callbacks arrive
 * through AppUpdateDialog.NeedDoThing. A second back press within two seconds finishes all
 * activities.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.quabetro.achengutils.MyApp;
import com.quabetro.achengutils.utils.AppUtils;
import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.utils.StringUtils;
import com.quabetro.achengutils.utils.SystemTool;
import com.quabetro.achengutils.widgets.AppUpdateDialog;
import com.quabetro.achengutils.widgets.MyDailog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import jjz.fjz.com.fangjinzhou.MyApplication;
import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.bean.UpdateAppInfoBean;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.utils.ACache;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.MainActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MainActivityViewController;
import jjz.fjz.com.fangjinzhou.view.fragment.HomeCommitFragment;
import jjz.fjz.com.fangjinzhou.view.fragment.HomeFragment1;
import jjz.fjz.com.fangjinzhou.view.fragment.HomeMyFragment;
import jjz.fjz.com.fangjinzhou.view.fragment.HousePropertyFragment;

public class MainActivity extends BaseActivity<MainActivityPresenter, MainActivityViewController> implements
        MainActivityViewController, AppUpdateDialog.NeedDoThing {

    /**
     * Every tab fragment created so far, in creation order; changeFragment hides each of them
     * before showing the chosen one.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private HomeFragment1 homeFragment1;
    private HousePropertyFragment housePropertyFragment;
    private HomeCommitFragment homeCommitFragment;
    private HomeMyFragment homeMyFragment;
    private RadioGroup navigation;
    private MessageReceiver mMessageReceiver;
    /**
     * The tab to show; onResume re-checks it, so it must always hold a navigation radio button id.
     */
    private int navigationSelectedItemId;
    private String token;
    private AppUpdateDialog updateDialog;
    private String newVersion;
    private String downloadUrl;

    @Override
    protected MainActivityPresenter initPresenter() {
        return new MainActivityPresenter(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AutoLayout.setSize(this, false, 750, 1334);
        AutoLayout.auto(this);

        // Writes "open" under the is_update key each time the screen is built.
        ACache.get(getContext()).put(getString(R.string.is_update), "open");
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(getString(R.string.change_home_page_action));
        // Registered here and unregistered in onDestroy; the receiver only listens for the
        // change-home-page action.
        registerReceiver(mMessageReceiver, filter);
        navigation = (RadioGroup) findViewById(R.id.navigation);
        navigation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Reads the checked id from the group rather than the argument. Each case creates
                // its fragment on first selection (needAdd true) and only shows it afterwards.
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                switch (checkedRadioButtonId) {
                    case R.id.navigation_home:
                        navigationSelectedItemId = R.id.navigation_home;
                        if (homeFragment1 == null) {
                            homeFragment1 = new HomeFragment1();
                            fragmentList.add(homeFragment1);
                            changeFragment(homeFragment1, true);
                        } else {
                            changeFragment(homeFragment1, false);
                        }
                        break;
                    case R.id.navigation_house_property:
                        navigationSelectedItemId = R.id.navigation_house_property;
                        if (housePropertyFragment == null) {
                            housePropertyFragment = new HousePropertyFragment();
                            fragmentList.add(housePropertyFragment);
                            changeFragment(housePropertyFragment, true);
                        } else {
                            changeFragment(housePropertyFragment, false);
                        }
                        break;
                    case R.id.navigation_commit:
                        // The commit tab requires login: without it the login screen opens and
                        // home is checked. That re-enters this listener for home, and
                        // navigationSelectedItemId is never set to the commit tab.
                        if (!UserUtil.isLogin(getContext(getCurrentFocus()))) {
                            openActivity(LoginActivity.class);
                            navigation.check(R.id.navigation_home);
                            break;
                        }
                        navigationSelectedItemId = R.id.navigation_commit;
                        if (homeCommitFragment == null) {
                            homeCommitFragment = new HomeCommitFragment();
                            fragmentList.add(homeCommitFragment);
                            changeFragment(homeCommitFragment, true);
                        } else {
                            changeFragment(homeCommitFragment, false);
                        }
                        break;
                    case R.id.navigation_my:
                        navigationSelectedItemId = R.id.navigation_my;
                        if (homeMyFragment == null) {
                            homeMyFragment = new HomeMyFragment();
                            fragmentList.add(homeMyFragment);
                            changeFragment(homeMyFragment, true);
                        } else {
                            changeFragment(homeMyFragment, false);
                        }
                        break;
                }
            }
        });

        // Home is the default; the first onResume checks it, which lets the listener build the
        // first fragment.
        navigationSelectedItemId = R.id.navigation_home;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 用 needAdd 判断是否需要把 fragment 添加到此 activity 中
     *
     * @param fragment Fragment
     * @param needAdd  是否添加
     */
    private void changeFragment(Fragment fragment, boolean needAdd) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // The target fragment is already in fragmentList, so it is hidden with the rest and then
        // shown again at the end of the same transaction.
        if (!fragmentList.isEmpty()) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i) != null) {
                    fragmentTransaction.hide(fragmentList.get(i));
                }
            }
        }

        if (needAdd) {
            /*
             * fragment头一次加载到该 Activity 里面
             */
            fragmentTransaction.add(R.id.content, fragment);
        }

        fragmentTransaction.show(fragment);
        // commitAllowingStateLoss does not throw when the state has already been saved, but such a
        // switch is not kept if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initPage() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        navigationSelectedItemId = navigation.getCheckedRadioButtonId();
        // Pairs with the registration in initView.
        unregisterReceiver(mMessageReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the remembered tab. RadioGroup only fires the listener when the checked id
        // actually changes.
        navigation.check(navigationSelectedItemId);
        navigation.setSelected(true);
        // 先查询本地是否有保存 token
        token = ACache.get(getContext(getCurrentFocus())).getAsString("token");
        // A cached token triggers loading the user's info. Without one, a user who is not logged
        // in is moved off the commit tab to home.
        if (!StringUtils.isEmpty(token)) {
            mPresenter.loadMyInfo();
        } else {
            if (!UserUtil.isLogin(getContext(getCurrentFocus())) && navigationSelectedItemId == R.id.navigation_commit) {
                navigation.check(R.id.navigation_home);
            }
        }
        // The update check is skipped in test mode; otherwise it runs on every resume, and
        // validateInfo's updateDialog check keeps it to one dialog at a time.
        if (!MyApplication.isTestModel) {
            // 检查是否是最新的 app
            mPresenter.getUpdateInfo();
        }
    }

    /**
     * 隐藏所有 Fragment
     */
    private void hidenAllFragment() {

        // Hides every tracked fragment in one transaction and shows none; the caller checks a tab
        // afterwards to show one.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (!fragmentList.isEmpty()) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i) != null) {
                    fragmentTransaction.hide(fragmentList.get(i));
                }
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Uses the key written by onSaveInstanceState.
        navigationSelectedItemId = savedInstanceState.getInt("checkedId");
        // The system has restored the tab fragments already. Take them back, so the tabs show them
        // rather than add new ones on top.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        // Only the four tab types are adopted, and other fragments are skipped by continue. For
        // example, restored home and my fragments give fragmentList [home, my], and checking my
        // then calls changeFragment with needAdd false, so nothing is added twice.
        for (int i = 0; restored != null && i < restored.size(); i++) {
            Fragment f = restored.get(i);
            if (f instanceof HomeFragment1) homeFragment1 = (HomeFragment1) f;
            else if (f instanceof HousePropertyFragment) housePropertyFragment = (HousePropertyFragment) f;
            else if (f instanceof HomeCommitFragment) homeCommitFragment = (HomeCommitFragment) f;
            else if (f instanceof HomeMyFragment) homeMyFragment = (HomeMyFragment) f;
            else continue;
            fragmentList.add(f);
        }

        // Restored fragments may all come back visible, so they are hidden before the saved tab is
        // checked and shown.
        hidenAllFragment();

        navigation.check(navigationSelectedItemId);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The currently checked button id is saved so onRestoreInstanceState can select the same
        // tab.
        outState.putInt("checkedId", navigation.getCheckedRadioButtonId());
        super.onSaveInstanceState(outState);
    }

    class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), getString(R.string.change_home_page_action))) {
                // The tab id travels as an int extra keyed by the action string itself. The
                // default -1 matches no case, so a broadcast without it is ignored.
                switch (intent.getIntExtra(getString(R.string.change_home_page_action), -1)) {
                    // The search and new-house button ids both lead to the house property tab.
                    case R.id.mTv_start_search:
                    case R.id.mBt_new_house:
                        navigation.check(R.id.navigation_house_property);
                        break;
                    // An extra of 153 sends the user back to the home tab.
                    case 153:
                        navigation.check(R.id.navigation_home);
                        break;
                }

            }
        }
    }

    /**
     * Static, so the two-press window is shared across MainActivity instances.
     */
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 两次返回键退出程序
            exitBy2Click();
        }
        // Returns false for every key and never calls super.onKeyDown.
        return false;
    }

    private void exitBy2Click() {
        // 二次返回退出
        if (!isExit) {
            // The first press arms the flag and a timer clears it after 2000 ms. For example,
            // presses at 0 s and 1.5 s exit, while a second press at 2.5 s only shows the toast
            // again.
            isExit = true;
            AppUtils.showToast(getApplicationContext(), "再按一次退出程序");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // A second press while the flag is still set finishes every activity tracked by MyApp.
            MyApp.instance().finishAll();
        }
    }


    @Override
    public void mustDoThing() {
        // 更新定义回调
        updateDialog = null;
        try {
            // The download opens in whatever app handles ACTION_VIEW for the URL. If none exists,
            // startActivity throws, the cache is left as it is, and the catch shows the
            // install-a-browser dialog.
            Uri downloadUri = Uri.parse(downloadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, downloadUri);
            startActivity(intent);
            // Clears the whole cache, the saved token included, once the download has been handed
            // off.
            ACache.get(getContext()).clear();
        } catch (Exception e) {
            e.printStackTrace();
            MyDailog.create("出错了！", "您的手机未安装浏览器，请安装浏览器后再进行更新！", this, new MyDailog.NeedDoThing() {
                @Override
                public void mustDoThings() {

                }
            });
        }
    }

    @Override
    public void canDoThing() {
        // 更新定义回调
        updateDialog = null;
        // Remembers the version the user chose to skip, so validateInfo does not offer the same
        // optional update again.
        ACache.get(getContext()).put(getString(R.string.app_last_version), newVersion);
    }

    @Override
    public void clearUser() {
        // Removes the same "token" key that onResume checks, so the next resume does not load user
        // info.
        ACache.get(getContext(getCurrentFocus())).remove("token");
    }

    @Override
    public void validateInfo(UpdateAppInfoBean.UpdateAppBean data) {
        if (data == null) return;
        newVersion = data.getVersion();
        downloadUrl = data.getDownloadUrl();
        String upgradeInfo = "使用浏览器下载！" + "\n" + data.getUpgradeInfo();

        // Any difference in the version name counts as an update, not only a higher version.
        if (!newVersion.equals(SystemTool.getAppVersionName(getContext()))) {
            // An update dialog is already open, so repeated resumes do not stack dialogs.
            if (updateDialog != null) return;
            // lastForce 0 makes the dialog optional. For example, with installed 1.2 and server
            // 1.3, a cached last version of 1.3 shows nothing, while null or 1.1 shows the
            // optional dialog. Any other lastForce value always shows the forced dialog.
            if (data.getLastForce() == 0) {
                String lastVersion = ACache.get(getContext()).getAsString(getString(R.string.app_last_version));
                if (lastVersion == null || !lastVersion.equals(newVersion)) {
                    // 可以选择更新或不更新
                    updateDialog = new AppUpdateDialog(0, upgradeInfo, this, this);
                }
            } else {
                // 强制性更新
                updateDialog = new AppUpdateDialog(1, upgradeInfo, this, this);
            }
        }
    }
}
