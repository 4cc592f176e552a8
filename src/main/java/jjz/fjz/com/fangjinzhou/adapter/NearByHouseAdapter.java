/*
 * Lists nearby housing estates from HomeHotNews.DataBean in a ListView. Each row shows a logo,
 * sale price, name and two styled counts. addData fills the shared data list, and getView binds
 * every field from it. The per-row button opens the login screen when no user is logged in.
 * Otherwise it opens UserCommit1Activity with a RequestCommitBean that holds only this row's
 * estate id and name.
 */
package jjz.fjz.com.fangjinzhou.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.kymjs.core.bitmap.client.BitmapCore;

import java.util.ArrayList;
import java.util.List;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.bean.HomeHotNews;
import jjz.fjz.com.fangjinzhou.bean.RequestCommitBean;
import jjz.fjz.com.fangjinzhou.utils.TextUtil;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.LoginActivity;
import jjz.fjz.com.fangjinzhou.view.activity.UserCommit1Activity;

public class NearByHouseAdapter extends BaseAdapter {
    /**
     * The caller's list from the first addData call, kept by reference; later batches are appended
     * into it.
     */
    private List<HomeHotNews.DataBean> data;
    private final Context con;

    public NearByHouseAdapter(Context con) {
        this.con = con;
    }

    @Override
    public int getCount() {
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    /**
     * Throws IllegalArgumentException on null or empty input. The first batch becomes the backing
     * list and later ones are appended, then the view refreshes.
     */
    public void addData(List<HomeHotNews.DataBean> data) {
        if (data == null || data.isEmpty()) {
            throw new IllegalArgumentException("data can't be null or empty");
        }
        if (this.data == null && !data.isEmpty()) {
            this.data = data;
        } else {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        if (data == null || data.isEmpty()) {
            return null;
        } else {
            return data.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (data == null || data.isEmpty()) {
            return 0L;
        } else {
            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(con).inflate(R.layout.item_house_property_long, parent, false);
            AutoLayout.auto(convertView);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Starts a cached image load into the row's ImageView, using ic_def_lunbo both while
        // loading and when the load fails.
        new BitmapCore.Builder()
                .view(viewHolder.mIvLogoHouse)
                .url(data.get(position).getLogoImage())
                .shouldCache(true)
                .loadResId(R.mipmap.ic_def_lunbo)
                .errorResId(R.mipmap.ic_def_lunbo)
                .doTask();

        viewHolder.mTvSalePriceHouse.setText(data.get(position).getSalePrice());
        // Tags the button with the estate id for any code that reads it from the view.
        viewHolder.mTvBaobeiHouse.setTag(data.get(position).getId());
        viewHolder.mTvNameHouse.setText(data.get(position).getName());
        // Joins the styled guide count and the styled ahead-hour value with four spaces into one
        // line.
        viewHolder.mTvHouseSee.setText(TextUtil.INSTANCE.shapeColor(data.get(position).getGuideNum(), con)
                .append("    ")
                .append(TextUtil.INSTANCE.shapeColor(data.get(position).getAheadHour(), con)));
        // A fresh listener is set on every bind so that a recycled row's button acts on the
        // current position, not on the row it showed before.
        viewHolder.mTvBaobeiHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtil.isLogin(con)) {
                    Intent intent = new Intent(con, LoginActivity.class);
                    // NEW_TASK lets startActivity run when con is not an Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    con.startActivity(intent);
                } else {
                    // Builds single-item id and name lists so the next screen receives exactly
                    // this estate.
                    ArrayList<Integer> ids = new ArrayList<>();
                    ids.add(data.get(position).getId());
                    ArrayList<String> names = new ArrayList<>();
                    names.add(data.get(position).getName());
                    RequestCommitBean bean = new RequestCommitBean();
                    bean.setEstateIds(ids);
                    bean.setEstateNames(names);
                    Bundle bundle = new Bundle();
                    // The bean is stored under the string resource R.string.id, so the receiving
                    // activity must read it with the same key.
                    bundle.putSerializable(con.getString(R.string.id), bean);
                    Intent intent = new Intent(con, UserCommit1Activity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    con.startActivity(intent);
                }

            }
        });
        return convertView;
    }


    final static class ViewHolder {
        private final ImageView mIvLogoHouse;
        private final TextView mTvSalePriceHouse;
        private final TextView mTvBaobeiHouse;
        private final TextView mTvHouseSee;
        private final TextView mTvNameHouse;

        public ViewHolder(View root) {
            mIvLogoHouse = root.findViewById(R.id.mIv_logo_nearby);
            mTvSalePriceHouse = root.findViewById(R.id.mTv_house_property_long_price);
            mTvBaobeiHouse = root.findViewById(R.id.mTv_baobei_house_long);
            mTvHouseSee = root.findViewById(R.id.mTv_house_property_long_see);
            mTvNameHouse = root.findViewById(R.id.mTv_house_property_long_place);
        }
    }
}
