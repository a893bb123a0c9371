package com.sylerix.medihome.component.listener;

import android.view.View;

/**
 * Reports a tap on a list row with the row's views that a shared element transition starts from.
 */
public interface OnItemClickTransitionListener {
    void onItemClick(int position, View... sharedViews);
}
