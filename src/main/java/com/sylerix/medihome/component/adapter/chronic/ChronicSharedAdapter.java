/*
 * Lists the people a chronic record is shared with, one label per ChronicShare, each with an
 * action button that reports a delete request by position. The readOnly flag given at construction
 * hides that button on every row. Because the flag is applied when a holder is created rather than
 * when it is bound, it cannot change during the adapter's lifetime. Taps go to an optional
 * OnButtonClickListener declared here.
 */
package com.sylerix.medihome.component.adapter.chronic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.data.model.ChronicShare;

import java.util.List;

import app.binding.ActionItemBinding;

import app.util.AppUtils;

public class ChronicSharedAdapter extends RecyclerView.Adapter<ChronicSharedAdapter.ItemViewHolder> {
    /**
     * Written only in the constructor and read in each ItemViewHolder constructor.
     */
    private boolean isReadOnly;
    private List<ChronicShare> mList;
    private OnButtonClickListener mOnButtonClickListener;

    public ChronicSharedAdapter(boolean readOnly, List<ChronicShare> list) {
        isReadOnly = readOnly;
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
        ActionItemBinding binding = ActionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ActionItemBinding binding;

        public ItemViewHolder(@NonNull ActionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Set once per holder here, not in bindData. That is enough because isReadOnly is the
            // same for every row.
            binding.actionButton.setVisibility(isReadOnly ? View.GONE : View.VISIBLE);
            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnButtonClickListener != null) {
                        // The position can be NO_POSITION (-1) if the row is being removed, so a
                        // listener that deletes from the list needs to check for it.
                        mOnButtonClickListener.onDeleteButtonClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        public void bindData(ChronicShare item) {
            binding.label.setText(AppUtils.nullToEmpty(item.getSharedTo()));
        }
    }

    /**
     * Callback for the row action button. The int is the adapter position of the tapped row at
     * click time.
     */
    public interface OnButtonClickListener {
        void onDeleteButtonClick(int position);
    }
}
