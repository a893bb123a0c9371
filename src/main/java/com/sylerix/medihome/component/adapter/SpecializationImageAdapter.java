/*
 * Shows specializations as rows with an icon and a description and highlights the one at the
 * adapter's selected position. That position starts at 0, so the first item is highlighted on the
 * first bind. clearSelected and setSelectedPosition change it, and the row click handler clears it
 * before reporting the clicked position to the listener. The highlight is decided by comparing
 * specialization codes, not positions.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageRowBinding;
import app.util.AppUtils;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.Specialization;

import java.util.List;

public class SpecializationImageAdapter extends RecyclerView.Adapter<SpecializationImageAdapter.ItemViewHolder> {
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private final List<Specialization> mList;
    /**
     * Boxed so that null can mean nothing is selected. When it is not null, it must be a valid
     * index into mList, because bindData reads the item at that index.
     */
    private Integer selectedPosition = 0;
    private int colorUnselected = 0;

    public SpecializationImageAdapter(Context context, List<Specialization> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setColorUnselected(int colorUnselected) {
        this.colorUnselected = colorUnselected;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageRowBinding binding = ImageRowBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new ItemViewHolder(binding);
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index and does not notify, so the caller must rebind the old and new rows.
     * Moving from 0 to 3, for example, needs both rows redrawn.
     */
    public void setSelectedPosition(Integer position) {
        selectedPosition = position;
    }

    /**
     * The old index is saved before being cleared so that exactly that row can be redrawn in its
     * unselected look. The method does nothing when nothing is selected.
     */
    public void clearSelected() {
        if(selectedPosition != null) {
            int oldPosition = selectedPosition;
            selectedPosition = null;
            notifyItemChanged(oldPosition);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageRowBinding binding;

        public ItemViewHolder(@NonNull ImageRowBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
            itemView.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is cleared before the listener runs, so the listener sees a
                    // null selection when it acts on the click.
                    clearSelected();
                    if(mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        /**
         * Selected look: a blue bordered background, white text and the selected variant of the
         * code's icon.
         */
        private void setSelected(String code) {
            binding.linearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_border_radius_10_blue));
            binding.gridText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            binding.gridImage.setImageResource(AppUtils.getSpecializationIcon(code, true));
        }

        private void setUnSelected(String code) {
            binding.linearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_border_radius_10));
            binding.gridText.setTextColor(ContextCompat.getColor(mContext, R.color.black2));
            binding.gridImage.setImageResource(AppUtils.getSpecializationIcon(code, false));
        }

        public void bindData(Specialization item) {
            binding.gridText.setText(AppUtils.nullToEmpty(item.getDescription()));
            // Codes are compared rather than positions, so every row whose code equals the
            // selected item's code is highlighted, not only the row at selectedPosition.
            if(selectedPosition != null &&
                    AppUtils.nullToEmpty(mList.get(selectedPosition).getSpecializationCode()).equals(AppUtils.nullToEmpty(item.getSpecializationCode()))) {
                setSelected(AppUtils.nullToEmpty(item.getSpecializationCode()));
            } else {
                setUnSelected(AppUtils.nullToEmpty(item.getSpecializationCode()));
            }
        }
    }
}
