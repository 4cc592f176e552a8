package jjz.fjz.com.fangjinzhou;

import cn.jpush.android.api.JPushInterface;

import com.quabetro.achengutils.MyApp;

/**
 * The app's Application (named in the manifest): MyApp's activity list, and push set up at start.
 */
public class MyApplication extends MyApp {

    /** True skips the app-update check (main screen and settings); false in the app as shipped. */
    public static boolean isTestModel = false;

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.init(this);
    }
}
