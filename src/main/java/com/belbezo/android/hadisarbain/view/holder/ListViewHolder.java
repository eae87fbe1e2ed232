package com.belbezo.android.hadisarbain.view.holder;

import android.widget.TextView;

import com.fenvibex.android.view.holder.ViewHolder;

/**
 * Keeps the three text views of a list row, so a recycled row skips the lookups.
 */
public class ListViewHolder implements ViewHolder {

    private TextView text1, text2, text3;

    public TextView getText1() {
        return text1;
    }

    public void setText1(TextView text1) {
        this.text1 = text1;
    }

    public TextView getText2() {
        return text2;
    }

    public void setText2(TextView text2) {
        this.text2 = text2;
    }

    public TextView getText3() {
        return text3;
    }

    public void setText3(TextView text3) {
        this.text3 = text3;
    }
}
