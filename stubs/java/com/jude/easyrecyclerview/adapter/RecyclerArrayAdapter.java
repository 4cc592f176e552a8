// Stand-in for com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter (library not served), written for this project from its callers.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter with a load-more footer. After setMore, a non-empty addAll shows the "more"
 * footer; when that footer is bound (scrolled into view) onLoadMore() is called once. An empty
 * addAll (or stopMore) means no more: the setNoMore view is shown if one was given. clear() resets.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_MORE = -1001;
    private static final int TYPE_NO_MORE = -1002;
    private static final int STATE_NONE = 0, STATE_MORE = 1, STATE_LOADING = 2, STATE_NO_MORE = 3;

    private final Context mContext;
    private final List<T> mObjects = new ArrayList<>();
    private int mMoreRes, mNoMoreRes;
    private OnLoadMoreListener mMoreListener;
    private OnItemClickListener mItemClickListener;
    private int mState = STATE_NONE;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setMore(int res, OnLoadMoreListener listener) {
        mMoreRes = res;
        mMoreListener = listener;
    }

    public void setNoMore(int res) {
        mNoMoreRes = res;
    }

    public void stopMore() {
        mState = STATE_NO_MORE;
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        boolean empty = collection == null || collection.isEmpty();
        if (!empty) mObjects.addAll(collection);
        if (mMoreListener != null) mState = empty ? STATE_NO_MORE : STATE_MORE;
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        mState = STATE_NONE;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** A copy of the items. */
    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    /** The number of items (the footer not counted). */
    public int getCount() {
        return mObjects.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    private int footerType() {
        if (mState == STATE_MORE || mState == STATE_LOADING) return TYPE_MORE;
        if (mState == STATE_NO_MORE && mNoMoreRes != 0) return TYPE_NO_MORE;
        return 0;
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (footerType() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mObjects.size() ? 0 : footerType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            View footer = LayoutInflater.from(parent.getContext())
                    .inflate(viewType == TYPE_MORE ? mMoreRes : mNoMoreRes, parent, false);
            return new BaseViewHolder<Object>(footer) {
            };
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position >= 0 && position < mObjects.size()) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < mObjects.size()) {
            holder.setData(mObjects.get(position));
        } else if (getItemViewType(position) == TYPE_MORE && mState == STATE_MORE) {
            mState = STATE_LOADING;
            // posted: the listener may change the data, which is not allowed during a layout pass
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (mState == STATE_LOADING) mMoreListener.onLoadMore();
                }
            });
        }
    }
}
