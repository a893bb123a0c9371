/*
 * Lists KetQuaKham records as cards showing the place, the examination date and a summary. A tap
 * on a card sends only the row position to an optional listener, so the caller looks up the record
 * in its own list.
 */
package com.sylerix.medihome.component.adapter.drbinh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.KetQuaKham;

import java.util.List;

import unnamed.DateFormatter;

import app.binding.CardItemBinding;

import app.util.AppUtils;

public class KetQuaKhamAdapter extends RecyclerView.Adapter<KetQuaKhamAdapter.ItemViewHolder> {
    private final List<KetQuaKham> mList;
    /**
     * Optional. A null listener makes card taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public KetQuaKhamAdapter(List<KetQuaKham> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardItemBinding binding = CardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CardItemBinding binding;

        ItemViewHolder(@NonNull CardItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The handler is registered once per holder and reads the position when the tap
            // happens, so it stays correct after the holder is recycled.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        void bindData(KetQuaKham item) {
            // The site name comes first. When it is null or empty the address is used, and a null
            // address becomes an empty string, so the text view never receives null.
            String siteName = !TextUtils.isEmpty(item.getSiteName()) ? item.getSiteName() : AppUtils.nullToEmpty(item.getAddress());
            binding.valueView.setText(siteName);
            // The examination date is read in yyyy-MM-dd form and shown in dd/MM/yyyy form.
            binding.titleView.setText(
                    DateFormatter.convert(
                            "yyyy-MM-dd",
                            "dd/MM/yyyy",
                            item.getDateOfExamination()
                    )
            );
            binding.subtitleView.setText(AppUtils.nullToEmpty(item.getSummary()));
        }
    }
}
