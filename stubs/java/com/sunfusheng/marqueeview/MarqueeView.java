// Stand-in for com.sunfusheng.marqueeview.MarqueeView (library not served), written for this project from its callers.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.List;

/**
 * Cycles one-line texts, sliding up every 3 s while attached and shown; a click reports the
 * shown text's index.
 */
public class MarqueeView extends ViewAnimator {
    private static final int INTERVAL = 3000;
    private OnItemClickListener mListener;
    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            if (isShown()) showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    /**
     * The flip interval is fixed at 3 s and the slide at 500 ms; none of MarqueeView's own XML
     * attributes, such as its interval, are read from attrs.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void startWithList(List<? extends CharSequence> notices) {
        removeCallbacks(mFlip);
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            final int index = i;
            final TextView text = new TextView(getContext());
            text.setText(notices.get(i));
            text.setSingleLine();
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemClick(index, text);
                }
            });
            addView(text, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        if (notices.size() > 1) postDelayed(mFlip, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mFlip);
        if (getChildCount() > 1) postDelayed(mFlip, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mFlip);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
