// Stand-in for JPush's BasicPushNotificationBuilder (cn.jpush.android.api): how push notifications look.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    /** Icon shown in the status bar. */
    public int statusBarDrawable;

    /** Notification.DEFAULT_* flags (sound, vibrate, lights). */
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
