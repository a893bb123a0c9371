/*
 * Shows ChanDoanHinhAnh records as image cards, each with three text lines and a thumbnail loaded
 * through Glide from the first attached image. A thumbnail is loaded only when that image's object
 * name ends in .png, .jpg or .jpeg; otherwise the card shows the no_photo drawable. A tap on the
 * card sends the row position and the image view to the item listener, which can use the view for
 * a shared-element transition. A tap on the action button sends the position to the more listener,
 * and that button is visible only when showMore was true at construction.
 */
package com.sylerix.medihome.component.adapter.drbinh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickTransitionListener;
import com.sylerix.medihome.component.listener.OnMoreClickListener;
import com.sylerix.medihome.data.model.response.drbinh.ChanDoanHinhAnh;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.List;

import binding.ImageCardItemBinding;

import app.util.AppUtils;

import unnamed.PlaceholderUtils;

public class ChanDoanHinhAnhAdapter extends RecyclerView.Adapter<ChanDoanHinhAnhAdapter.ItemViewHolder> {
    private final Context mContext;
    /**
     * The list passed to the constructor is stored by reference, so a caller that changes it must
     * also call a notify method before rows reflect the change.
     */
    private final List<ChanDoanHinhAnh> mList;
    private final boolean showMore;
    /**
     * Both listeners are optional and are read on every click, so they can be set or replaced at
     * any time; while a listener is null, its clicks do nothing.
     */
    private OnMoreClickListener mOnMoreClickListener;
    private OnItemClickTransitionListener mOnItemClickListener;

    public ChanDoanHinhAnhAdapter(Context context, List<ChanDoanHinhAnh> list, boolean showMore) {
        this.mContext = context;
        this.mList = list;
        this.showMore = showMore;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToParent matters because RecyclerView attaches the row itself.
        ImageCardItemBinding binding = ImageCardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.mOnMoreClickListener = onMoreClickListener;
    }

    public void setOnItemClickListener(OnItemClickTransitionListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageCardItemBinding binding;

        ItemViewHolder(@NonNull ImageCardItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Click handlers are registered once per holder, not on each bind, and they read the
            // position only when the click happens, so a recycled holder reports the row it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // The view passed here carries the per-row transition name set in
                        // bindData, which the receiving screen has to match.
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition(), binding.iconImage);
                    }
                }
            });

            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnMoreClickListener != null) {
                        mOnMoreClickListener.onMoreClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        /**
         * Only the first image is checked. The method returns null when the list is null or empty,
         * or when that image's object name or link is empty. For example, "Scan.JPG" is lowercased
         * to "scan.jpg" and its link is returned, while "report.pdf" gives null.
         */
        private String getImageLink(List<Image> images) {
            if (images == null
                    || images.isEmpty()
                    || TextUtils.isEmpty(images.get(0).getObjectName())
                    || TextUtils.isEmpty(images.get(0).getLink())) {
                return null;
            }

            String objectName = images.get(0).getObjectName().toLowerCase();
            if (!objectName.endsWith(".png")
                    && !objectName.endsWith(".jpg")
                    && !objectName.endsWith(".jpeg")) {
                return null;
            }

            return images.get(0).getLink();
        }

        void bindData(ChanDoanHinhAnh item) {
            // Visibility is set again on every bind because a recycled row keeps whatever state it
            // had before.
            binding.actionButton.setVisibility(showMore ? View.VISIBLE : View.GONE);
            // Each row gets its own name, so row 3 becomes "imgFeature3", and two visible rows
            // never share a transition name.
            binding.iconImage.setTransitionName("imgFeature" + getBindingAdapterPosition());
            binding.subtitleText.setText(AppUtils.nullToEmpty(item.getActionName()));
            binding.priceText.setText(AppUtils.nullToEmpty(item.getRequest()));
            binding.titleText.setText(AppUtils.nullToEmpty(item.getSummary()));

            String messageContent = getImageLink(item.getImages());
            if (!TextUtils.isEmpty(messageContent)) {
                // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped
                // bitmap. The placeholder shows while the image loads, no_photo replaces it if the
                // load fails, and thumbnail(0.5f) shows a half-size version first.
                Glide.with(mContext)
                        .load(messageContent)
                        .transform(
                                new CenterCrop(),
                                new RoundedCorners(mContext.getResources()
                                        .getDimensionPixelSize(R.dimen.roundedCorner))
                        )
                        .apply(new RequestOptions()
                                .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                                .error(R.drawable.no_photo)
                        )
                        .thumbnail(0.5f)
                        .into(binding.iconImage);
            } else {
                // Clearing the view cancels any load still pending from the previous row that used
                // this holder, so a late result cannot replace no_photo.
                Glide.with(mContext).clear(binding.iconImage);
                binding.iconImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.no_photo));
            }
        }
    }
}
