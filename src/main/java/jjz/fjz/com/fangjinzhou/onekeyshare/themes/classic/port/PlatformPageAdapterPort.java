package jjz.fjz.com.fangjinzhou.onekeyshare.themes.classic.port;

import java.util.ArrayList;

import jjz.fjz.com.fangjinzhou.onekeyshare.themes.classic.PlatformPageAdapter;

/**
 * The portrait form of the platform cell adapter.
 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

    public PlatformPageAdapterPort(PlatformPagePort page, ArrayList<Object> cells) {
        super(page, cells);
    }
}
