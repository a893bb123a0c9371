/*
 * Shows notifications as RecyclerView rows, each with the notification title, its body, a relative
 * creation time, a read or unread background and a fixed banner icon. The adapter keeps the
 * caller's list by reference and reads it on every count and bind, so changes to that list appear
 * only after the caller notifies the adapter. A tap on a row clears any stored selected position
 * and redraws that row, then passes the tapped position to the listener set through
 * setOnItemClickListener.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.notification.Notification;

import java.util.List;

import app.binding.InfoItemBinding;

import app.util.AppUtils;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ItemViewHolder> {

    private final Context mContext;
    private final List<Notification> mList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Position of the selected row, or null when no row is selected.
     */
    private Integer selectedPosition = null;

    public NotificationAdapter(@NonNull Context context, @NonNull List<Notification> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Notification item = mList.get(position);
        holder.bindData(item);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        InfoItemBinding binding = InfoItemBinding.inflate(inflater, parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        InfoItemBinding binding;

        ItemViewHolder(@NonNull InfoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is attached once per holder and reads the position at tap time, so a
            // recycled holder reports the row it now shows, or RecyclerView.NO_POSITION (-1) if it
            // is no longer bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clear the previous selection
                    if (selectedPosition != null) {
                        // The field is nulled before notifyItemChanged so that the old row is
                        // rebound with no selection stored. The value is kept in temp because it
                        // is still needed after the field is cleared.
                        Integer temp = selectedPosition;
                        selectedPosition = null;
                        notifyItemChanged(temp);
                    }

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }


        void bindData(@NonNull Notification item) {
            // With no nested payload, both texts are set to empty strings, so a recycled row never
            // keeps an earlier item's text.
            if (item.getNotification() != null) {
                binding.countText.setText(AppUtils.nullToEmpty(item.getNotification().getTitle()));
                binding.titleText.setText(AppUtils.nullToEmpty(item.getNotification().getBody()));
            } else {
                binding.countText.setText("");
                binding.titleText.setText("");
            }

            binding.subtitleText.setText(AppUtils.formatTimeAgo(mContext, item.getDateCreated()));
            if (item.isRead()) {
                binding.rightLayout.setBackground(
                        ContextCompat.getDrawable(mContext, R.drawable.selector_banner_read)
                );
            } else {
                binding.rightLayout.setBackground(
                        ContextCompat.getDrawable(mContext, R.drawable.selector_banner_unread)
                );
            }

            binding.icon.setImageResource(R.drawable.image_banner);
        }
    }

    /**
     * Stores the position without calling notify, so the caller must refresh the affected rows
     * itself.
     */
    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
