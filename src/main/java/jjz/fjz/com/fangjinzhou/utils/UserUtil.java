/*
 * Reads login state and the saved location from the app's ACache and prompts the user to log in
 * again. A user counts as logged in when a nonempty "token" string is cached. gotoLogin shows a
 * dialog where one choice opens LoginActivity and the other opens MainActivity.
 */
package jjz.fjz.com.fangjinzhou.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quabetro.achengutils.utils.StringUtils;
import com.quabetro.achengutils.widgets.MyDailog;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.bean.Place;
import jjz.fjz.com.fangjinzhou.view.activity.LoginActivity;
import jjz.fjz.com.fangjinzhou.view.activity.MainActivity;

public class UserUtil {

    /**
     * 判断用户是否登录
     */
    public static Boolean isLogin(Context context) {
        String token = ACache.get(context).getAsString("token");
        return !StringUtils.isEmpty(token);
    }

    public static Place.DataBean getUserSelectedLocation(Context context) {
        // Returns null when nothing is cached under the location key; otherwise it reads the cache
        // a second time and casts the result to Place.DataBean.
        return ACache.get(context.getApplicationContext()).getAsObject(context.getString(R.string.user_selected_location)) == null ?
                null :
                (Place.DataBean) ACache.get(context.getApplicationContext()).getAsObject(context.getString(R.string.user_selected_location));
    }

    public static void gotoLogin(final Activity activityContext) {
        MyDailog.create("登录信息失效！", "您的登录信息失效了，点击确定开始登录，点击取消回到首页。", activityContext, new MyDailog.NeedDoThing() {
            @Override
            public void mustDoThings() {
                activityContext.startActivity(new Intent(activityContext.getApplicationContext(), LoginActivity.class));
            }

            @Override
            public void needDoThings() {
                super.needDoThings();
                activityContext.startActivity(new Intent(activityContext.getApplicationContext(), MainActivity.class));
            }
        });
    }
}
