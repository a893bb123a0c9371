/*
 * Shows a list of life insurance records as cards, one per entry in the list given at
 * construction. The adapter reads that list by position, inflates one card layout per holder, and
 * each holder fills its card from a LifeInsurance when bound. Taps on the whole card and taps on
 * its action button go to two separate optional listeners, each with the row's current adapter
 * position. The adapter keeps the caller's list reference, so later edits to that list appear only
 * after the caller notifies the adapter.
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
import com.sylerix.medihome.component.listener.OnMoreClickListener;
import com.sylerix.medihome.data.model.LifeInsurance;

import java.util.List;

import unnamed.DateFormatter;
import unnamed.PlaceholderUtils;

import app.binding.CardItemBinding4;

import app.util.AppUtils;

public class MyLifeInsuranceAdapter extends RecyclerView.Adapter<MyLifeInsuranceAdapter.ItemViewHolder>{
    /**
     * The caller's list object, read directly by getItemCount and onBindViewHolder, so it must not
     * be null.
     */
    private final List<LifeInsurance> mList;
    private final Context mContext;
    /**
     * Both listeners start null and can be set at any time, because the click handlers read these
     * fields when the tap happens rather than when the holder is built.
     */
    private OnMoreClickListener mOnMoreClickListener;
    private OnItemClickListener mOnItemClickListener;

    public MyLifeInsuranceAdapter(Context mContext, List<LifeInsurance> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
        CardItemBinding4 binding = CardItemBinding4.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener mOnMoreClickListener) {
        this.mOnMoreClickListener = mOnMoreClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        CardItemBinding4 binding;
        ItemViewHolder(@NonNull CardItemBinding4 binding){
            super(binding.getRoot());
            this.binding = binding;
            // Handlers are attached once per holder instead of in bindData, so rebinding does not
            // add them again; getBindingAdapterPosition is read at click time so a recycled holder
            // reports the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnMoreClickListener != null){
                        mOnMoreClickListener.onMoreClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        void bindData(LifeInsurance insurance){
            int imageResource = R.drawable.vector_insurance;
            // The image comes from the nested health insurance's notes value; without a nested
            // record the model is null, and because no fallback is set Glide shows the error
            // drawable, vector_insurance.
            Glide.with(mContext).load(insurance.getHealthInsurance() != null ? insurance.getHealthInsurance().getNotes() : null)
                    .apply(new RequestOptions()
                            .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                            .error(imageResource))
                    .transform(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.normalCornerRadius)))
                    .into(binding.image);
            // The nested health insurance's name takes precedence, with the record's own name used
            // only when there is no nested record; either one is passed through nullToEmpty.
            String name = AppUtils.nullToEmpty((insurance.getHealthInsurance() !=null) ? insurance.getHealthInsurance().getName() : insurance.getName());
            binding.subtitle.setText(name);
            // The caption is set to an empty string even when there is no nested record, so a
            // recycled card does not keep the previous row's provider.
            binding.caption.setText((insurance.getHealthInsurance()!=null) ? AppUtils.nullToEmpty(insurance.getHealthInsurance().getProvider()) : "");
            // The end date is passed to DateFormatter.convert with the input pattern yyyy-MM-dd
            // and the display pattern dd/MM/yyyy.
            binding.title.setText(DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", insurance.getEndDate()));
        }

    }
}
