/*
 * Lists life insurance providers one row each, showing a fixed add-profile icon with the
 * provider's name, and reports taps by position to an OnItemClickListener.
 */
package com.sylerix.medihome.component.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.LifeInsuranceProvider;

import java.util.List;

import app.binding.ImageTextCardBinding2;

import app.util.AppUtils;

public class LifeInsuranceItemAdapter extends RecyclerView.Adapter<LifeInsuranceItemAdapter.ItemViewHolder> {
    /**
     * The caller's list is kept as passed, so changes made to it appear only after the caller
     * notifies the adapter.
     */
    private final List<LifeInsuranceProvider> mList;
    private OnItemClickListener mOnItemClickListener;

    public LifeInsuranceItemAdapter(List<LifeInsuranceProvider> list) {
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
        ImageTextCardBinding2 binding = ImageTextCardBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new ItemViewHolder(binding);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageTextCardBinding2 binding;

        ItemViewHolder(@NonNull ImageTextCardBinding2 b) {
            super(b.getRoot());
            this.binding = b;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // getBindingAdapterPosition is read at tap time, so the reported index
                        // matches the row currently bound; nothing happens while no listener is
                        // set.
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        void bindData(LifeInsuranceProvider insuranceProvider) {
            // Every row shows the same icon, and only the title varies with the provider.
            binding.imageView.setImageResource(R.drawable.ic_add_profile);

            // A null name is shown as empty text.
            binding.titleText.setText(AppUtils.nullToEmpty(insuranceProvider.getName()));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
