package com.fenvibex.android.view.holder;

/**
 * View Holder Interface
 */
public interface ViewHolder {
}
