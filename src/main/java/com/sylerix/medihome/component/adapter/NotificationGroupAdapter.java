/*
 * Shows notifications as RecyclerView rows, picks each row's icon from the payload's action, and
 * splits the rows into a newer group and an older group with section headers. The split compares
 * each item's creation time with the last-loaded time kept in AppSingleton, and items at or after
 * that time count as newer. Each row looks only at itself and at the row just above it, so the
 * headers come out right only when the caller's list is ordered newest first. A tap clears any
 * stored selected position, redraws that row and reports the tapped position to the listener.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.notification.Notification;
import com.sylerix.medihome.data.model.singleton.AppSingleton;

import java.util.List;

import app.binding.InfoItemBinding;

import app.util.AppUtils;

public class NotificationGroupAdapter extends RecyclerView.Adapter<NotificationGroupAdapter.ItemViewHolder> {

    private final Context mContext;
    private final List<Notification> mList;
    private OnItemClickListener mOnItemClickListener;

    private Integer selectedPosition = null;

    public NotificationGroupAdapter(@NonNull Context context, @NonNull List<Notification> list) {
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
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clear the previous selection
                    if (selectedPosition != null) {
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

            // A missing data payload still passes a null action on, so the icon call runs on every
            // bind and a recycled row never keeps an earlier icon.
            String action = item.getData() != null ? item.getData().getAction() : null;
            AppUtils.setNotificationIcon(action, binding.icon);

            // Header visibility is set on every bind, so a recycled row that showed a header hides
            // it again when it no longer starts a group.
            setGroupByNewerOlder(item, getAdapterPosition(), binding.leftLayout, binding.priceText);
        }
    }

    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    // Shows a "newer" header on the first item and an "older" header where the older items begin
    private void setGroupByNewerOlder(Notification notification, int position, LinearLayout groupLayout,
                                      TextView groupTextView) {
        // Example with a last-loaded time of 1000 and creation times 1500, 1200, 900 and 800. Row
        // 0 is newer and first, so it shows the newer header. Row 1 is newer but not first, so its
        // header is hidden. Row 2 is older and the row above it (1200) is newer, so it shows the
        // older header. Row 3 is older and the row above it (900) is also older, so its header is
        // hidden.
        boolean groupingNewer = notification.getDateCreated() >= AppSingleton.getInstance().getLastLoadedNotificationAt();
        boolean groupingOlder = groupingNewer && (getItemCount() == 1 || position - 1 < 0);
        // When the first row is already older, position - 1 < 0 makes it show the older header and
        // no newer header appears. The short-circuit also keeps mList.get from being called with
        // -1.
        boolean bindingOlder = !groupingNewer && (getItemCount() == 1 || position - 1 < 0 || mList.get(position - 1).getDateCreated() >= AppSingleton.getInstance().getLastLoadedNotificationAt());
        if (groupingOlder) {
            groupLayout.setVisibility(View.VISIBLE);
            groupTextView.setText(R.string.notification_newer);
        } else if (bindingOlder) {
            groupLayout.setVisibility(View.VISIBLE);
            groupTextView.setText(R.string.notification_older);
        } else {
            groupLayout.setVisibility(View.GONE);
        }
    }
}
