/*
 * Lists BMI notifications as two-line items, each drawn with a read or unread background. Each
 * holder attaches one click handler at creation. That handler forwards the holder's adapter
 * position at tap time to whatever listener the adapter holds then, so the listener can be set at
 * any point. Binding copies the comment and the input time from the ChronicDiseaseBmi at that
 * position.
 */
package com.sylerix.medihome.component.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TwoTextBinding;
import app.util.AppUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;

import java.util.List;

import unnamed.DateFormatter;

public class IndexNotificationBmiAdapter extends RecyclerView.Adapter<IndexNotificationBmiAdapter.ItemViewHolder> {
    private final List<ChronicDiseaseBmi> mList;
    private final Context mContext;
    /**
     * Null until setOnItemClickListener is called, and a tap does nothing in that state.
     */
    private OnItemClickListener mOnItemClickListener;

    public IndexNotificationBmiAdapter(Context context, List<ChronicDiseaseBmi> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull IndexNotificationBmiAdapter.ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @NonNull
    @Override
    public IndexNotificationBmiAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TwoTextBinding binding = TwoTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new IndexNotificationBmiAdapter.ItemViewHolder(binding);
    }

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
                        // The position is looked up when tapped, not when bound, so it follows
                        // moves. During removal it can be RecyclerView.NO_POSITION, which is
                        // forwarded unchanged.
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        public void bindData(ChronicDiseaseBmi item) {
            // Setting the background in both branches keeps a reused holder from carrying over the
            // last item's read state.
            if (item.isRead()) {
                binding.container.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_dadoc));
            } else {
                binding.container.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_chuadoc));
            }
            // The time appears as day/month/year followed by hours and minutes, and a null comment
            // becomes empty text.
            binding.secondText.setText(DateFormatter.format("dd/MM/yyyy HH:mm", item.getInputTime()));
            binding.firstText.setText(AppUtils.nullToEmpty(item.getComment()));
        }
    }
}
