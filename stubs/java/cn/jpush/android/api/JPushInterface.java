// Stand-in for JPush's JPushInterface (cn.jpush.android.api): push is an outside service, so this only keeps what the app sets.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** The state is in public static fields so that tests can read it. Callbacks answer 0 (success). */
public class JPushInterface {

    /** The alias set, or null when none. */
    public static String alias;
    /** The tags set, or null when none. */
    public static Set<String> tags;
    public static boolean stopped;
    public static BasicPushNotificationBuilder notificationBuilder;

    public static void init(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias == null || alias.isEmpty() ? null : alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** A null alias or null tags are left as they are; "" clears the alias, an empty set the tags. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (alias != null) setAlias(context, 0, alias);
        if (tags != null) JPushInterface.tags = tags.isEmpty() ? null : new HashSet<>(tags);
        if (callback != null) callback.gotResult(0, JPushInterface.alias, JPushInterface.tags);
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }
}
