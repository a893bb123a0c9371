/*
 * Shows chronic notifications as two-line cards and reports taps back by row index. The adapter
 * reads the caller's list on every count and bind, so changes to that list appear only after the
 * caller notifies the adapter. Each holder inflates a TwoTextBinding once, and bindData restyles
 * it for each item because RecyclerView reuses holders across positions.
 */
package com.sylerix.medihome.component.adapter.chronic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.ChronicNotification;

import java.util.List;

import app.binding.TwoTextBinding;

import app.util.AppUtils;

import unnamed.DateFormatter;

public class ChronicNotificationAdapter extends RecyclerView.Adapter<ChronicNotificationAdapter.ItemViewHolder> {
    /**
     * Kept by reference, not copied. Its size drives getItemCount, and the positions passed to the
     * listener index into it.
     */
    private List<ChronicNotification> mList;
    /**
     * Used only to resolve the card background drawables in bindData.
     */
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public ChronicNotificationAdapter(Context context, List<ChronicNotification> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ChronicNotification item = mList.get(position);
        holder.bindData(item);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TwoTextBinding binding = TwoTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    /**
     * Holders read this field on each click, so a listener set after rows exist still receives
     * taps, and null turns taps off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TwoTextBinding binding;

        public ItemViewHolder(@NonNull TwoTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Passes the adapter position at click time, which is
                        // RecyclerView.NO_POSITION (-1) if the row is being removed or is not yet
                        // laid out, so the listener needs to check it before indexing the list.
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        public void bindData(ChronicNotification item) {
            // Both branches set a background because a reused holder may still carry the read or
            // unread look of the previous item.
            if(item.isRead()) {
                binding.container.setBackground(ContextCompat.getDrawable(mContext, R.drawable.card_background_2));
            } else {
                binding.container.setBackground(ContextCompat.getDrawable(mContext, R.drawable.card_background));
            }

            // The second line shows the update time as day/month/year with 24-hour hours and
            // minutes. The first line shows the comment.
            binding.secondText.setText(DateFormatter.format("dd/MM/yyyy HH:mm", item.getUpdateTime()));
            binding.firstText.setText(AppUtils.nullToEmpty(item.getComment()));
        }
    }
}
