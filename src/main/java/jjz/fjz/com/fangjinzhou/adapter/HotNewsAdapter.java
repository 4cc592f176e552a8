/*
 * Backs a BaseAdapter list of estate entries. addData appends beans and refreshes, getView binds
 * each row through a recycled ViewHolder, and clear empties the list. Each row loads a logo, shows
 * the price and name, and reddens the digit run of two description texts. Its button either sends
 * the user to login or opens the submission screen with that estate's id and name.
 */
package jjz.fjz.com.fangjinzhou.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.utils.StringUtils;
import com.kymjs.core.bitmap.client.BitmapCore;

import java.util.ArrayList;
import java.util.List;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.bean.HomeHotNews;
import jjz.fjz.com.fangjinzhou.bean.RequestCommitBean;
import jjz.fjz.com.fangjinzhou.utils.UserUtil;
import jjz.fjz.com.fangjinzhou.view.activity.LoginActivity;
import jjz.fjz.com.fangjinzhou.view.activity.UserCommit1Activity;

/**
 * 最热事件的适配
 */
public class HotNewsAdapter extends BaseAdapter {
    private final Context con;
    /**
     * Stays null until the first addData. The adapter then keeps the caller's list object itself,
     * so later appends and clear also change that list.
     */
    private List<HomeHotNews.DataBean> data;

    public HotNewsAdapter(Context con) {
        this.con = con;
    }

    @Override
    public int getCount() {
        // Reports zero rows while nothing has been added, so no row is requested from a null list.
        return data != null && !data.isEmpty() ? data.size() : 0;
    }

    /**
     * 添加数据
     */
    public void addData(List<HomeHotNews.DataBean> dataBeen) {
        // Null or empty input throws instead of being ignored, so callers must check before
        // adding. This means the null test below only has to handle the first call.
        if (dataBeen == null || dataBeen.isEmpty()) {
            throw new IllegalArgumentException("data can't be null or empty");
        }
        if (data == null && !dataBeen.isEmpty()) {
            data = dataBeen;
        } else {
            data.addAll(dataBeen);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return data != null && !data.isEmpty() ? data.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        return data != null && !data.isEmpty() ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The first use of a row inflates the layout, scales it with AutoLayout and caches the
        // holder in the view tag. Reused rows just read the tag back.
        if (convertView == null) {
            convertView = LayoutInflater.from(con).inflate(R.layout.item_house_property, parent, false);
            AutoLayout.auto(convertView);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //图片
        new BitmapCore.Builder()
                .url(data.get(position).getLargeLogo())
                .view(viewHolder.mIvLogoHouse)
                .shouldCache(true)
                .loadResId(R.mipmap.ic_def_lunbo)
                .errorResId(R.mipmap.ic_def_lunbo)
                .doTask();

        //价格
        viewHolder.mTvSalePriceHouse.setText(data.get(position).getSalePrice());
        //baobei
        viewHolder.mTvBaobeiHouse.setTag(data.get(position).getId());
        //楼盘名称
        viewHolder.mTvNameHouse.setText(data.get(position).getName());
        //报备人数
        viewHolder.mTvDescriptionHouse.setText(shapeColor(data.get(position).getGuideNum()));
        //截止时间
        viewHolder.mTvDescriptionHouse1.setText(shapeColor(data.get(position).getAheadHour()));
        // A fresh listener is set on every bind, so a recycled row acts on the estate at its
        // current position, not on the one it first showed.
        viewHolder.mTvBaobeiHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1判断是否登录
                if (!UserUtil.isLogin(con)) {
                    //进行登录
                    Intent loginIntent = new Intent(con, LoginActivity.class);
                    // The context may not be an Activity, and starting an activity from a
                    // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    con.startActivity(loginIntent);
                } else {
                    //生成一个请求需要参数的bean
                    ArrayList<Integer> ids = new ArrayList<>();
                    // These are single-element lists: the bean carries one estate id and its
                    // matching name, both at index 0.
                    ids.add(data.get(position).getId());
                    ArrayList<String> names = new ArrayList<>();
                    names.add(data.get(position).getName());
                    RequestCommitBean bean = new RequestCommitBean();
                    bean.setEstateIds(ids);
                    bean.setEstateNames(names);
                    Bundle bundle = new Bundle();
                    // The bean travels as a Serializable extra under the key read from the string
                    // resource id.
                    bundle.putSerializable(con.getString(R.string.id), bean);
                    // 跳转
                    Intent intent = new Intent(con, UserCommit1Activity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    con.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Colors red the stretch from the first digit to the last digit, including whatever lies
     * between them. For "ab12c3d", start is 2 and end is 5, so "12c3" turns red. Text with no
     * digits comes back uncolored, and empty text gives an empty builder.
     */
    private SpannableStringBuilder shapeColor(String text) {
        SpannableStringBuilder spannableString;
        if (StringUtils.isEmpty(text)) {
            spannableString = new SpannableStringBuilder("");
        } else {
            char[] chars = text.toCharArray();
            Integer start = null;
            Integer end = 0;
            for (int i = 0; i < text.length(); i++) {
                if (chars[i] >= '0' && chars[i] <= '9') {
                    if (start == null) start = i;
                    end = i;
                }
            }
            spannableString = new SpannableStringBuilder(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(con,R.color.toolbar_red));
            if (start != null) {
                // end holds the index of the last digit and setSpan's end bound is exclusive,
                // hence end + 1.
                spannableString.setSpan(foregroundColorSpan, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 清空数据
     */
    public void clear() {
        // The list object is kept, so the next addData appends into it.
        if (data != null && data.size() > 0) {
            data.clear();
        }
        // The refresh runs even when there was nothing to clear.
        notifyDataSetChanged();
    }

    /**
     * Holds the six child views, found once for each inflated row, so getView avoids repeating the
     * findViewById lookups.
     */
    static final class ViewHolder {
        private final ImageView mIvLogoHouse;
        private final TextView mTvSalePriceHouse;
        private final TextView mTvBaobeiHouse;
        private final TextView mTvNameHouse;
        private final TextView mTvDescriptionHouse;
        private final TextView mTvDescriptionHouse1;

        public ViewHolder(View root) {
            mIvLogoHouse = root.findViewById(R.id.mIv_logo_house);
            mTvSalePriceHouse = root.findViewById(R.id.mTv_sale_price_house);
            mTvBaobeiHouse = root.findViewById(R.id.mTv_baobei_house);
            mTvNameHouse = root.findViewById(R.id.mTv_name_house);
            mTvDescriptionHouse = root.findViewById(R.id.mTv_description_house);
            mTvDescriptionHouse1 = root.findViewById(R.id.mTv_description_house1);
        }

    }
}
