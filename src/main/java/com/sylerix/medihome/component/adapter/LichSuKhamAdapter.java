/*
 * Shows examination history entries, each with the exam date, a summary, a footer naming the site
 * or address, and a marker for entries still being synchronized. Two listeners share the row: a
 * tap on the row goes to the item listener and a tap on the action button goes to the more
 * listener, both with the row's adapter position. The action button appears only when a more
 * listener is set and the entry allows editing. That check happens during binding, so
 * setOnMoreClickListener must be called before rows are bound, or the rows must be rebound.
 */
package com.sylerix.medihome.component.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.component.listener.OnMoreClickListener;
import com.sylerix.medihome.data.model.response.KetQuaKham;

import java.util.List;

import unnamed.DateFormatter;

import binding.ExamHistoryItemBinding;

import app.util.AppUtils;

public class LichSuKhamAdapter extends RecyclerView.Adapter<LichSuKhamAdapter.ItemViewHolder> {
    private final List<KetQuaKham> mList;
    private OnItemClickListener mOnItemClickListener;
    private OnMoreClickListener mOnMoreClickListener;

    public LichSuKhamAdapter(List<KetQuaKham> mList) {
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
        ExamHistoryItemBinding binding = ExamHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        mOnMoreClickListener = onMoreClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ExamHistoryItemBinding binding;

        ItemViewHolder(@NonNull ExamHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });

            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnMoreClickListener) {
                        mOnMoreClickListener.onMoreClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        void bindData(KetQuaKham ketQuaKham) {
            // Each row's content layout gets a name built from its position, for example
            // "layoutParent2" for row 2, so a shared-element transition can find it; recycled rows
            // take their new position here.
            binding.contentLayout.setTransitionName("layoutParent" + getBindingAdapterPosition());
            binding.actionButton.setVisibility((mOnMoreClickListener != null && ketQuaKham.isCanEdit()) ? View.VISIBLE : View.GONE);
            // The site name is used when it is non-empty; otherwise the address is shown.
            String footer = !TextUtils.isEmpty(ketQuaKham.getSiteName()) ? ketQuaKham.getSiteName() : AppUtils.nullToEmpty(ketQuaKham.getAddress());
            binding.footerView.setText(footer);
            // The exam date is stored as year-month-day and shown as day/month/year.
            binding.titleView.setText(DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", ketQuaKham.getDateOfExamination()));
            binding.subtitleView.setText(AppUtils.nullToEmpty(ketQuaKham.getSummary()));
            // Visibility is set both ways, so a recycled row never keeps a previous entry's
            // indicator.
            binding.detailView.setVisibility(ketQuaKham.isSynchronizing() ? View.VISIBLE : View.GONE);
        }
    }
}
