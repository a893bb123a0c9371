package com.sylerix.medihome.component.listener;

/**
 * Reports a tap and a long press on a row of a nested list: the group's position, then the row's
 * position inside that group.
 */
public interface OnGroupItemLongClickListener {
    void onItemClick(int groupPosition, int itemPosition);

    void onItemLongClick(int groupPosition, int itemPosition);
}
