package com.sylerix.medihome.component.listener;

/**
 * Reports a tap and a long press on a list row by its adapter position.
 */
public interface OnItemLongClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
