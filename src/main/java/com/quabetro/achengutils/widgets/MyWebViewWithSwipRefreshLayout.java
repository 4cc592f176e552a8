/*
 * Nests a WebView in a SwipeRefreshLayout inside this frame, building all three in code; the attrs
 * passed in only configure the outer frame. The getters hand out both inner views, so callers load
 * pages and attach clients on the WebView and tune the spinner on the refresh layout.
 */
package com.quabetro.achengutils.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A WebView inside a SwipeRefreshLayout, built in code; pulling down reloads the page. JavaScript
 * is on. The page and chrome clients are left to the user of the view.
 */
public class MyWebViewWithSwipRefreshLayout extends FrameLayout {
    private final SwipeRefreshLayout mSwipe_refresh;
    private final WebView webView;

    public MyWebViewWithSwipRefreshLayout(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebViewWithSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipe_refresh = new SwipeRefreshLayout(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Both children use match-parent sizes, so the page fills the whole frame.
        mSwipe_refresh.addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipe_refresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
                // The spinner is cleared as soon as the reload is requested, not when the page
                // finishes loading.
                mSwipe_refresh.setRefreshing(false);
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    public SwipeRefreshLayout getmSwipe_refresh() {
        return mSwipe_refresh;
    }
}
