package com.sylerix.medihome.data.model;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import java.io.Serializable;

/**
 * One row of a ListBottomSheet: its label, and optionally a text colour and a background drawable
 * resource. A null resource keeps the sheet's default.
 */
public class ItemBottomSheet implements Serializable {
    private final String title;
    private final Integer color;
    private final Integer backgroundDrawable;

    public ItemBottomSheet(String title) {
        this(title, null, null);
    }

    public ItemBottomSheet(String title, @ColorRes Integer color) {
        this(title, color, null);
    }

    public ItemBottomSheet(String title, @ColorRes Integer color, @DrawableRes Integer backgroundDrawable) {
        this.title = title;
        this.color = color;
        this.backgroundDrawable = backgroundDrawable;
    }

    public Integer getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public Integer getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }
}
