/*
 * Feeds a ViewPager with one image page per URL string. instantiateItem inflates one of two page
 * layouts, chosen by the isZoom flag set at construction. It loads the URL with Glide,
 * center-cropped if setCenterCrop(true) was called before, wires the image tap to an optional
 * listener and adds the page to the container. The page view itself is the key object: destroyItem
 * removes it, and isViewFromObject matches it by equality.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sylerix.medihome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.component.listener.OnItemImageClickListener;

import java.util.List;

import unnamed.PlaceholderUtils;

public class SliderPagerAdapter extends PagerAdapter {

    private final List<String> mList;
    private final Context mContext;
    private OnItemImageClickListener mOnItemImageClickListener;
    /**
     * Read only when a page is created, so a change affects pages created afterwards and not ones
     * already shown.
     */
    private boolean isCenterCrop = false;
    private final boolean isZoom;

    /**
     * Constructor
     * @param list List<String>
     * @param isZoom boolean
     */
    public SliderPagerAdapter(Context context, List<String> list, boolean isZoom) {
        mList = list;
        mContext = context;
        this.isZoom= isZoom;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the page layout's root to be an ImageView, because the object passed
        // in is the view that instantiateItem returned.
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The isZoom flag picks between the two page layout resources.
        View view = LayoutInflater.from(container.getContext()).inflate(isZoom ? 2131493257 : 2131493256, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        if (isCenterCrop) {
            Glide.with(mContext).load(mList.get(position))
                    .apply(new RequestOptions()
                            .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                            .error(2131230955))
                    .transform(new CenterCrop())
                    .into(imageView);
        } else {
            Glide.with(mContext).load(mList.get(position))
                    .apply(new RequestOptions()
                            .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                            .error(2131230955))
                    .into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the page index captured when the page was created, together with the
                // tapped ImageView.
                if (mOnItemImageClickListener != null) mOnItemImageClickListener.onItemClick(position, imageView);
            }
        });
        container.addView(view, 0);
        // Returning the inflated view makes it the key object that ViewPager later hands to
        // isViewFromObject and destroyItem.
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    public void setCenterCrop(boolean centerCrop) {
        isCenterCrop = centerCrop;
    }

    public void setOnItemImageClickListener(OnItemImageClickListener onItemImageClickListener) {
        this.mOnItemImageClickListener = onItemImageClickListener;
    }
}
