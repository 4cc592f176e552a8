/*
 * Feeds estate beans into an easyrecyclerview RecyclerArrayAdapter. addData passes non-empty lists
 * to addAll, OnCreateViewHolder inflates and scales each row, and the holder's setData binds one
 * bean. Binding loads the logo with Glide, shows the price and name, and reddens the digit run of
 * two description strings. It also makes the button open the submission screen with that estate's
 * id and name.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.quabetro.achengutils.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.bean.HousePropertyBean;
import jjz.fjz.com.fangjinzhou.bean.RequestCommitBean;
import jjz.fjz.com.fangjinzhou.view.activity.UserCommit1Activity;

/**
 * 楼盘数据的适配器
 */
public class HousePropertyContentAdapter extends RecyclerArrayAdapter<HousePropertyBean.DataBeanX.DataBean> {
    public HousePropertyContentAdapter(Context context) {
        super(context);
    }

    /**
     * 添加数据
     */
    public void addData(List<HousePropertyBean.DataBeanX.DataBean> items) {
        // Null or empty lists throw instead of being skipped, so the caller must filter out an
        // empty page of results.
        if (items == null || items.isEmpty()) {
            throw new IllegalArgumentException("list's data can't be null which will be added");
        }
        addAll(items);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_house_property, parent, false);
        // Rows are scaled by AutoLayout once here, when they are created, not on each bind.
        AutoLayout.auto(view);
        return new HousePropertyContentViewHolder(view);
    }

    private class HousePropertyContentViewHolder extends BaseViewHolder<HousePropertyBean.DataBeanX.DataBean> {
        /**
         * Java runs these field initializers after super(parent) returns, so each child lookup
         * happens once, when the holder is built.
         */
        private final ImageView mIvLogoHouse = $(R.id.mIv_logo_house);
        private final TextView mTvSalePriceHouse = $(R.id.mTv_sale_price_house);
        private final TextView mTvBaobeiHouse = $(R.id.mTv_baobei_house);
        private final TextView mTvNameHouse = $(R.id.mTv_name_house);
        private final TextView mTvDescriptionHouse = $(R.id.mTv_description_house);
        private final TextView mTvDescriptionHouse1 = $(R.id.mTv_description_house1);

        HousePropertyContentViewHolder(View parent) {
            super(parent);
        }

        /**
         * Rebinds every view of the row from one bean. Glide center-crops the logo and shows the
         * same default drawable both while loading and on failure.
         */
        @Override
        public void setData(final HousePropertyBean.DataBeanX.DataBean data) {
            super.setData(data);
            //图片
            Glide.with(getContext())
                    .load(data.getLargeLogo())
                    .placeholder(R.mipmap.ic_def_lunbo)
                    .error(R.mipmap.ic_def_lunbo)
                    .centerCrop()
                    .dontAnimate() //不使用加载动画
                    .into(mIvLogoHouse);
            //价格
            mTvSalePriceHouse.setText(data.getSalePrice());
            //baobei
            mTvBaobeiHouse.setTag(data.getId());
            //楼盘名称
            mTvNameHouse.setText(data.getName());
            //报备人数
            mTvDescriptionHouse.setText(shapeColor(data.getGuideNum()));
            //截止时间
            mTvDescriptionHouse1.setText(shapeColor(data.getAheadHour()));
            // The listener closes over this bind's bean and is replaced on every setData, so a
            // recycled holder always submits the estate it currently shows.
            mTvBaobeiHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //生成一个请求需要参数的bean
                    ArrayList<Integer> ids = new ArrayList<>();
                    // The request bean is made of one id and the name at the same index.
                    ids.add(data.getId());
                    ArrayList<String> names = new ArrayList<>();
                    names.add(data.getName());
                    RequestCommitBean bean = new RequestCommitBean();
                    bean.setEstateIds(ids);
                    bean.setEstateNames(names);
                    Bundle bundle = new Bundle();
                    // The bean goes in as a Serializable extra keyed by the string resource id.
                    bundle.putSerializable(getContext().getString(R.string.id), bean);
                    Intent intent = new Intent(getContext(), UserCommit1Activity.class);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
        }

        /**
         * Uses the same rule as the list adapter: red runs from the first digit to the last,
         * inclusive. For "Due in 24 h" the digits sit at indices 7 and 8, so only "24" turns red.
         * Text with no digits gets no span, and empty text yields an empty builder.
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
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.toolbar_red));
                if (start != null) {
                    // end + 1 is needed because setSpan's end bound is exclusive and end marks the
                    // last digit itself.
                    spannableString.setSpan(foregroundColorSpan, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableString;
        }
    }

}
