/*
 * A checkable list of DonThuoc entries whose check state is kept in a SparseBooleanArray keyed by
 * adapter position, not in the items. Binding reads that map, so a recycled row shows the state of
 * the position it now displays. setCheckAll and setUnCheckAll change every entry at once and
 * refresh the list. getSelectedArray and countSelected read the same map. A checkbox tap updates
 * the map before the listener is called, so the listener already sees the new selection.
 */
package com.sylerix.medihome.component.adapter.drbinh;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.drbinh.DonThuoc;

import java.util.ArrayList;
import java.util.List;

import app.binding.CheckableRowBinding;

import app.util.AppUtils;

public class ReminderDrugAdapter extends RecyclerView.Adapter<ReminderDrugAdapter.ItemViewHolder> {
    private final List<DonThuoc> mList;
    /**
     * Keys are positions and true means checked. Unchecking a row stores false and does not remove
     * the key, which is why the readers below skip false values.
     */
    private final SparseBooleanArray itemStateArray;
    private OnItemClickListener mOnItemClickListener;

    public ReminderDrugAdapter(Context context, List<DonThuoc> list) {
        mList = list;
        itemStateArray = new SparseBooleanArray();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckableRowBinding binding = CheckableRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * An empty or null list returns early. Otherwise positions 0 to size-1 are set to true, so
     * three drugs give keys 0, 1 and 2.
     */
    public void setCheckAll() {
        if (mList == null || mList.isEmpty()) {
            return;
        }

        int size = mList.size();
        for (int i = 0; i < size; i++) {
            itemStateArray.put(i, true);
        }

        notifyDataSetChanged();
    }

    public void setUnCheckAll() {
        // Removing every key makes each row read the default of false when it binds again.
        itemStateArray.clear();
        notifyDataSetChanged();
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so the result follows list order. Keys that hold
     * false, and any negative key, are skipped.
     */
    public List<DonThuoc> getSelectedArray() {
        if (mList == null || mList.isEmpty()) {
            return new ArrayList<>();
        }

        List<DonThuoc> selectedList = new ArrayList<>();
        int size = itemStateArray.size();
        for (int i = 0; i < size; i++) {
            int key = itemStateArray.keyAt(i);
            if (key >= 0 && itemStateArray.get(key)) {
                selectedList.add(mList.get(key));
            }
        }
        return selectedList;
    }

    /**
     * Uses the same filter as getSelectedArray but never touches the list, so it returns 0 after
     * setUnCheckAll.
     */
    public int countSelected() {
        int count = 0;
        int size = itemStateArray.size();
        for (int i = 0; i < size; i++) {
            int key = itemStateArray.keyAt(i);
            if (key >= 0 && itemStateArray.get(key)) {
                count++;
            }
        }
        return count;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CheckableRowBinding binding;

        public ItemViewHolder(@NonNull CheckableRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The CheckBox flips its own checked look when tapped. This handler flips the stored
            // value the same way so the map and the view agree.
            binding.checkBox.setOnClickListener(view -> {
                boolean isChecked = itemStateArray.get(getBindingAdapterPosition(), false);
                itemStateArray.put(getBindingAdapterPosition(), !isChecked);

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                }
            });
        }

        public void bindData(DonThuoc item) {
            // The state is restored from the map because this holder may last have shown a
            // different position.
            boolean isChecked = itemStateArray.get(getBindingAdapterPosition(), false);
            binding.checkBox.setChecked(isChecked);
            // Each pair of newlines is turned into a single one, so "A\n\nB" becomes "A\nB".
            binding.checkBox.setText(
                    AppUtils.nullToEmpty(item.getSuppliesName()).replace("\n\n", "\n")
            );
            binding.label.setText(AppUtils.nullToEmpty(item.getUses()));
        }
    }
}
