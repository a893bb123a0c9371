/*
 * Compound widget that inflates an icon, a title and a badge into itself and configures them from
 * XML attributes. Setup runs only when an attribute set is supplied: init inflates the layout,
 * finds the three children, reads the styleable values and pushes each one through the public
 * setters, which callers can also use later. Every setter checks that its child view exists and
 * that the value is meaningful, so unset attributes leave the layout's own defaults in place.
 */
package com.sylerix.medihome.component.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;

import com.sylerix.medihome.R;

import app.ui.FontLinearLayout;

import unnamed.PlaceholderUtils;
import unnamed.ResourceStyleables;

public class IconView extends FontLinearLayout {

    /**
     * Kept for setTextStyle, which hands it to the shared font helper.
     */
    private Context context;

    private ImageView customImgIcon;
    private TextView customTvTitle;
    private TextView customTvBadge;

    public IconView(Context context) {
        super(context);
        init(context, null);
    }

    public IconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no attribute set, as from the one-argument constructor, nothing is inflated, so the
        // child fields stay null, getText returns an empty string and the null-checking setters do
        // nothing.
        if (inflater == null || attrs == null) return;

        // The typed array must be recycled once read; the finally block does this even if
        // inflation or a lookup throws.
        final TypedArray types = context.obtainStyledAttributes(attrs, ResourceStyleables.styleableIdsUH, 0, 0);
        try {
            inflater.inflate(R.layout.app_icon_view, this);
            customImgIcon = (ImageView) findViewById(R.id.icon_img_icon);
            customTvTitle = (TextView) findViewById(R.id.icon_tv_title);
            customTvBadge = (TextView) findViewById(R.id.icon_tv_badge);

            Drawable drawable = types.getDrawable(R.styleable.IconView_App_UH_drawable);
            // -1 marks an absent size; setIconSize and setTextSize ignore values that are not
            // positive, so the sizes from the layout stay.
            float iconSize = types.getDimension(R.styleable.IconView_App_UH_icon_size, -1f);
            ColorStateList colorStates = types.getColorStateList(R.styleable.IconView_App_UH_icon_color);
            setIcon(drawable);
            setIconSize(iconSize);
            setIconColor(colorStates);

            String title = types.getString(R.styleable.IconView_App_UH_title);
            ColorStateList titleColor = types.getColorStateList(R.styleable.IconView_App_UH_title_color);
            float titleSize = types.getDimension(R.styleable.IconView_App_UH_title_size, -1f);
            int titleStyle = types.getInteger(R.styleable.IconView_App_UH_title_style, -1);
            // A missing badge defaults to 0, which hides the badge view.
            int badge = types.getInteger(R.styleable.IconView_App_UH_badge, 0);
            setText(title);
            setTextColor(titleColor);
            setTextSize(titleSize);
            setTextStyle(titleStyle);
            setBadge(badge);

        } finally {
            types.recycle();
        }
    }

    @NonNull
    public String getText() {
        // Returns an empty string, never null, when the layout was not inflated.
        return customTvTitle != null ? customTvTitle.getText().toString() : "";
    }

    public void setBadge(int badge) {
        if (customTvBadge != null) {
            // Zero or negative counts hide the badge; larger counts are capped for display, e.g. 7
            // shows "7" and 150 shows "99+".
            if (badge > 0) {
                String tmp = String.valueOf(badge);
                if (badge > 99) tmp = "99+";
                customTvBadge.setText(tmp);
                customTvBadge.setVisibility(View.VISIBLE);
            } else customTvBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the view's background rather than its image drawable, and 0 counts as no resource; the
     * tint from setIconColor applies to the image drawable, so it affects icons set through the
     * Drawable overload.
     */
    public void setIcon(int resId) {
        if (customImgIcon != null && resId != 0) {
            customImgIcon.setBackgroundResource(resId);
        }
    }

    public void setIcon(@Nullable Drawable drawable) {
        if (customImgIcon != null && drawable != null) {
            customImgIcon.setImageDrawable(drawable);
        }
    }

    public void setIconColor(@Nullable ColorStateList colorStates) {
        if (customImgIcon != null && colorStates != null) {
            ImageViewCompat.setImageTintList(customImgIcon, colorStates);
        }
    }

    public void setIconSize(float choose) {
        if (customImgIcon != null && choose > 0f) {
            // The pixel dimension is truncated, e.g. 24.7f gives a 24 by 24 square.
            int size = ((Float) choose).intValue();
            // Fresh LinearLayout parameters replace the ones from the layout XML, so any margins
            // or gravity set there are dropped.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            customImgIcon.setLayoutParams(params);
        }
    }

    public void setText(@Nullable String text) {
        if (customTvTitle != null && text != null) {
            customTvTitle.setText(text);
            // Any non-null text, even an empty one, makes the title visible.
            if (customTvTitle.getVisibility() != View.VISIBLE) customTvTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setTextColor(@Nullable ColorStateList colorStates) {
        if (customTvTitle != null && colorStates != null) {
            customTvTitle.setTextColor(colorStates);
        }
    }

    public void setTextSize(float choose) {
        // Worked example: 42px at a scaledDensity of 3 becomes 14sp, which the TextView scales
        // back to 42px.
        if (customTvTitle != null && choose > 0f) {
            // the dimension is in pixels, the TextView expects scaled pixels
            customTvTitle.setTextSize(choose / getResources().getDisplayMetrics().scaledDensity);
        }
    }

    /**
     * Delegates to FontLinearLayout.setFont with the stored context; the -1 default read from XML
     * is passed through unchanged.
     */
    public void setTextStyle(int style) {
        FontLinearLayout.setFont(context, customTvTitle, style);
    }
}
