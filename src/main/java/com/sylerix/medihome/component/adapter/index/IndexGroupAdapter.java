/*
 * Shows chronic-disease groups in sections, one section per inner list, each with a date header
 * and its own nested IndexAdapter. Each outer ItemViewHolder builds its inner adapter once, around
 * a list the holder owns. bindData swaps that list's contents for the section's groups and
 * notifies the inner adapter, so recycling reuses the same inner RecyclerView. A click on an inner
 * card reaches the OnGroupItemLongClickListener as the section position plus the card's position
 * within the section.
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
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;

import app.binding.ListHeaderBinding;

import app.util.AppUtils;

public class IndexGroupAdapter extends RecyclerView.Adapter<IndexGroupAdapter.ItemViewHolder> {
    private final Context mContext;
    /**
     * This is the caller's list itself. Every inner list must hold at least one group, because
     * bindData reads element 0 for the header.
     */
    private final List<List<ChronicDiseaseGroup>> mList;

    private OnGroupItemLongClickListener mOnGroupItemLongClickListener;

    public IndexGroupAdapter(Context context, List<List<ChronicDiseaseGroup>> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int pos) {
        List<ChronicDiseaseGroup> item = this.mList.get(pos);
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
         * Passed to the inner adapter by reference, so clearing and refilling it here is what
         * changes the section's cards.
         */
        private final List<ChronicDiseaseGroup> items;
        private final IndexAdapter mAdapter;

        public ItemViewHolder(@NonNull ListHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.items = new ArrayList<>();
            this.mAdapter = new IndexAdapter(mContext, items);
            mAdapter.setOnItemClickListener(new OnItemLongClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // The outer listener is looked up when the click happens, so it can be set
                    // late. getBindingAdapterPosition gives the section index, and pos is the card
                    // within it.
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

            // With nested scrolling off, the inner list moves with the outer list instead of
            // scrolling on its own.
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Done once per holder, because adding it on each bind would pile up decorations on
            // recycled holders.
            binding.recyclerView.addItemDecoration(AppUtils.createDefaultBackgroundDecoration(mContext));
            binding.recyclerView.setAdapter(mAdapter);
        }

        void bindData(List<ChronicDiseaseGroup> chronicDiseaseGroups) {
            // The header uses only the first group's time, formatted as dd/MM/yyyy. An empty
            // section throws IndexOutOfBoundsException here.
            binding.titleText.setText(DateFormatter.format("dd/MM/yyyy",chronicDiseaseGroups.get(0).getInputTime()));

            this.items.clear();
            this.items.addAll(chronicDiseaseGroups);
            // The inner list was changed directly, so the inner adapter must be told; every card
            // in the section is rebound.
            mAdapter.notifyDataSetChanged();
        }
    }
}
