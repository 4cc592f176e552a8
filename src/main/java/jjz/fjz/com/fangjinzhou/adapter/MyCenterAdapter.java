/*
 * Drives the fixed six-entry menu of the user centre, where titles and icon resources are paired
 * by index. getView binds the title and icon for each row. Only row 0 gets a badge, which reflects
 * the hasMsg flag set through notifyMsg. The badge is created lazily inside the ViewHolder and
 * reused on later binds.
 */
package jjz.fjz.com.fangjinzhou.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;

import java.util.ArrayList;

import jjz.fjz.com.fangjinzhou.R;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MyCenterAdapter extends BaseAdapter {
    private final Context context;
    /**
     * titles and icons are parallel lists: index i of each describes row i, so both must keep the
     * same order and length.
     */
    private final ArrayList<String> titles;
    private final ArrayList<Integer> icons;
    /**
     * Read only when row 0 is bound; notifyMsg updates it and triggers a rebind.
     */
    private boolean hasMsg = false;

    public MyCenterAdapter(Context context) {
        this.context = context;
        titles = new ArrayList<>();
        icons = new ArrayList<>();
        titles.add("消息中心");
        titles.add("身份认证");
        titles.add("房贷计算");
        titles.add("我的收藏");
        titles.add("意见反馈");
        titles.add("浏览记录");
        icons.add(R.mipmap.ic_user_msg);
        icons.add(R.mipmap.ic_business_card);
        icons.add(R.mipmap.ic_house_calculator);
        icons.add(R.mipmap.ic_user_heart);
        icons.add(R.mipmap.ic_email);
        icons.add(R.mipmap.ic_browse_record);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    /**
     * Returns the icon resource id for the row, not its title.
     */
    @Override
    public Integer getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_center, parent, false);
            AutoLayout.auto(convertView);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setData(titles.get(position), icons.get(position));
        // Only the first row, the message entry, gets a badge, but a holder recycled from row 0
        // keeps the badge it already has.
        if (position == 0) {
            viewHolder.notiFyNotification(hasMsg);
        }
        return convertView;
    }

    public void notifyMsg(boolean hasMsg) {
        this.hasMsg = hasMsg;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        private final ImageView mIvMyCenterIc;
        private final TextView mTvMyCenterTitle;

        public ViewHolder(View root) {
            mIvMyCenterIc = root.findViewById(R.id.mIv_my_center_ic);
            mTvMyCenterTitle = root.findViewById(R.id.mTv_my_center_title);
        }

        public void setData(String title, Integer srcId) {
            mTvMyCenterTitle.setText(title);
            mIvMyCenterIc.setImageResource(srcId);
        }

        /**
         * Built on the first notiFyNotification call and then reused, so later calls only change
         * its content.
         */
        private Badge badge;

        /**
         * The target, colour, gravity and offset are set only when the badge is first created.
         * After that, each call switches between the two branches according to hasMsg.
         */
        void notiFyNotification(boolean hasMsg) {
            if (badge == null) {
                badge = new QBadgeView(mIvMyCenterIc.getContext()).bindTarget(mIvMyCenterIc);
                badge.setBadgeBackgroundColor(mIvMyCenterIc.getContext().getResources().getColor(R.color.toolbar_red));
                badge.setBadgeGravity(Gravity.END | Gravity.TOP);
                badge.setGravityOffset(126, 0, false);
            }
            // When hasMsg is true, badge text is set; otherwise setBadgeNumber(0) is used. Both
            // branches turn the shadow off.
            if (hasMsg) {
                badge.setBadgeText("");
                badge.setShowShadow(false);
            } else {
                badge.setBadgeNumber(0);
                badge.setShowShadow(false);
            }
        }
    }
}
