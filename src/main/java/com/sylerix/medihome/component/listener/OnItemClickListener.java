package com.sylerix.medihome.component.listener;

/**
 * Reports a tap on a list row by its adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
