/*
 * Renders a list of time strings as chips and reports edit and delete requests by position through
 * OnActionClickListener. The adapter never changes mList itself, so acting on a request is left to
 * the listener. The layout is inflated directly, and the chip and the delete word are looked up by
 * id.
 */
package com.sylerix.medihome.component.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.sylerix.medihome.R;

import java.util.List;

import app.util.AppUtils;

/**
 * Shows time strings as chips. Tapping the close icon or its word requests a delete and tapping
 * the chip requests an edit.
 */
public class ReminderTimeAdapter extends RecyclerView.Adapter<ReminderTimeAdapter.ItemViewHolder> {

    /**
     * Held by reference, so changes made to the passed list show up once the adapter is notified.
     */
    private final List<String> mList;
    private OnActionClickListener mOnActionClickListener;

    public ReminderTimeAdapter(List<String> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(this.mList.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_small_item_delete, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.mOnActionClickListener = onActionClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        Chip chipTime;

        ItemViewHolder(@NonNull View view) {
            super(view);
            this.chipTime = view.findViewById(R.id.chip_time);
            this.chipTime.setOnCloseIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position read at tap time; it can be -1 while the holder has no position.
                    if (mOnActionClickListener != null) mOnActionClickListener.onDeleteActionClick(getBindingAdapterPosition());
                }
            });
            // Routes the word's tap through the chip's close-icon click, so both delete paths
            // reach the same listener with the same position.
            view.findViewById(R.id.delete_word).setOnClickListener(v -> chipTime.performCloseIconClick());
            this.chipTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the chip body reports an edit request instead of a delete.
                    if (mOnActionClickListener != null) mOnActionClickListener.onEditActionClick(getBindingAdapterPosition());
                }
            });
        }

        void bindData(String item) {
            // A null entry shows as an empty chip.
            chipTime.setText(AppUtils.nullToEmpty(item));
        }

    }

    public interface OnActionClickListener {
        void onDeleteActionClick(int pos);

        void onEditActionClick(int pos);
    }
}
