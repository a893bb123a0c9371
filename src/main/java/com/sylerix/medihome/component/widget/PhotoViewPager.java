/*
 * Adds no behaviour to ViewPager; both constructors pass straight through, so the pager can be
 * created in code or inflated from a layout with attributes.
 */
package com.sylerix.medihome.component.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager for full screen photos, one page each.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
