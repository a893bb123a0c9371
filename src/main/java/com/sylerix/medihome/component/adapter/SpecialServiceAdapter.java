/*
 * Lists special services as cards that show the name, an optional note, an optional description, a
 * price line and an optional thumbnail. A tap on the whole card and a tap on its button go to the
 * same listener with the same adapter position, so the caller cannot tell them apart. bindData
 * sets the visibility of every optional view on each bind, so recycled holders never show stale
 * content.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.special.SpecialService;

import java.util.List;

import unnamed.PlaceholderUtils;

import app.binding.CardItemBinding8;

import app.util.AppUtils;

public class SpecialServiceAdapter extends RecyclerView.Adapter<SpecialServiceAdapter.ItemViewHolder> {

    private final List<SpecialService> mList;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public SpecialServiceAdapter(Context context, List<SpecialService> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardItemBinding8 binding = CardItemBinding8.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        CardItemBinding8 binding;

        public ItemViewHolder(@NonNull CardItemBinding8 binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                }
            });
            // Sends the same callback as the card tap, so both lead to the same action.
            binding.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                }
            });
        }

        public void bindData(SpecialService item) {
            binding.textFourth.setText(AppUtils.nullToEmpty(item.getName()));
            if (!TextUtils.isEmpty(item.getNote())) {
                binding.textSecond.setVisibility(View.VISIBLE);
                binding.textSecond.setText(item.getNote());
            } else {
                binding.textSecond.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getDescription())) {
                binding.textFirst.setVisibility(View.VISIBLE);
                binding.textFirst.setText(item.getDescription());
            } else {
                binding.textFirst.setVisibility(View.GONE);
            }
            // The price text is the amount formatted by formatVietnameseNumber, then a space, then
            // the currency. A null currency leaves a trailing space.
            binding.textThird.setText(String.format("%s %s", AppUtils.formatVietnameseNumber(item.getAmount()), AppUtils.nullToEmpty(item.getCurrency())));
            // The thumbnail is hidden when its URL is null or empty.
            if (!TextUtils.isEmpty(item.getThumbnail())) {
                binding.imageView.setVisibility(View.VISIBLE);
                // Center-crop runs before corner rounding, so the corners are cut from the cropped
                // image. Glide shows the placeholder while loading and a fixed drawable on error.
                Glide.with(mContext).load(item.getThumbnail())
                        .transform(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(2131166676))) // set corner for image
                        .apply(new RequestOptions()
                                .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                                .error(2131230955)
                        )
                        .into(binding.imageView);
            } else {
                binding.imageView.setVisibility(View.GONE);
            }
        }
    }
}
