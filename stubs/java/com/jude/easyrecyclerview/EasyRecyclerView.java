// Stand-in for com.jude.easyrecyclerview.EasyRecyclerView (library not served), written for this project from its callers.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with an optional empty view. Any change of the
 * adapter's data ends the refresh spinner and shows either the list or (no rows, empty view set)
 * the empty view. Pull-to-refresh is on once a refresh listener is set.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout mPtrLayout;
    private final RecyclerView mRecycler;
    private final FrameLayout mEmptyView;
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecycler = new RecyclerView(context);
        mEmptyView = new FrameLayout(context);
        mEmptyView.setVisibility(GONE);
        FrameLayout box = new FrameLayout(context);
        box.addView(mRecycler, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        box.addView(mEmptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false);
        mPtrLayout.addView(box, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // the pull starts only when the list is at its top (or hidden behind the empty view)
        mPtrLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return mRecycler.getVisibility() == VISIBLE && mRecycler.canScrollVertically(-1);
            }
        });
        addView(mPtrLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecycler.getLayoutManager();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecycler.getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(mObserver);
        mRecycler.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        update();
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecycler.getAdapter();
    }

    /** Enables pull-to-refresh; a pull calls listener.onRefresh(). */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    /** Shows or hides the spinner; does not call the refresh listener. */
    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return mPtrLayout.isRefreshing();
    }

    /** Inflates the layout shown instead of the list when the adapter has no rows. */
    public void setEmptyView(int layoutRes) {
        mEmptyView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, mEmptyView);
        update();
    }

    /** Shows the empty view, or the (empty) list when none is set. */
    public void showEmpty() {
        show(mEmptyView.getChildCount() > 0);
    }

    private void update() {
        mPtrLayout.setRefreshing(false);
        RecyclerView.Adapter adapter = mRecycler.getAdapter();
        int count = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) adapter).getCount()
                : adapter == null ? 0 : adapter.getItemCount();
        show(count == 0 && mEmptyView.getChildCount() > 0);
    }

    private void show(boolean empty) {
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        mRecycler.setVisibility(empty ? GONE : VISIBLE);
    }
}
