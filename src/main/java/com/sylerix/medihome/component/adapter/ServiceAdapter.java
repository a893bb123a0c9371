/*
 * Shows appointment services as checkbox rows and keeps each row's checked state in a
 * SparseBooleanArray keyed by adapter position. A checkbox tap flips the stored value for its
 * position and then calls the optional click listener. bindData reads the same array, so recycled
 * rows show the right state. The bulk methods (check all, check by matching ids, clear) rewrite
 * the array and call notifyDataSetChanged so visible rows redraw. countSelected and
 * getSelectedArray walk the array's keys, which are positions in mList at the time each key was
 * set.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.AppointmentService;

import java.util.ArrayList;
import java.util.List;

import app.binding.CheckBoxItemBinding;

import app.util.AppUtils;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ItemViewHolder> {

    private final List<AppointmentService> mList;
    /**
     * Positions that were never touched have no key and read as unchecked. A position that was
     * unchecked again stays present with the value false.
     */
    private final SparseBooleanArray itemStateArray;
    private OnItemClickListener mOnItemClickListener;

    public ServiceAdapter(Context context, List<AppointmentService> list) {
        mList = list;
        itemStateArray = new SparseBooleanArray();
    }

    /**
     * Counts only keys whose value is true. Example: tapping row 2 twice and row 5 once leaves
     * {2:false, 5:true}, which gives 1.
     */
    public int countSelected() {
        int selected = 0;
        int size = itemStateArray.size();
        for (int i = 0; i < size; i++) {
            int key = itemStateArray.keyAt(i);
            // Skips negative keys, such as -1 (NO_POSITION), which is stored when a tap is handled
            // while the holder has no adapter position.
            if (key >= 0) {
                if (itemStateArray.get(key)) {
                    selected++;
                }
            }
        }
        return selected;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns a new list of checked services in ascending position order, because
     * SparseBooleanArray keeps its keys sorted. An empty or null mList gives an empty list.
     */
    public List<AppointmentService> getSelectedArray() {
        if (mList == null || mList.isEmpty()) {
            return new ArrayList<>();
        }
        List<AppointmentService> list = new ArrayList<>();
        int size = itemStateArray.size();
        for (int i = 0; i < size; i++) {
            int key = itemStateArray.keyAt(i);
            if (key >= 0) {
                if (itemStateArray.get(key)) {
                    list.add(mList.get(key));
                }
            }
        }
        return list;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position), position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckBoxItemBinding binding = CheckBoxItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    /**
     * Sets positions 0 through size-1 to true, overwriting any earlier false entries.
     */
    public void setCheckAll() {
        if (mList == null || mList.isEmpty()) return;
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            itemStateArray.put(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Checks every row whose id equals, compared with ==, the id of any item in existedList.
     * Existing checks are kept rather than cleared first. A null or empty argument changes nothing
     * and skips the redraw.
     */
    public void setCheckedList(List<AppointmentService> existedList) {
        if (existedList == null || existedList.isEmpty()) return;
        for (int i = 0, size = mList.size(); i < size; i++) {
            for (int j = 0, size2 = existedList.size(); j < size2; j++) {
                if (mList.get(i).getId() == existedList.get(j).getId()) {
                    itemStateArray.put(i, true);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * With no keys left, every row reads as unchecked on its next bind.
     */
    public void setUnCheckAll() {
        itemStateArray.clear();
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        CheckBoxItemBinding binding;

        public ItemViewHolder(@NonNull CheckBoxItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The CheckBox toggles its own checked look on click. This handler copies the change
            // into the array without a redraw, so a later rebind shows the same value.
            this.binding.checkBox.setOnClickListener(view -> {
                boolean isSelected = itemStateArray.get(getBindingAdapterPosition(), false);
                itemStateArray.put(getBindingAdapterPosition(), !isSelected);
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(getBindingAdapterPosition());
            });
        }

        public void bindData(AppointmentService item, int position) {
            boolean isSelected = itemStateArray.get(position, false);
            binding.checkBox.setChecked(isSelected);
            binding.checkBox.setText(AppUtils.nullToEmpty(item.getName()));
            // Sets visibility in both branches, so a recycled row never keeps an earlier
            // description.
            if (!TextUtils.isEmpty(item.getDescription())) {
                binding.titleText.setVisibility(View.VISIBLE);
                binding.titleText.setText(item.getDescription());
            } else {
                binding.titleText.setVisibility(View.GONE);
            }
        }
    }
}
