package jjz.fjz.com.fangjinzhou.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import jjz.fjz.com.fangjinzhou.R;

/**
 * The property tab's DropDownMenu: the filter tabs plus one extra toggle tab at the end (index
 * tabTexts.size()) that opens nothing. The toggle's tag holds the id of its icon, starting at
 * R.mipmap.ic_house_property_state_big; the listener swaps tag and icon.
 */
public class HousePropertyDropMenu extends DropDownMenu {

    public HousePropertyDropMenu(Context context) {
        super(context);
    }

    public HousePropertyDropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView,
                                final StatusSwitch listener) {
        super.setDropDownMenu(tabTexts, popupViews, contentView, listener);
        final int index = tabTexts.size();
        final TextView toggle = addTab("", ContextCompat.getDrawable(getContext(), R.mipmap.ic_house_property_state_big));
        toggle.setTag(R.mipmap.ic_house_property_state_big);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclick(toggle, index);
            }
        });
    }
}
