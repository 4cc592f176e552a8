/*
 * Binds sub-account beans to rows inflated from item_son_number and scaled by AutoLayout. Each
 * holder attaches the shared delete listener once, when it is created. setData rewrites the
 * button's Tag on every bind, so the listener reads from the Tag which account and position were
 * clicked.
 */
package jjz.fjz.com.fangjinzhou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.quabetro.achengutils.utils.AutoLayout;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.bean.SonNumberBean;

/**
 * Rows of the sub-account list: name, mobile and a delete button. The button calls the given
 * listener and carries a Tag with the account's id and the row's position.
 */
public class SonNumberAdapter extends RecyclerArrayAdapter<SonNumberBean.DataBeanX.DataBean> {

    /**
     * One listener instance serves every row, so it can tell rows apart only by the clicked view's
     * Tag.
     */
    private final View.OnClickListener delListener;

    public SonNumberAdapter(Context context, View.OnClickListener delListener) {
        super(context);
        this.delListener = delListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the item layout params generated by the
        // parent, which AutoLayout then scales.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_son_number, parent, false);
        AutoLayout.auto(view);
        return new SonNumberViewHolder(view);
    }

    private class SonNumberViewHolder extends BaseViewHolder<SonNumberBean.DataBeanX.DataBean> {

        private final TextView mTvName;
        private final TextView mTvMobile;
        private final View mBtDel;

        SonNumberViewHolder(View view) {
            super(view);
            mTvName = $(R.id.mTv_son_number_name);
            mTvMobile = $(R.id.mTv_son_number_mobile);
            mBtDel = $(R.id.mBt_son_number_del);
            mBtDel.setOnClickListener(delListener);
        }

        @Override
        public void setData(SonNumberBean.DataBeanX.DataBean data) {
            super.setData(data);
            mTvName.setText(data.getName());
            mTvMobile.setText(data.getMobile());
            // The Tag is rebuilt on each bind because holders are recycled; a Tag set once at
            // creation would keep pointing at the first row the holder showed.
            mBtDel.setTag(new SonNumberBean.DataBeanX.DataBean.Tag(data.getId(), getAdapterPosition()));
        }
    }
}
