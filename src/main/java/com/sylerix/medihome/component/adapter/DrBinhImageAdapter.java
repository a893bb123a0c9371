/*
 * Loads a list of images by link with Glide and shows them either as uniform rounded grid tiles or
 * as full-width items whose height follows each image's aspect ratio. The mode set by setGrid is
 * read both in onCreateViewHolder and in bindData, so it must be set before rows are created;
 * switching it later would mix layouts and binding paths. Both paths use the same placeholder,
 * error image and cache signature from CacheUtils. Taps pass the position and the ImageView to a
 * transition listener, and each image gets its position as its transition name so a shared-element
 * transition can match it.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickTransitionListener;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.List;

import unnamed.PlaceholderUtils;

import app.util.CacheUtils;

public class DrBinhImageAdapter extends RecyclerView.Adapter<DrBinhImageAdapter.ItemViewHolder> {
    private final List<Image> mList;
    private final Context mContext;
    /**
     * Width available to an image in the list layout: the given width minus the item container
     * margin on both sides, so 1080 px with a 16 px margin gives 1048 px.
     */
    private final int ivWidth;
    private boolean isGrid = false;
    private OnItemClickTransitionListener mOnItemClickTransitionListener;

    public DrBinhImageAdapter(Context mContext, List<Image> mList, int imgWidth) {
        this.mContext = mContext;
        this.mList = mList;
        ivWidth = imgWidth - 2 * mContext.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.margin_item_container);
    }

    @Override public int getItemCount() {
        return mList.size();
    }

    @Override public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @NonNull @Override public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The grid flag picks the row layout, so a holder's layout is fixed when it is created.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(isGrid ? R.layout.dr_binh_img_grid_item : R.layout.dr_binh_img_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void setGrid(boolean grid) {
        isGrid = grid;
    }

    public void setOnItemClickTransitionListener(OnItemClickTransitionListener onItemClickTransitionListener) {
        this.mOnItemClickTransitionListener = onItemClickTransitionListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        private CustomTarget<Drawable> mTarget;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (null != mOnItemClickTransitionListener) {
                        mOnItemClickTransitionListener.onItemClick(getBindingAdapterPosition(), imageView);
                    }
                }
            });
        }

        public void bindData(Image image) {
            // Set on every bind because a recycled view may now stand at a different position.
            imageView.setTransitionName(String.valueOf(getBindingAdapterPosition()));
            if (isGrid) {
                // Grid tiles are center-cropped and given rounded corners, and a half-size
                // thumbnail of the same link shows first while the full request loads.
                Glide.with(mContext)
                        .load(image.getLink())
                        .override(1200)
                        .apply(new RequestOptions()
                                .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                                .error(R.drawable.ic_picture))
                        .transform(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.corner_radius)))
                        .thumbnail(Glide.with(mContext).asDrawable().load(image.getLink()).sizeMultiplier(0.5f))
                        .signature(CacheUtils.getCacheKey())
                        .into(imageView);
            }
            else {
                // The holder's previous custom target is cleared first, so a late result from an
                // earlier bind cannot land on the recycled view.
                Glide.with(mContext).clear(mTarget);
                mTarget = Glide.with(mContext)
                        .load(image.getLink())
                        .override(1200)
                        .apply(new RequestOptions()
                                .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                                .error(R.drawable.ic_picture))
                        .signature(CacheUtils.getCacheKey())
                        .into(new CustomTarget<Drawable>() {
                            // Nothing happens when the load is cleared, so the last drawable stays
                            // in the view until the next load sets the placeholder.
                            @Override public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override public void onLoadStarted(@Nullable Drawable placeholder) {
                                imageView.setImageDrawable(placeholder);
                            }

                            @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                imageView.setImageDrawable(errorDrawable);
                            }

                            @Override public void onResourceReady(
                                    @androidx.annotation.NonNull Drawable resource,
                                    @Nullable Transition<? super Drawable> transition) {
                                // Scale the height so the image keeps its aspect ratio at the item width
                                int h = resource.getIntrinsicHeight();
                                int w = resource.getIntrinsicWidth();
                                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                                // Integer arithmetic: an 800 by 600 image with ivWidth 1048 gets a
                                // height of 1048 * 600 / 800 = 786 px; the layout params object is
                                // changed in place before the drawable is set.
                                lp.height = ivWidth * h / w;
                                imageView.setImageDrawable(resource);
                            }
                        });
            }
        }
    }
}
