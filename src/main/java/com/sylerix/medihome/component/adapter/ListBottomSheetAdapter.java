/*
 * Renders bottom-sheet entries as single labels. Each label has a title, an optional colour
 * resource for its text and an optional drawable resource for its background. Taps are reported by
 * position to an OnItemClickListener.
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
import com.sylerix.medihome.data.model.ItemBottomSheet;

import java.util.List;

import app.binding.LabelBinding;

import app.util.AppUtils;

public class ListBottomSheetAdapter extends RecyclerView.Adapter<ListBottomSheetAdapter.ItemViewHolder> {
    private final Context mContext;
    private final List<ItemBottomSheet> mList;
    private OnItemClickListener mOnItemClickListener;

    public ListBottomSheetAdapter(Context context, List<ItemBottomSheet> list) {
        mContext = context;
        mList = list;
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
        LabelBinding binding = LabelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        LabelBinding binding;

        public ItemViewHolder(@NonNull LabelBinding b) {
            super(b.getRoot());
            this.binding = b;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at tap time, so it matches the label currently
                        // bound; taps are dropped while no listener is set.
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        /**
         * Both text colour and background are set on every bind, defaults included, so a recycled
         * label never keeps the previous entry's styling.
         */
        public void bindData(ItemBottomSheet itemBottomSheet) {
            binding.label.setText(AppUtils.nullToEmpty(itemBottomSheet.getTitle()));
            // getColor holds a nullable resource id. Null selects black, and any other value is
            // resolved through ContextCompat.getColor.
            if (itemBottomSheet.getColor() != null) {
                binding.label.setTextColor(ContextCompat.getColor(mContext, itemBottomSheet.getColor()));
            } else {
                binding.label.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }

            // The background follows the same rule: null falls back to bg_white_top_radius_25px,
            // and any other id is loaded with ContextCompat.getDrawable.
            if (itemBottomSheet.getBackgroundDrawable() != null) {
                binding.label.setBackground(ContextCompat.getDrawable(mContext, itemBottomSheet.getBackgroundDrawable()));
            } else {
                binding.label.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_white_top_radius_25px));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
