/*
 * Shows specializations as icon-and-label rows that can be filtered by text and that highlight one
 * selected entry. Two lists are kept: mList is the full list and the reference for all indexes,
 * while mFilteredList is what is shown and starts as the same list until a filter replaces it. The
 * selection is stored as an index into the full list, and clicks are translated back to full-list
 * indexes by matching specialization codes, so the listener and selectedPosition share one index
 * space whatever filter is active. setSelectedPosition does not redraw, so callers notify the
 * adapter after calling it.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.Specialization;

import java.util.ArrayList;
import java.util.List;

import app.binding.ImageTextRowBinding;

import app.util.AppUtils;

public class DoctorSpecializationAdapter extends RecyclerView.Adapter<DoctorSpecializationAdapter.ItemViewHolder>
        implements Filterable {
    private final List<Specialization> mList;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Index into mList, starting at the first entry; null means nothing is selected.
     */
    private Integer selectedPosition = 0;
    private List<Specialization> mFilteredList;

    public DoctorSpecializationAdapter(Context mContext, List<Specialization> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFilteredList = mList;
    }

    /**
     * Redraws the shown rows, and does nothing when nothing is selected.
     */
    public void clearSelected() {
        if (selectedPosition != null) {
            selectedPosition = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return (mFilteredList == null) ? 0 : mFilteredList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(mFilteredList.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageTextRowBinding binding = ImageTextRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is case-insensitive: the query and both fields are lowercased before a
                // substring test.
                String textFilter = charSequence.toString().toLowerCase();
                List<Specialization> result;
                if (textFilter.isEmpty()) {
                    // An empty query shows the full list itself, not a copy.
                    result = mList;
                } else {
                    List<Specialization> filteredList = new ArrayList<>();
                    for (Specialization item : mList) {
                        // An entry matches if either its description or its name contains the
                        // query; for example the query "card" matches a name containing "Cardio"
                        // once both are lowercased.
                        if (AppUtils.nullToEmpty(item.getDescription()).toLowerCase().contains(textFilter)
                                || AppUtils.nullToEmpty(item.getSpecializationName()).toLowerCase().contains(textFilter)) {
                            filteredList.add(item);
                        }
                    }
                    result = filteredList;
                }
                // The matching list is returned in the results, and publishResults replaces the
                // shown list with it and redraws everything.
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter runs performFiltering on a worker thread and publishResults on the main
                // thread, so the shown list is swapped only here, where RecyclerView reads it.
                mFilteredList = (List<Specialization>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; rows keep their current look until the adapter is notified.
     */
    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageTextRowBinding binding;

        public ItemViewHolder(@NonNull ImageTextRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = getBindingAdapterPosition();
                    // NO_POSITION is skipped, since then there is no shown row to read a code
                    // from.
                    if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        // Report the position in the full list, not in the filtered one
                        for (int i = 0, size = mList.size(); i < size; i++) {
                            if (AppUtils.nullToEmpty(mList.get(i).getSpecializationCode())
                                    .equals(AppUtils.nullToEmpty(mFilteredList.get(adapterPosition).getSpecializationCode()))) {
                                mOnItemClickListener.onItemClick(i);
                                return;
                            }
                        }
                    }
                }
            });
        }

        /**
         * The selected look is the positive rounded background, white text and the selected
         * variant of the icon for this code.
         */
        private void setSelected(String code) {
            binding.rowLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_positive_round));
            binding.labelText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            binding.iconImage.setImageResource(AppUtils.getSpecializationIcon(code, true));
        }

        /**
         * Resets all three parts of the look, which is needed because holders are recycled and
         * must not keep another row's highlight.
         */
        private void setUnSelected(String code) {
            binding.rowLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_border_radius_neutral));
            binding.labelText.setTextColor(ContextCompat.getColor(mContext, R.color.primary_900));
            binding.iconImage.setImageResource(AppUtils.getSpecializationIcon(code, false));
        }

        public void bindData(Specialization specialization) {
            binding.labelText.setText(AppUtils.nullToEmpty(specialization.getDescription()));
            // Rows are compared by code, not by position, because selectedPosition indexes the
            // full list while this row may sit anywhere in the filtered one; for example, with
            // selectedPosition 3 and a filter showing only that entry, row 0 is still highlighted.
            if (selectedPosition != null &&
                    AppUtils.nullToEmpty(mList.get(selectedPosition).getSpecializationCode())
                            .equals(AppUtils.nullToEmpty(specialization.getSpecializationCode()))) {
                setSelected(AppUtils.nullToEmpty(specialization.getSpecializationCode()));
            }
            else {
                setUnSelected(AppUtils.nullToEmpty(specialization.getSpecializationCode()));
            }
        }

    }
}
