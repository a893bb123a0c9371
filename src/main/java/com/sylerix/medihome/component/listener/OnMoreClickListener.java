package com.sylerix.medihome.component.listener;

/**
 * Reports a tap on the "more" button of a list row by its adapter position.
 */
public interface OnMoreClickListener {
    void onMoreClick(int position);
}
