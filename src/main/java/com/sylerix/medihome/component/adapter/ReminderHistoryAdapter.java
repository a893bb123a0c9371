/*
 * Lists reminder history entries with time, treatment type, an optional note and a relative time,
 * grouped by creation day. Each bind passes its position to setGroupByDate. That method formats
 * the creation day of this item and of the one before it, and shows a date header only where the
 * two differ, so the grouping depends on the order of mList.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ButtonIconTextBinding;
import app.chronic.TreatmentType;
import unnamed.DateFormatter;
import app.util.AppUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.ReminderHistory;
import com.widget.ButtonIconView;

import java.util.List;

public class ReminderHistoryAdapter extends RecyclerView.Adapter<ReminderHistoryAdapter.ItemViewHolder> {

    private final List<ReminderHistory> mList;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public ReminderHistoryAdapter(Context context, List<ReminderHistory> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Passes the position along because the header decision needs the item above, which
        // bindData cannot reach otherwise.
        holder.bindData(this.mList.get(position), position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ButtonIconTextBinding binding = ButtonIconTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    // Shows the date header on the first item and wherever the date changes from the previous item.
    public void setGroupByDate(ButtonIconView view, ReminderHistory item, int position) {
        boolean date = false;
        // Position 0 always gets a header.
        if (getItemCount() == 1 || (position - 1 < 0)) date = true;
        // Compares formatted day strings rather than timestamps, so two entries at different times
        // on the same calendar day match and the lower row hides its header.
        if (position - 1 >= 0 && !DateFormatter.format("dd/MM/yyyy", mList.get(position - 1).getCreatedAt()).equals(DateFormatter.format("dd/MM/yyyy", mList.get(position).getCreatedAt()))) date = true;
        // Both branches set visibility because a recycled row may still show a header from a
        // previous bind.
        if (date) view.setVisibility(View.VISIBLE);
        else view.setVisibility(View.GONE);
        if (date) {
            String date_ = DateFormatter.format("dd/MM/yyyy", item.getCreatedAt());
            // Upper-cases only the first character; the length check keeps substring from running
            // on an empty result.
            if (date_.length() > 0) date_ = date_.substring(0,1).toUpperCase() + date_.substring(1);
            view.setText(date_);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        ButtonIconTextBinding binding;

        ItemViewHolder(@NonNull ButtonIconTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position read at tap time, which can be -1 while the holder has
                    // no position.
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                }
            });
        }

        void bindData(ReminderHistory item, int position) {
            binding.subtitleText.setText(DateFormatter.format("HH:mm", item.getReminderDatetime()));
            binding.footerText.setText(TreatmentType.findText(mContext, item.getReminderType(), mContext.getString(R.string.text_type_other)));
            // An empty or null note hides the title view instead of leaving a blank line.
            if (!TextUtils.isEmpty(item.getReminderNote())) {
                binding.titleText.setVisibility(View.VISIBLE);
                binding.titleText.setText(item.getReminderNote());
            } else {
                binding.titleText.setVisibility(View.GONE);
            }
            binding.valueText.setText(AppUtils.formatTimeAgo(mContext, item.getCreatedAt()));
            // Passes the position being bound so the header decision compares this row against
            // the item above it in the list.
            setGroupByDate(binding.buttonIcon, item, position);
        }

    }
}
