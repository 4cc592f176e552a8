/*
 * Backs a ListView of type names from Place.DataBean where one row is shown as chosen. addData
 * loads rows, selectedOne sets the chosen index and removeAll empties the rows, and each of them
 * triggers notifyDataSetChanged. getView colours rows from the shared data list and
 * selectedPosition, and resolves colours through ContextCompat. The chosen row gets the checked
 * text colour on bg_all, and other rows get the default colour on white.
 */
package jjz.fjz.com.fangjinzhou.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.yancy.gallerypick.utils.ScreenUtils;

import java.util.List;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.bean.Place;

public class HousePropertyTypeAdapter extends BaseAdapter {
    /**
     * Is the caller's own list from the first addData call; later additions and removeAll's clear
     * modify that same list.
     */
    private List<Place.DataBean> data;
    private final Context con;

    public HousePropertyTypeAdapter(Context con) {
        this.con = con;
    }

    @Override
    public int getCount() {
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    /**
     * Null or empty input throws IllegalArgumentException. Otherwise the first call stores the
     * list and later calls append before the view refreshes.
     */
    public void addData(List<Place.DataBean> data) {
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

    /**
     * Null means no row is chosen; selectedOne may also set it back to null.
     */
    private Integer selectedPosition;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(con).inflate(R.layout.item_house_property_place, parent, false);
            AutoLayout.auto(convertView);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // No null guard is needed because getCount returns 0 for a null list, so no row is
        // requested.
        viewHolder.mTvPlaceItemCity.setText(data.get(position).getName());
        // An index at or past the end is ignored. With 2 rows and index 2, both rows use the
        // default colours, and colours are always set so that recycled rows are reset.
        if (this.selectedPosition != null && this.selectedPosition < data.size()) {
            if (this.selectedPosition == position) {
                viewHolder.mTvPlaceItemCity.setTextColor(ContextCompat.getColor(con, R.color.txt_place_item_checked));
                viewHolder.mTvPlaceItemCity.setBackgroundColor(ContextCompat.getColor(con, R.color.bg_all));
            } else {
                viewHolder.mTvPlaceItemCity.setBackgroundColor(ContextCompat.getColor(con, R.color.white));
                viewHolder.mTvPlaceItemCity.setTextColor(ContextCompat.getColor(con, R.color.txt_place_item_def));
            }
        } else {
            viewHolder.mTvPlaceItemCity.setBackgroundColor(ContextCompat.getColor(con, R.color.white));
            viewHolder.mTvPlaceItemCity.setTextColor(ContextCompat.getColor(con, R.color.txt_place_item_def));
        }
        return convertView;
    }

    /**
     * Only the rows are cleared; selectedPosition is kept, so after new data is added the same
     * index is highlighted again if it is within the new size.
     */
    public void removeAll() {
        if (data != null) data.clear();
        notifyDataSetChanged();
    }

    public void selectedOne(Integer position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    final class ViewHolder {
        private final TextView mTvPlaceItemCity;
        private final TextView mTvPlaceItemNum;

        public ViewHolder(View root) {
            mTvPlaceItemCity = root.findViewById(R.id.mTv_place_item_city);
            // Indents the text by a fifteenth of the screen width using integer division; for
            // example 1080 gives 216, then 72 px.
            mTvPlaceItemCity.setPadding(ScreenUtils.getScreenWidth(con) / 5 / 3, 0, 0, 0);
            mTvPlaceItemCity.setGravity(Gravity.CENTER_VERTICAL);
            mTvPlaceItemNum = root.findViewById(R.id.mTv_place_item_num);
        }
    }
}
