/*
 * Shows one card per group of life insurance providers, taking both the image and the label from
 * the first provider in each group. The image is loaded with Glide, and a tap reports the card
 * position to an OnItemClickListener.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.LifeInsuranceProvider;

import java.util.List;

import unnamed.PlaceholderUtils;

import app.binding.ImageTextCardBinding;

import app.util.AppUtils;
import app.util.CacheUtils;

public class LifeInsuranceAdapter extends RecyclerView.Adapter<LifeInsuranceAdapter.ItemViewHolder> {
    private final Context mContext;
    /**
     * Each inner list is one card, and bindData reads element 0, so every group must hold at least
     * one provider.
     */
    private final List<List<LifeInsuranceProvider>> mList;

    private OnItemClickListener mOnItemClickListener;

    public LifeInsuranceAdapter(Context context, List<List<LifeInsuranceProvider>> list) {
        mContext = context;
        mList = list;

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
        ImageTextCardBinding binding = ImageTextCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new ItemViewHolder(binding);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageTextCardBinding binding;

        ItemViewHolder(@NonNull ImageTextCardBinding b) {
            super(b.getRoot());
            this.binding = b;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time so it matches the card currently bound;
                    // taps are dropped while no listener is set.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        void bindData(List<LifeInsuranceProvider> list) {
            // The first provider's getNotes value is used as the image source. The placeholder
            // from PlaceholderUtils shows while it loads, and ic_launcher shows if loading fails.
            Glide.with(mContext)
                    .load(list.get(0).getNotes())
                    .apply(new RequestOptions()
                            .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                            .error(R.drawable.ic_launcher)
                            .transform(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.ten_dp)))
                            .signature(CacheUtils.getCacheKey()))
                    .into(binding.imageView);

            // The label is the first provider's name, shown as empty text when that name is null.
            binding.textView.setText(!list.isEmpty() ? AppUtils.nullToEmpty(list.get(0).getProvider()) : "");
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
