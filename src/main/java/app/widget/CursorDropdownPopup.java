/*
 * Shows a dropdown popup over the rows of a CursorAdapter and writes the picked row's display text
 * into a bound TextView. The TextView stays hidden until the first pick and opens the popup when
 * clicked or dragged. setAdapter and bindDisplayView must both be called before any click or
 * selectItem, because onItemPicked dereferences the adapter and the display view without checks.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import app.animation.AnimationSettings;

import unnamed.DropdownAttrs;
import unnamed.DropdownDimens;

import app.picker.CursorRowMapper;

public class CursorDropdownPopup {
    private ListPopupWindow popup;
    private CursorAdapter adapter;

    private TextView displayView;
    private AdapterView.OnItemSelectedListener itemSelectedListener;

    public CursorDropdownPopup(@NonNull Context context) {
        popup = new ListPopupWindow(context, null, DropdownAttrs.POPUP_STYLE);
        popup.setModal(true);

        // Sizes are given in dp and scaled by density; at density 2 the width is 432px and the
        // offsets are 32px across and -96px down, which lifts the popup above its anchor.
        float density = context.getResources().getDisplayMetrics().density;
        popup.setContentWidth((int) (216f * density));
        popup.setHorizontalOffset((int) (16L * density));
        popup.setVerticalOffset((int) (density * -48f));

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // The display text is updated before the outside listener is notified, so that
                // listener already sees the new text.
                onItemPicked(adapterView.getContext(), index);

                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(adapterView, view, index, id);
                }
            }
        });
    }

    private void onItemPicked(Context context, int position) {
        // The popup closes first; the row is then read by moving the adapter's shared cursor to
        // the picked position.
        popup.dismiss();

        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
        CursorRowMapper mapper = CursorRowMapper.fromCursor(cursor);
        String display = mapper.toDisplayText(context);

        // Only the first pick, while the view is still hidden, can fade it in. The early return is
        // needed because the text is set inside that branch, and later picks just replace the
        // text.
        if (displayView.getVisibility() != View.VISIBLE) {
            if (AnimationSettings.isEnabled()) {
                displayView.setAlpha(0f);
                displayView.setVisibility(View.VISIBLE);
                displayView.setText(display);
                displayView.animate()
                        .alpha(1f)
                        .setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime))
                        .start();
                return;
            } else {
                displayView.setVisibility(View.VISIBLE);
            }
        }

        displayView.setText(display);
    }

    public void setAdapter(CursorAdapter adapter) {
        this.popup.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setAnchorView(View anchor) {
        popup.setAnchorView(anchor);
    }

    public void bindDisplayView(TextView displayView) {
        this.displayView = displayView;
        // Index 2 of getCompoundDrawables is the right-hand drawable, which must exist for
        // setColorFilter to work. A tint missing from the theme falls back to 0.
        Drawable icon = displayView.getCompoundDrawables()[2];
        Context context = displayView.getContext();
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] { DropdownAttrs.TEXT_COLOR_ATTR });
        int tint = a.getColor(0, 0);
        a.recycle();
        icon.setColorFilter(tint, PorterDuff.Mode.SRC_IN);

        displayView.setVisibility(View.GONE);
        displayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int heightPerItem = view.getResources().getDimensionPixelSize(DropdownDimens.ITEM_HEIGHT);
                // Show at most 6 rows at once
                popup.setHeight(adapter.getCount() > 6 ? heightPerItem * 6 : heightPerItem * adapter.getCount());
                popup.show();
            }
        });
        displayView.setOnTouchListener(popup.createDragToOpenListener(displayView));
    }

    public void selectItem(Context context, int position) {
        // Runs the same pick path as a tap but does not call itemSelectedListener.
        popup.setSelection(position);
        onItemPicked(context, position);
    }
}
