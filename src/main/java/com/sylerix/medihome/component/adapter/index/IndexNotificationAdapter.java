/*
 * Lists chronic-disease group notifications as two-line items whose background shows whether each
 * has been read. Each holder installs one click listener when it is created. On a tap, that
 * listener looks up the adapter's listener at that moment, so setOnItemClickListener works whether
 * it is called before or after binding. Binding fills the comment and the input time from the
 * ChronicDiseaseGroup at that position.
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
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;

import java.util.List;

import unnamed.DateFormatter;

public class IndexNotificationAdapter extends RecyclerView.Adapter<IndexNotificationAdapter.ItemViewHolder> {
    private final List<ChronicDiseaseGroup> mList;
    private final Context mContext;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public IndexNotificationAdapter(Context context, List<ChronicDiseaseGroup> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull IndexNotificationAdapter.ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @NonNull
    @Override
    public IndexNotificationAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TwoTextBinding binding = TwoTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new IndexNotificationAdapter.ItemViewHolder(binding);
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
                        // The position is read at tap time, so it stays current after items move.
                        // While the item is being removed it can be RecyclerView.NO_POSITION, and
                        // it is passed on as is.
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        public void bindData(ChronicDiseaseGroup item) {
            // Both branches set the background, so a recycled holder never shows the previous
            // item's read state.
            if (item.isRead()) {
                binding.container.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_dadoc));
            } else {
                binding.container.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_chuadoc));
            }
            // The input time is shown as day/month/year followed by hours and minutes, and a null
            // comment shows as empty text.
            binding.secondText.setText(DateFormatter.format("dd/MM/yyyy HH:mm", item.getInputTime()));
            binding.firstText.setText(AppUtils.nullToEmpty(item.getComment()));
        }
    }
}
