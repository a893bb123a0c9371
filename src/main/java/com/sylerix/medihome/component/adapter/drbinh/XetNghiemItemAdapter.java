/*
 * Lists XetNghiemItem entries as cards showing a trimmed name, an optional results footer, an
 * optional reference line, and a nested list of XetNghiemItemDetail rows. Each view holder owns
 * its own detail list and XetNghiemItemDetailAdapter, created once in the constructor. On each
 * bind that list is refilled and the inner adapter is notified.
 */
package com.sylerix.medihome.component.adapter.drbinh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.data.model.response.drbinh.XetNghiemItem;
import com.sylerix.medihome.data.model.response.drbinh.XetNghiemItemDetail;

import java.util.ArrayList;
import java.util.List;

import app.binding.CardListBinding2;

import app.util.AppUtils;

public class XetNghiemItemAdapter extends RecyclerView.Adapter<XetNghiemItemAdapter.ItemViewHolder> {
    private final List<XetNghiemItem> mList;
    private final Context mContext;

    public XetNghiemItemAdapter(Context context, List<XetNghiemItem> list) {
        this.mList = list;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardListBinding2 binding = CardListBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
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

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CardListBinding2 binding;
        XetNghiemItemDetailAdapter mAdapter;
        /**
         * This shadows the outer mList. It is the same list object handed to mAdapter at
         * construction, and bindData refills it in place.
         */
        private final List<XetNghiemItemDetail> mList;

        ItemViewHolder(@NonNull CardListBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;

            mList = new ArrayList<>();
            mAdapter = new XetNghiemItemDetailAdapter(mContext, mList);

            // Turning off nested scrolling keeps the inner list from scrolling on its own inside
            // the outer one.
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
            // The divider is added in the constructor because adding it on each bind would stack
            // decorations on recycled holders.
            binding.recyclerView.addItemDecoration(AppUtils.createDefaultDivider(binding.recyclerView.getContext()));
            binding.recyclerView.setAdapter(mAdapter);
        }

        void bindData(XetNghiemItem item) {
            binding.textView.setText(AppUtils.nullToEmpty(item.getActionName()).trim());
            // The footer visibility is set in both branches so a recycled card never keeps a
            // footer from another item.
            if (!TextUtils.isEmpty(item.getResults())) {
                binding.footerText.setText(item.getResults());
                binding.footerText.setVisibility(View.VISIBLE);
            } else {
                binding.footerText.setVisibility(View.GONE);
            }

            String normalValue = item.getNormalValue();
            // With a normal value of " 3.5 - 5.0 " and a unit of "mmol/L", the line reads as the
            // reference string followed by ": 3.5 - 5.0 (mmol/L)". Without a unit, the part in
            // brackets is left out.
            if (!TextUtils.isEmpty(normalValue)) {
                normalValue = normalValue.trim();
                binding.titleText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getUnit())) {
                    binding.titleText.setText(String.format("%s: %s (%s)",
                            mContext.getString(R.string.reference),
                            normalValue, item.getUnit().trim())
                    );
                } else {
                    binding.titleText.setText(String.format("%s: %s",
                            mContext.getString(R.string.reference),
                            normalValue)
                    );
                }
            } else {
                binding.titleText.setVisibility(View.GONE);
            }

            if (item.getTestItemDetails() != null && !item.getTestItemDetails().isEmpty()) {
                binding.recyclerView.setVisibility(View.VISIBLE);
                // The list is cleared before it is refilled so that detail rows from the item this
                // holder showed before do not remain.
                mList.clear();
                mList.addAll(item.getTestItemDetails());
                mAdapter.notifyDataSetChanged();
            } else {
                binding.recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
