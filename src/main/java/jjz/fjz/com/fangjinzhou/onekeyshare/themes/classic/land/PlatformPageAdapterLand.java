package jjz.fjz.com.fangjinzhou.onekeyshare.themes.classic.land;

import java.util.ArrayList;

import jjz.fjz.com.fangjinzhou.onekeyshare.themes.classic.PlatformPageAdapter;

/**
 * The landscape form of the platform cell adapter.
 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

    public PlatformPageAdapterLand(PlatformPageLand page, ArrayList<Object> cells) {
        super(page, cells);
    }
}
