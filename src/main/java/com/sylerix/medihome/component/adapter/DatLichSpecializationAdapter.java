/*
 * Lists specializations as selectable chips in a RecyclerView. The first row always shows the
 * department_all text, and the row at selectedPosition is drawn with the active background, text
 * colour and divider. A tap clears the current highlight and passes the tapped position to
 * OnItemClickListener. The adapter itself never marks the new row, so callers set it with
 * setSelectedPosition and then notify the change.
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
import com.sylerix.medihome.data.model.response.Specialization;

import java.util.List;

import app.binding.RelativeItemBinding;

import app.util.AppUtils;

public class DatLichSpecializationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Held by reference, so the caller must notify the adapter after changing the list.
     */
    private final List<Specialization> mList;
    /**
     * Null means no row is highlighted; it starts on row 0.
     */
    private Integer selectedPosition = 0;
    private OnItemClickListener mOnItemClickListener;

    public DatLichSpecializationAdapter(Context context, List<Specialization> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Nulls the field before rebinding the previously selected row, so bindData sees no selection
     * and draws that row unselected.
     */
    public void clearSelected() {
        if (selectedPosition != null) {
            int lastSelect = selectedPosition;
            selectedPosition = null;
            notifyItemChanged(lastSelect);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NormalViewHolder) holder).bindData(mList.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RelativeItemBinding binding = RelativeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new NormalViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the value and triggers no redraw, so callers must notify the affected rows
     * themselves.
     */
    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        RelativeItemBinding binding;

        NormalViewHolder(@NonNull RelativeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old highlight is removed before the listener runs, so a listener that
                    // selects the tapped row starts from no selection.
                    clearSelected();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        private void setSelected() {
            binding.contentLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_circle_active));
            binding.textView.setTextColor(ContextCompat.getColor(mContext, R.color.textSelected));
            binding.dividerView.setVisibility(View.VISIBLE);
        }

        private void setUnSelected() {
            binding.contentLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_circle_bg));
            binding.textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextSecondary));
            binding.dividerView.setVisibility(View.GONE);
        }

        void bindData(Specialization entity) {
            // Uses the holder's adapter position to choose the label. Row 0 therefore ignores its
            // entity's description and shows the department_all text instead.
            int position = getBindingAdapterPosition();
            if (position == 0) {
                binding.textView.setText(R.string.department_all);
            } else {
                binding.textView.setText(AppUtils.nullToEmpty(entity.getDescription()));
            }

            // Checks for null first because comparing the Integer with an int unboxes it, which
            // would throw on null.
            if (selectedPosition != null && selectedPosition == position) {
                setSelected();
            } else {
                setUnSelected();
            }
        }
    }
}
