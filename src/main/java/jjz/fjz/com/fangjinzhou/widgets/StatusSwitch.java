package jjz.fjz.com.fangjinzhou.widgets;

import android.widget.TextView;

/** Tab-click callback of HousePropertyDropMenu: the tapped tab and its index (the extra toggle tab is tabs.size()). */
public interface StatusSwitch {
    void onclick(TextView view, Integer position);
}
