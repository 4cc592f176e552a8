/*
 * Settings screen for push notifications with three switches: a master switch, sound, and a third
 * one whose state becomes vibration. Each is stored in ACache as an Integer 1 or 0. initView
 * restores the switches from the cache, and the master switch's listener turns both sub-switches
 * off, or restores them from the cache. The sub-switch listeners write their own keys right away,
 * but the master state is written only in onBackPressed. onBackPressed saves all three and applies
 * them to JPush, either stopping push or resuming it with matching notification defaults.
 */
package jjz.fjz.com.fangjinzhou.view.activity;

import android.app.Notification;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.quabetro.achengutils.utils.AutoLayout;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.mvp.view.BaseActivity;
import jjz.fjz.com.fangjinzhou.utils.ACache;
import jjz.fjz.com.fangjinzhou.view.activity.presenter.MsgPushConfigActivityPresenter;
import jjz.fjz.com.fangjinzhou.view.activity.viewController.MsgPushConfigActivityViewController;
import jjz.fjz.com.fangjinzhou.widgets.SwitchView;

public class MsgPushConfigActivity
        extends
        BaseActivity<MsgPushConfigActivityPresenter, MsgPushConfigActivityViewController>
        implements MsgPushConfigActivityViewController {
    private SwitchView hasNotification;
    private SwitchView voiceNotification;
    private SwitchView actionNotification;

    @Override
    protected MsgPushConfigActivityPresenter initPresenter() {
        return new MsgPushConfigActivityPresenter(this);
    }

    @Override
    protected void initEvent() {
        $(R.id.back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AutoLayout.auto(this);
        $(R.id.mTv_title1).setVisibility(View.GONE);
        ((TextView) $(R.id.mTv_title2)).setText(R.string.title_msg_push_config);
        $(R.id.mTv_title2).setVisibility(View.VISIBLE);

        hasNotification = $(R.id.mSv_has_notification);
        voiceNotification = $(R.id.mSv_voice_notification);
        actionNotification = $(R.id.mSv_action_notification);

        // Values are stored as 1/0 Integers by the listeners and onBackPressed. All three are null
        // until the screen has been left once through back.
        Integer allController = (Integer) ACache.get(getContext()).getAsObject("allController");
        Integer voiceOpened = (Integer) ACache.get(getContext()).getAsObject("voiceOpened");
        Integer actionOpened = (Integer) ACache.get(getContext()).getAsObject("actionOpened");

        // When nothing has been saved yet, the switches keep their layout defaults.
        if (allController != null) {
            if (allController == 1) {
                hasNotification.setOpened(true);
                if (voiceOpened != null && voiceOpened == 1) {
                    voiceNotification.setOpened(true);
                } else {
                    voiceNotification.setOpened(false);
                }
                if (actionOpened != null && actionOpened == 1) {
                    actionNotification.setOpened(true);
                } else {
                    actionNotification.setOpened(false);
                }
            } else {
                // With the master off, the sub-switches are shown off, but their cached values are
                // left unchanged.
                hasNotification.setOpened(false);
                voiceNotification.setOpened(false);
                actionNotification.setOpened(false);
            }
        }

        hasNotification.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {

                // Restores the sub-switches from their cached values. onBackPressed saves them as
                // displayed, so leaving while the master is off stores 0 for both, and switching
                // the master back on later shows them off.
                Integer voiceOpened = (Integer) ACache.get(getContext()).getAsObject("voiceOpened");
                Integer actionOpened = (Integer) ACache.get(getContext()).getAsObject("actionOpened");

                ((SwitchView) view).setOpened(true);
                if (voiceOpened != null && voiceOpened == 1) {
                    voiceNotification.setOpened(true);
                } else {
                    voiceNotification.setOpened(false);
                }
                if (actionOpened != null && actionOpened == 1) {
                    actionNotification.setOpened(true);
                } else {
                    actionNotification.setOpened(false);
                }
            }

            @Override
            public void toggleToOff(View view) {
                ((SwitchView) view).setOpened(false);
                // Only the visuals change here; the cache is written when the screen is left
                // through back.
                voiceNotification.setOpened(false);
                actionNotification.setOpened(false);
            }
        });

        voiceNotification.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                ((SwitchView) view).setOpened(true);
                // The sub-switches persist immediately, so a later master toggle-on can restore
                // them.
                ACache.get(getContext()).put("voiceOpened", 1);
            }

            @Override
            public void toggleToOff(View view) {
                ((SwitchView) view).setOpened(false);
                ACache.get(getContext()).put("voiceOpened", 0);
            }
        });
        actionNotification.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                ((SwitchView) view).setOpened(true);
                ACache.get(getContext()).put("actionOpened", 1);
            }

            @Override
            public void toggleToOff(View view) {
                ((SwitchView) view).setOpened(false);
                ACache.get(getContext()).put("actionOpened", 0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        boolean allController = hasNotification.isOpened();
        boolean voiceOpened = voiceNotification.isOpened();
        boolean actionOpened = actionNotification.isOpened();

        // Saves exactly what the switches show, and this is the only place the master state is
        // written.
        ACache.get(getContext()).put("allController", allController ? 1 : 0);
        ACache.get(getContext()).put("voiceOpened", voiceOpened ? 1 : 0);
        ACache.get(getContext()).put("actionOpened", actionOpened ? 1 : 0);

        // Master off stops JPush entirely. Otherwise push resumes and a new default notification
        // builder replaces the previous one.
        if (!allController) {
            // stopPush
            JPushInterface.stopPush(getContext());
        } else {
            JPushInterface.resumePush(getContext());
            BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
            builder.statusBarDrawable = R.mipmap.ic_launcher;
            // Lights are always included. Neither sub-switch gives lights only, both give sound
            // plus vibrate plus lights, and sound alone gives sound plus lights. The last branch
            // is the third switch alone, giving vibrate plus lights.
            if ((!voiceOpened) && (!actionOpened)) {
                builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
            } else if (voiceOpened && actionOpened) {
                builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                        | Notification.DEFAULT_LIGHTS;
            } else if (voiceOpened && (!actionOpened)) {
                builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
            } else {
                builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            }
            JPushInterface.setDefaultPushNotificationBuilder(builder);
        }

        // Settings are applied before the default back handling closes the screen.
        super.onBackPressed();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_push_config;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showMsg(String msg) {
        // Messages appear as a warning-styled snackbar dropping from the top of the rl view.
        TSnackbar.make($(R.id.rl), msg, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING).show();
    }
}
