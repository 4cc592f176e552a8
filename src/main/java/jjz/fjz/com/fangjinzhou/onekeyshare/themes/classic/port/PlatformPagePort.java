/*
 * Portrait classic share platform page: onCreate requests portrait orientation before the base
 * onCreate runs, and newAdapter wraps the page's cells in a portrait adapter.
 */
package jjz.fjz.com.fangjinzhou.onekeyshare.themes.classic.port;

import java.util.ArrayList;

import jjz.fjz.com.fangjinzhou.onekeyshare.OnekeyShareThemeImpl;
import jjz.fjz.com.fangjinzhou.onekeyshare.themes.classic.PlatformPage;
import jjz.fjz.com.fangjinzhou.onekeyshare.themes.classic.PlatformPageAdapter;

public class PlatformPagePort extends PlatformPage {

    public PlatformPagePort(OnekeyShareThemeImpl theme) {
        super(theme);
    }

    @Override
    public void onCreate() {
        // Asked for first, so the orientation is requested before any base setup.
        requestPortraitOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        return new PlatformPageAdapterPort(this, cells);
    }

}
