package com.sylerix.medihome.component.listener;

import android.widget.ImageView;

/**
 * Reports a tap on an image in a list or pager, with the image view that was tapped.
 */
public interface OnItemImageClickListener {
    void onItemClick(int position, ImageView imageView);
}
