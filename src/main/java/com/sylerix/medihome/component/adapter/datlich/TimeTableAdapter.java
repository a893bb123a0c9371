/*
 * Displays TimeTable periods as start-time labels formatted HH:mm, inflating a layout resource
 * directly and finding its title TextView by id. At most one label is highlighted. The caller gets
 * taps through OnItemClickListener and calls setSelectedPosition, which rebinds every row so
 * bindData swaps the background and text colour for chosen and unchosen items.
 */
package com.sylerix.medihome.component.adapter.datlich;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;

import java.util.List;

import unnamed.DateFormatter;

public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ItemViewHolder> {

    private final Context mContext;
    private final List<TimeTable> mList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 means no period is selected, and it never equals a bound item's position.
     */
    private int selectedPosition = -1;

    public TimeTableAdapter(Context mContext, List<TimeTable> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull TimeTableAdapter.ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @NonNull
    @Override
    public TimeTableAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493267, parent, false);
        return new TimeTableAdapter.ItemViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setSelectedPosition(int position) {
        // notifyDataSetChanged rebinds every row, so the old highlight is cleared without tracking
        // which row held it. Passing -1 removes the highlight entirely.
        selectedPosition = position;
        notifyDataSetChanged();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view lookup happens once per holder, so each rebind reuses the stored reference.
            tvTitle = itemView.findViewById(R.id.tv_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        void bindData(TimeTable data) {
            // Only the period's start time is shown, as hour and minute.
            tvTitle.setText(DateFormatter.format("HH:mm", data.getPeriodStartTime()));
            // Both branches set the background and text colour, so a recycled label never carries
            // the selected style to another position.
            if (selectedPosition == getBindingAdapterPosition()) {
                tvTitle.setBackground(ContextCompat.getDrawable(mContext, 2131230967));
                tvTitle.setTextColor(ContextCompat.getColor(mContext, 2131100823));
            } else {
                tvTitle.setBackground(ContextCompat.getDrawable(mContext, 2131230926));
                tvTitle.setTextColor(ContextCompat.getColor(mContext, 2131099786));
            }
        }
    }
}
