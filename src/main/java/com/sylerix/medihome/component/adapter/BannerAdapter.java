/*
 * Supplies banner pages to a ViewPager. Each page inflates banner_item, loads the banner's link
 * into its image with Glide using rounded corners, and reports taps to an
 * OnItemImageClickListener. setCenterCrop chooses whether the image is also center-cropped before
 * the corners are rounded.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemImageClickListener;
import com.sylerix.medihome.data.model.response.Banner;

import java.util.List;

import unnamed.PlaceholderUtils;

public class BannerAdapter extends PagerAdapter {
    private final Context mContext;
    private List<Banner> mList;
    private OnItemImageClickListener mOnItemImageClickListener;
    /**
     * Read when each page is created, so a change affects only pages instantiated after it.
     */
    private boolean isCenterCrop = false;

    public BannerAdapter(Context context, List<Banner> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        // The page count is the number of banners, so mList must not be null.
        return mList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.banner_item, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        if (isCenterCrop) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image.
            // The radius comes from the corner_radius dimension.
            Glide.with(mContext)
                    .load(mList.get(position).getLink())
                    .transform(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.corner_radius)))
                    .apply(
                            new RequestOptions()
                                    .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                                    .error(R.drawable.ic_medihome_placeholder)
                    ).into(imageView);
        } else {
            Glide.with(mContext)
                    .load(mList.get(position).getLink())
                    .transform(new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.corner_radius)))
                    .apply(new RequestOptions()
                            .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                            .error(R.drawable.ic_medihome_placeholder))
                    .into(imageView);
        }

        // The listener field is read at click time, so a listener set after the page was created
        // still receives the tap, together with the page position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemImageClickListener != null) {
                    mOnItemImageClickListener.onItemClick(position, imageView);
                }
            }
        });

        // The inflated root is both added to the container and returned as the key that
        // isViewFromObject compares against.
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page matches when it equals the root view returned from instantiateItem.
        return view.equals(object);
    }

    public void setCenterCrop(boolean centerCrop) {
        isCenterCrop = centerCrop;
    }

    public void setOnItemImageClickListener(OnItemImageClickListener onItemImageClickListener) {
        this.mOnItemImageClickListener = onItemImageClickListener;
    }
}
