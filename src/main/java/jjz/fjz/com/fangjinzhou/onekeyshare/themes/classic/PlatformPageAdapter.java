/*
 * Keeps the page that owns this adapter and that page's cell list; the portrait and landscape
 * subclasses pass both up unchanged.
 */
package jjz.fjz.com.fangjinzhou.onekeyshare.themes.classic;

import java.util.ArrayList;

/**
 * Holds the platform cells a PlatformPage shows.
 */
public class PlatformPageAdapter {

    protected final PlatformPage page;
    protected final ArrayList<Object> cells;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
        this.page = page;
        this.cells = cells;
    }
}
