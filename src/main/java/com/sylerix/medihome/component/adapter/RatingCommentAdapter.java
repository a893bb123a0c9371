/*
 * Shows rating comments as text chips and takes the selected look from each RatingComment's own
 * isSelected flag rather than from adapter state. Row taps go to the shared OnItemClickListener as
 * positions. The adapter never changes the flags itself, so a chip's look changes only after the
 * item's flag is set elsewhere and the row is rebound.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SingleTextBinding;
import app.util.AppUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.RatingComment;

import java.util.List;

public class RatingCommentAdapter extends RecyclerView.Adapter<RatingCommentAdapter.ItemViewHolder> {

    private final List<RatingComment> mList;
    private final Context mContext;
    /**
     * Optional; while it is null, taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public RatingCommentAdapter(Context context, List<RatingComment> list) {
        this.mContext = context;
        this.mList = list;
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
        SingleTextBinding binding = SingleTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        SingleTextBinding binding;

        public ItemViewHolder(@NonNull SingleTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position read at tap time, which can be -1 while the holder has
                    // no position.
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                }
            });
        }

        void bindData(RatingComment item) {
            // Both branches set the background and the text colour together, so a recycled chip
            // never keeps one from a previous bind.
            if (item.isSelected()) {
                binding.text.setBackgroundResource(R.drawable.bg_materialchip_accent);
                binding.text.setTextColor(ContextCompat.getColor(mContext, R.color.material_white));
            } else {
                binding.text.setBackgroundResource(R.drawable.bg_materialchip);
                binding.text.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            }
            // A null description shows as empty text.
            binding.text.setText(AppUtils.nullToEmpty(item.getDescription()));
        }
    }
}
