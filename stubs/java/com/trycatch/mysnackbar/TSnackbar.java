// Stand-in for com.trycatch.mysnackbar.TSnackbar (library not served), written for this project from its callers.
package com.trycatch.mysnackbar;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short message bar over the screen holding the given view: added to the window's content
 * frame at the top (appearDirection 0) or bottom, removed after its duration.
 */
public final class TSnackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int APPEAR_FROM_TOP_TO_DOWN = 0;

    private final ViewGroup mParent;
    private final TextView mView;
    private final int mDuration;
    private final int mDirection;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration, int appearDirection) {
        mParent = parent;
        mDuration = duration;
        mDirection = appearDirection;
        float density = parent.getResources().getDisplayMetrics().density;
        mView = new TextView(parent.getContext());
        mView.setText(text);
        mView.setTextColor(Color.WHITE);
        mView.setGravity(Gravity.CENTER);
        mView.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
        mView.setElevation(6 * density);
        mView.setBackgroundColor(Color.DKGRAY);
    }

    public static TSnackbar make(View view, CharSequence text, int duration, int appearDirection) {
        View root = view.getRootView();
        View content = root.findViewById(android.R.id.content);
        return new TSnackbar((ViewGroup) (content != null ? content : root), text, duration, appearDirection);
    }

    public TSnackbar setPromptThemBackground(Prompt prompt) {
        mView.setBackgroundColor(prompt.color);
        return this;
    }

    /**
     * Any duration other than LENGTH_SHORT stays up 2750 ms here, so an indefinite one still ends,
     * unlike Android's Snackbar, which keeps LENGTH_INDEFINITE until dismissed.
     */
    public void show() {
        mParent.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                mDirection == APPEAR_FROM_TOP_TO_DOWN ? Gravity.TOP : Gravity.BOTTOM));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mParent.removeView(mView);
            }
        }, mDuration == LENGTH_SHORT ? 1500 : 2750);
    }
}
