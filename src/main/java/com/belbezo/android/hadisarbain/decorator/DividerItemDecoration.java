/*
 * Draws a horizontal line under every visible row of a vertical RecyclerView and reserves room for
 * it below each item, using the divider drawable from the context's theme. A list of any other
 * orientation gets no line and no extra space.
 */
package com.belbezo.android.hadisarbain.decorator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below each row of a vertical list; other orientations get none.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean vertical;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        // The TypedArray has to be recycled once the drawable has been read from it; the drawable
        // itself stays in use for drawing.
        attributes.recycle();
        vertical = orientation == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!vertical)
            return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts just past the row's bottom margin, in the gap that getItemOffsets
            // leaves. For example, a bottom of 200 with a margin of 8 and a 2-pixel drawable gives
            // bounds from 208 to 210.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, vertical ? divider.getIntrinsicHeight() : 0);
    }
}
