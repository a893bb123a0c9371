package com.sylerix.medihome.component.listener;

/**
 * Told when the data behind a list changed; the value is the one the caller documents (a size, a
 * position or an action).
 */
public interface OnDataChangeListener {
    void onDataChange(int value);
}
