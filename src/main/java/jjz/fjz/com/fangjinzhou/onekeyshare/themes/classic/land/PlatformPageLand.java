/*
 * Landscape classic share platform page: onCreate requests landscape orientation before the base
 * onCreate runs, and newAdapter wraps the page's cells in a landscape adapter.
 */
package jjz.fjz.com.fangjinzhou.onekeyshare.themes.classic.land;

import java.util.ArrayList;

import jjz.fjz.com.fangjinzhou.onekeyshare.OnekeyShareThemeImpl;
import jjz.fjz.com.fangjinzhou.onekeyshare.themes.classic.PlatformPage;
import jjz.fjz.com.fangjinzhou.onekeyshare.themes.classic.PlatformPageAdapter;

public class PlatformPageLand extends PlatformPage {

    public PlatformPageLand(OnekeyShareThemeImpl theme) {
        super(theme);
    }

    @Override
    public void onCreate() {
        // Asked for first, so the orientation is requested before any base setup.
        requestLandscapeOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        return new PlatformPageAdapterLand(this, cells);
    }

}
