/*
 * Shows BMI records in sections, one section per inner list, each with a date header and its own
 * nested IndexBmiAdapter. Each outer ItemViewHolder builds its inner adapter once, around a list
 * the holder owns. bindData refills that list with the section's records and notifies the inner
 * adapter, so a recycled holder reuses the same inner RecyclerView setup. A click on an inner card
 * reaches the OnGroupItemLongClickListener as the section position plus the position within the
 * section.
 */
package com.sylerix.medihome.component.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.component.listener.OnGroupItemLongClickListener;
import com.sylerix.medihome.component.listener.OnItemLongClickListener;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;

import app.binding.ListHeaderBinding;

import app.util.AppUtils;

public class IndexBmiGroupAdapter extends RecyclerView.Adapter<IndexBmiGroupAdapter.ItemViewHolder> {
    private final Context mContext;
    /**
     * This is the caller's list itself. Each inner list must be non-empty, because bindData reads
     * its first element for the header.
     */
    private final List<List<ChronicDiseaseBmi>> mList;

    private OnGroupItemLongClickListener mOnGroupItemLongClickListener;

    public IndexBmiGroupAdapter(Context context, List<List<ChronicDiseaseBmi>> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int pos) {
        List<ChronicDiseaseBmi> item = this.mList.get(pos);
        holder.bindData(item);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListHeaderBinding binding = ListHeaderBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );

        return new ItemViewHolder(binding);
    }

    public void setOnGroupItemLongClickListener(OnGroupItemLongClickListener onItemClickListener) {
        this.mOnGroupItemLongClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ListHeaderBinding binding;
        /**
         * Owned by this holder and handed to the inner adapter by reference, so bindData changes
         * what the inner adapter shows by changing this list in place.
         */
        private final List<ChronicDiseaseBmi> items;
        private final IndexBmiAdapter mAdapter;

        public ItemViewHolder(@NonNull ListHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.items = new ArrayList<>();
            this.mAdapter = new IndexBmiAdapter(mContext, items);
            mAdapter.setOnItemClickListener(new OnItemLongClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // The outer listener is read at click time, so it may be set after holders
                    // exist. getBindingAdapterPosition supplies the section index, and pos is the
                    // index inside the section.
                    if (mOnGroupItemLongClickListener != null) {
                        mOnGroupItemLongClickListener.onItemClick(getBindingAdapterPosition(), pos);
                    }
                }

                @Override
                public void onItemLongClick(int pos) {
                    if (mOnGroupItemLongClickListener != null) {
                        mOnGroupItemLongClickListener.onItemLongClick(getBindingAdapterPosition(), pos);
                    }
                }
            });

            // Turns off nested scrolling on the inner list so it scrolls along with the outer
            // list.
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Added once here, because adding it in bindData would stack another decoration on
            // every rebind.
            binding.recyclerView.addItemDecoration(AppUtils.createDefaultBackgroundDecoration(mContext));
            binding.recyclerView.setAdapter(mAdapter);
        }

        void bindData(List<ChronicDiseaseBmi> chronicDiseaseBmi) {
            // The header date comes from the first record only, formatted as dd/MM/yyyy. An empty
            // section throws IndexOutOfBoundsException here.
            binding.titleText.setText(DateFormatter.format("dd/MM/yyyy",chronicDiseaseBmi.get(0).getInputTime()));

            this.items.clear();
            this.items.addAll(chronicDiseaseBmi);
            // Needed because the inner list was changed behind the inner adapter's back; this
            // rebinds every card in the section.
            mAdapter.notifyDataSetChanged();
        }
    }
}
