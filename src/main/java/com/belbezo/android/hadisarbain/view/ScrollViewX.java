/*
 * Wraps ScrollView so that one listener, if set, hears each change of scroll position along with
 * the view that moved.
 */
package com.belbezo.android.hadisarbain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to its OnScrollViewListener.
 */
public class ScrollViewX extends ScrollView {

    private OnScrollViewListener onScrollViewListener;

    public interface OnScrollViewListener {
        void onScrollChanged(ScrollViewX v, int l, int t, int oldl, int oldt);
    }

    public ScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(OnScrollViewListener onScrollViewListener) {
        this.onScrollViewListener = onScrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener gets the new and old offsets in the same order as the base call. With no
        // listener set, only ScrollView's own handling runs.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollViewListener != null)
            onScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
    }
}
