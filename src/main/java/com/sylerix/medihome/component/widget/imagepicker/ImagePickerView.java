/*
 * A horizontal image strip with an "add" button, built by inflating a layout into this linear
 * layout. Styled XML attributes configure the add button's icon and text. An ImagePickerAdapter
 * holds the image strings, and the strip is hidden whenever there is nothing to show. Add-button
 * presses, item clicks and item deletions are all passed to one OnItemActionListener. The
 * constructors call init, which inflates the layout and finds the child views before initData
 * wires up the adapter and the click handlers, because initData needs both views to exist.
 */
package com.sylerix.medihome.component.widget.imagepicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.FontLinearLayout;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.widget.ButtonIconView;

import java.util.List;

import androidx.recyclerview.widget.PagerSnapHelper;

public class ImagePickerView extends FontLinearLayout {

    private ButtonIconView bivAddImage;
    private RecyclerView rvImages;

    /**
     * The single receiver of add, click and delete events; each forwarding site checks it for
     * null, so events are silently dropped until setOnItemActionListener is called.
     */
    private OnItemActionListener mOnItemActionListener;
    /**
     * Created in initData and owns the image list; the public add, set and clear methods keep
     * rvImages' visibility in step with what they hand it.
     */
    private ImagePickerAdapter mAdapter;

    public ImagePickerView(Context context) {
        super(context);
        init(context, null);
    }

    public ImagePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater nothing is inflated, and initData is skipped as well.
        if (inflater == null) {
            return;
        }
        // Inflates with this view as the root so the children become its own; the findViewById
        // lookups below only succeed after this.
        inflater.inflate(R.layout.layout_widget_image_picker, this);

        bivAddImage = findViewById(R.id.biv_add_image);
        rvImages = findViewById(R.id.rv_images);

        if (attrs != null) {
            // Reads the ButtonIconView styleable, so the attributes used to style a ButtonIconView
            // in XML are applied here to the embedded add button.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonIconView, 0, 0);
            try {
                // Indices into the styleable attribute array
                Drawable icon = typedArray.getDrawable(0);
                // -1 is the fallback when the attribute is absent and is passed on unchanged; how
                // the button treats -1 is up to ButtonIconView, and the same holds for text size
                // and style.
                float iconSize = typedArray.getDimension(2, -1);
                ColorStateList iconColor = typedArray.getColorStateList(1);
                setIcon(icon);
                setIconSize(iconSize);
                setIconColor(iconColor);

                String text = typedArray.getString(4);
                ColorStateList textColor = typedArray.getColorStateList(5);
                float textSize = typedArray.getDimension(6, -1);
                int textStyle = typedArray.getInteger(7, -1);
                setText(text);
                setTextColor(textColor);
                setTextSize(textSize);
                setTextStyle(textStyle);

                // Defaults to true, so the add button stays visible unless the attribute is
                // explicitly set to false.
                boolean isOnlyContent = typedArray.getBoolean(3, true);
                setIsOnlyContent(isOnlyContent);
            } finally {
                // Recycled in finally so the TypedArray is released even if one of the setters
                // throws.
                typedArray.recycle();
            }
        }

        // Runs after the attribute pass whether or not attrs was null, so code-built views also
        // get an adapter.
        initData();
    }

    private void initData() {
        mAdapter = new ImagePickerAdapter(getContext());
        mAdapter.setOnImagePickerAdapterListener(new ImagePickerAdapter.OnImagePickerAdapterListener() {
            @Override
            public void onDeleted(int position) {
                // The count is read when the adapter reports a deletion: at zero the strip is
                // hidden, otherwise it is made visible if it was not.
                if (mAdapter.getItemCount() == 0) {
                    rvImages.setVisibility(GONE);
                } else if (rvImages.getVisibility() != VISIBLE) {
                    rvImages.setVisibility(VISIBLE);
                }

                if (mOnItemActionListener != null) {
                    mOnItemActionListener.onItemDeleted(position);
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mOnItemActionListener != null) {
                    mOnItemActionListener.onItemClick(position);
                }
            }
        });
        // Stops the horizontal list from joining a parent's nested scrolling.
        rvImages.setNestedScrollingEnabled(false);
        rvImages.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvImages.setAdapter(mAdapter);

        // PagerSnapHelper makes the list settle on a single item after a fling, paging through
        // images one at a time.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvImages);

        // The button only signals onSelectClick; choosing an image and calling addImage with it is
        // left to the listener.
        bivAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemActionListener != null) {
                    mOnItemActionListener.onSelectClick();
                }
            }
        });
    }

    private void setIcon(Drawable drawable) {
        bivAddImage.setIconLeft(drawable);
    }

    private void setIconColor(ColorStateList colorStateList) {
        bivAddImage.setIconLeftColor(colorStateList);
    }

    private void setIconSize(float size) {
        bivAddImage.setIconLeftSize(size);
    }

    private void setText(String text) {
        bivAddImage.setText(text);
    }

    private void setTextColor(ColorStateList colorStateList) {
        bivAddImage.setTextColor(colorStateList);
    }

    private void setTextSize(float size) {
        bivAddImage.setTextSize(size);
    }

    private void setTextStyle(int textStyle) {
        bivAddImage.setTextStyle(textStyle);
    }

    private void setIsOnlyContent(boolean isOnlyContent) {
        // True shows the add button; false removes it from layout entirely with GONE.
        bivAddImage.setVisibility(isOnlyContent ? VISIBLE : GONE);
    }

    /**
     * A non-empty string shows the strip and appends it; null or "" hides the strip and leaves the
     * adapter's contents as they are.
     */
    public void addImage(String img) {
        if (!TextUtils.isEmpty(img)) {
            rvImages.setVisibility(VISIBLE);
            mAdapter.addImage(img);
        } else {
            rvImages.setVisibility(GONE);
        }
    }

    /**
     * Same rule for a batch: a non-null, non-empty list is appended through the adapter's list
     * overload; otherwise the strip is hidden.
     */
    public void addImages(List<String> images) {
        if (images != null && !images.isEmpty()) {
            rvImages.setVisibility(VISIBLE);
            mAdapter.addImage(images);
        } else {
            rvImages.setVisibility(GONE);
        }
    }

    /**
     * Empties the adapter first, then hides the strip, which now has no items.
     */
    public void clearImages() {
        mAdapter.clear();
        rvImages.setVisibility(GONE);
    }

    public int count() {
        return mAdapter.getItemCount();
    }

    public List<String> getImages() {
        return mAdapter.getImages();
    }

    /**
     * A non-empty list is handed to the adapter's setImages and shown; null or empty only hides
     * the strip.
     */
    public void setImages(List<String> images) {
        if (images != null && !images.isEmpty()) {
            rvImages.setVisibility(VISIBLE);
            mAdapter.setImages(images);
        } else {
            rvImages.setVisibility(GONE);
        }

    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        mOnItemActionListener = onItemActionListener;
    }

    /**
     * Positions are passed through exactly as the adapter reports them.
     */
    public interface OnItemActionListener {
        void onSelectClick();

        void onItemClick(int position);

        void onItemDeleted(int position);
    }
}
