package jjz.fjz.com.fangjinzhou.onekeyshare.themes.classic;

import android.content.pm.ActivityInfo;

import java.util.ArrayList;

import jjz.fjz.com.fangjinzhou.onekeyshare.OnekeyShareThemeImpl;

/**
 * The share panel's page of platforms; subclasses pick the orientation and the cell adapter.
 */
public abstract class PlatformPage {

    protected final OnekeyShareThemeImpl theme;
    /** The requested ActivityInfo.SCREEN_ORIENTATION_* value. */
    protected int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    protected PlatformPageAdapter adapter;

    public PlatformPage(OnekeyShareThemeImpl theme) {
        this.theme = theme;
    }

    /** Builds the page's adapter for its cells. */
    public void onCreate() {
        adapter = newAdapter(new ArrayList<Object>());
    }

    protected void requestPortraitOrientation() {
        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    protected void requestLandscapeOrientation() {
        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);
}
