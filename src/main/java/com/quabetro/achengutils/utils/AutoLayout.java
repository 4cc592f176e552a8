package com.quabetro.achengutils.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Scales layouts written in pixels of a design screen (750x1334 unless setSize says otherwise) to
 * the device: sizes, margins, paddings and text sizes are multiplied by screen width / design
 * width. Each view is scaled once, however often auto() meets it.
 */
public class AutoLayout {
    private static int designWidth = 750;
    private static final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /**
     * The scale follows the width alone, so the flag (its meaning is not known from the callers)
     * and the design height are not used.
     */
    public static void setSize(Context context, boolean flag, int designWidth, int designHeight) {
        AutoLayout.designWidth = designWidth;
    }

    /**
     * Scales the activity's content, once its content view is set.
     */
    public static void auto(Activity activity) {
        auto(activity.findViewById(android.R.id.content));
    }

    /**
     * Scales view and everything under it.
     */
    public static void auto(View view) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        scale(view, width > 0 ? (float) width / designWidth : 1f);
    }

    private static void scale(View view, float f) {
        if (scaled.add(view)) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                // An item inflated without a parent has none; callers copy it afterwards.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                lp.width = px(lp.width, f);
                lp.height = px(lp.height, f);
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                    m.setMargins(px(m.leftMargin, f), px(m.topMargin, f), px(m.rightMargin, f), px(m.bottomMargin, f));
                }
            }
            view.setPadding(px(view.getPaddingLeft(), f), px(view.getPaddingTop(), f),
                    px(view.getPaddingRight(), f), px(view.getPaddingBottom(), f));
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * f);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), f);
            }
        }
    }

    /**
     * Match/wrap (negative) and zero stay; a positive size stays at least 1 px.
     */
    private static int px(int size, float f) {
        return size > 0 ? Math.max(1, Math.round(size * f)) : size;
    }
}
