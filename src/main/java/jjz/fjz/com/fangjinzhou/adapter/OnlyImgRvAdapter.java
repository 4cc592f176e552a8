/*
 * Shows a RecyclerArrayAdapter list where each item is an image URL loaded into a single
 * ImageView. OnCreateViewHolder inflates item_only_imageview and wraps it in MyImgHolder. setData
 * then starts the image load each time a row is bound.
 */
package jjz.fjz.com.fangjinzhou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quabetro.achengutils.utils.AutoLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.core.bitmap.client.BitmapCore;

import jjz.fjz.com.fangjinzhou.R;

public class OnlyImgRvAdapter extends RecyclerArrayAdapter<String> {
    public OnlyImgRvAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_only_imageview, parent,
                false);
        AutoLayout.auto(view);
        return new MyImgHolder(view);
    }

    private class MyImgHolder extends BaseViewHolder<String> {
        private final ImageView mIvContent;

        MyImgHolder(View parent) {
            super(parent);
            mIvContent = $(R.id.mIv_content);
        }

        @Override
        public void setData(String data) {
            super.setData(data);
            // Starts a new load on every bind with ic_def_lunbo as both the loading and the error
            // image, so a recycled view shows the placeholder until the new URL arrives.
            new BitmapCore.Builder()
                    .view(mIvContent)
                    .url(data)
                    .loadResId(R.mipmap.ic_def_lunbo)
                    .errorResId(R.mipmap.ic_def_lunbo)
                    .doTask();
        }
    }
}
