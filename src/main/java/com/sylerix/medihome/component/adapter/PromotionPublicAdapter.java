/*
 * Lists promotions as rows showing type, name and an expiry line, and highlights at most one row
 * chosen by position. The selected index is kept in the adapter as a nullable Integer. bindData
 * compares it with each holder's current position to pick the checked or the outline circle icon.
 * Taps on a row and on its action button go to an OnActionClickListener as positions. The adapter
 * changes the selection only through setSelectedPosition and clearSelected.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RelativeItemBinding2;
import unnamed.DateFormatter;
import app.util.AppUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.data.model.response.Promotion;

import java.util.List;

public class PromotionPublicAdapter extends RecyclerView.Adapter<PromotionPublicAdapter.ItemViewHolder>{

    private final Context mContext;
    private final List<Promotion> mList;
    private OnActionClickListener onActionClickListener;
    /**
     * Null means no row is selected. Otherwise it holds an adapter position rather than a
     * promotion, so after the list is reordered it points at whichever promotion now sits at that
     * index.
     */
    private Integer selectedPosition = null;
    public PromotionPublicAdapter(Context context, List<Promotion> list) {
        mList = list;
        mContext = context;
    }

    public void clearSelected() {
        if (selectedPosition != null) {
            // Copies the index before nulling the field so the old row can still be redrawn;
            // notifyItemChanged makes that row rebind and fall into the unselected branch.
            int oldPos = selectedPosition;
            selectedPosition = null;
            notifyItemChanged(oldPos);
        }
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionPublicAdapter.ItemViewHolder holder, int position) {
        holder.bindData(this.mList.get(position));
    }

    @NonNull
    @Override
    public PromotionPublicAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RelativeItemBinding2 binding = RelativeItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    /**
     * Only stores the index and redraws nothing, so the highlight changes on screen once the old
     * and new rows are rebound.
     */
    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        RelativeItemBinding2 binding;

        public ItemViewHolder(@NonNull RelativeItemBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Both listeners read the position at tap time through getBindingAdapterPosition, so a
            // recycled holder reports its current row. The value can be -1
            // (RecyclerView.NO_POSITION) while the holder has no position, and it is passed on as
            // is.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onActionClickListener != null) onActionClickListener.onItemClick(getBindingAdapterPosition());
                }
            });
            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onActionClickListener != null) onActionClickListener.onDetailClick(getBindingAdapterPosition());
                }
            });
        }

        private void setSelected() {
            binding.iconImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_checked));
        }

        private void setUnSelected() {
            binding.iconImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_outline));
        }

        public void bindData(Promotion item) {
            binding.subtitleText.setText(AppUtils.nullToEmpty(item.getType()));
            binding.textView.setText(AppUtils.nullToEmpty(item.getName()));
            // Builds "<expired label>: <date>" by reformatting the stored yyyy-MM-dd text into
            // dd/MM/yyyy.
            binding.titleText.setText(String.format("%s: %s", mContext.getString(R.string.text_expired), DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", item.getExpiredDate())));
            // The null check must come first because unboxing a null selectedPosition in the
            // comparison would throw. The comparison then works on int values, so with 3 selected
            // only the holder bound at position 3 gets the checked icon.
            if (selectedPosition != null && selectedPosition == getBindingAdapterPosition()) {
                setSelected();
            } else {
                setUnSelected();
            }
        }

    }

    public interface OnActionClickListener {
        void onItemClick(int pos);

        void onDetailClick(int pos);
    }
}
