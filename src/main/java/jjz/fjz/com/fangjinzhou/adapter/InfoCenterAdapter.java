/*
 * Shows message-centre entries in a RecyclerArrayAdapter list, where each row carries a push time
 * and a message body. addData passes a non-empty batch to the library's addAll. OnCreateViewHolder
 * inflates item_info_center for each new holder, and setData fills both text fields whenever a row
 * is bound.
 */
package jjz.fjz.com.fangjinzhou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import jjz.fjz.com.fangjinzhou.R;
import jjz.fjz.com.fangjinzhou.bean.InfoMsgBean;

public class InfoCenterAdapter extends RecyclerArrayAdapter<InfoMsgBean.DataBeanX.DataBean> {
    public InfoCenterAdapter(Context context) {
        super(context);
    }

    /**
     * Throws IllegalArgumentException for a null or empty batch; any other batch is appended after
     * the rows already held.
     */
    public void addData(List<InfoMsgBean.DataBeanX.DataBean> data) {
        if (data == null || data.isEmpty()) {
            throw new IllegalArgumentException("list's data can't be null which will be added");
        }
        addAll(data);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_info_center, parent,
                false);
        // Runs only when a holder is created, so bound rows are not processed again.
        AutoLayout.auto(view);
        return new InfoCenterContentViewHolder(view);
    }

    private class InfoCenterContentViewHolder extends BaseViewHolder<InfoMsgBean.DataBeanX.DataBean> {

        private final TextView mTvInfoDate;
        private final TextView mTvInfoContent;

        InfoCenterContentViewHolder(View view) {
            super(view);
            mTvInfoDate = $(R.id.mTv_info_date);
            mTvInfoContent = $(R.id.mTv_info_content);
        }

        @Override
        public void setData(InfoMsgBean.DataBeanX.DataBean data) {
            // The parent setData is called first, before the two text fields are filled from the
            // bean.
            super.setData(data);
            mTvInfoDate.setText(data.getPushTime());
            mTvInfoContent.setText(data.getMsgContent());
        }
    }
}
