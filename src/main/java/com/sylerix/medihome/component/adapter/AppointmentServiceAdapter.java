/*
 * Shows a searchable list of appointment services in a RecyclerView. Each row gives the service's
 * name, its description, its current price and, when it differs, a struck-through original price.
 * The full list mList is never replaced, while getFilter builds mFilteredList from a query, and
 * rows are bound from mFilteredList. A row click is mapped back by id to the row's index in mList
 * before it reaches OnAdapterClickListener, while the detail button reports the shown position.
 * selectedPosition is kept for callers through its getter, its setter and clearSelected.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.data.model.response.AppointmentService;

import java.util.ArrayList;
import java.util.List;

import app.binding.StatsItemBinding;

import app.util.AppUtils;

public class AppointmentServiceAdapter extends RecyclerView.Adapter<AppointmentServiceAdapter.ItemViewHolder> implements Filterable {
    private final Context mContext;
    private List<AppointmentService> mList;
    private List<AppointmentService> mFilteredList;
    /**
     * Null means no row is selected; it starts on the first row.
     */
    private Integer selectedPosition = 0;
    private OnAdapterClickListener mOnAdapterClickListener;

    /**
     * Both fields start as the same list object, so until a filter publishes, mFilteredList is
     * mList itself.
     */
    public AppointmentServiceAdapter(Context context, List<AppointmentService> list) {
        this.mContext = context;
        this.mList = list;
        this.mFilteredList = list;
    }

    /**
     * Does nothing when nothing is selected. Otherwise it clears the selection and asks for the
     * old row to be rebound.
     */
    public void clearSelected() {
        if (selectedPosition != null) {
            int lastSelect = selectedPosition;
            selectedPosition = null;
            notifyItemChanged(lastSelect);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is lower-cased, and each name and description is lower-cased below,
                // which makes the match case-insensitive.
                String charString = charSequence.toString().toLowerCase();
                List<AppointmentService> result;
                // An empty query hands back the full list itself rather than a copy.
                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    List<AppointmentService> filteredList = new ArrayList<>();
                    for (AppointmentService row : mList) {

                        // A row matches when the query is a substring of its name or of its
                        // description, with null fields treated as empty text. For example, the
                        // query "tai" matches a service named "Khám Tai", since that lower-cases
                        // to "khám tai".
                        if (AppUtils.nullToEmpty(row.getName()).toLowerCase().contains(charString) || AppUtils.nullToEmpty(row.getDescription()).toLowerCase().contains(charString)) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                // The filtered rows are handed over through FilterResults. publishResults stores
                // them in mFilteredList and redraws.
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after performFiltering. Replacing the list and calling
                // notifyDataSetChanged redraws every row.
                mFilteredList = (List<AppointmentService>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null filtered list counts as zero rows.
        return mFilteredList == null ? 0 : mFilteredList.size();
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(mFilteredList.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StatsItemBinding binding = StatsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnAdapterClickListener(OnAdapterClickListener onItemClickListener) {
        this.mOnAdapterClickListener = onItemClickListener;
    }

    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface OnAdapterClickListener {
        void onItemClick(int position);

        void onDetailClick(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        StatsItemBinding binding;

        public ItemViewHolder(@NonNull StatsItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
            itemView.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //  Find real position
                    if (mOnAdapterClickListener != null) {
                        // NO_POSITION means the row is being removed or is not laid out yet, so
                        // the click is ignored.
                        int position = getBindingAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Translates the shown position into an index in the full list by matching
                        // ids. The first match wins, and if nothing matches no callback is made.
                        // For example, if the filter leaves only the third service, a click at
                        // position 0 reports index 2.
                        int count = mList.size();
                        for (int i = 0; i < count; i++) {
                            if (mList.get(i).getId() == mFilteredList.get(position).getId()) {
                                mOnAdapterClickListener.onItemClick(i);
                                return;
                            }
                        }
                    }
                }
            });

            binding.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAdapterClickListener != null) {
                        // Reports the position within the rows currently shown, which can be
                        // NO_POSITION, without mapping it to mList.
                        mOnAdapterClickListener.onDetailClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        public void bindData(AppointmentService service) {
            binding.text2.setText(AppUtils.nullToEmpty(service.getName()));

            // The original price is shown only when it is positive and differs from the current
            // amount. A realAmount of 200000 with an amount of 150000 shows both prices, while a
            // realAmount of 0 hides the original price.
            if (service.getRealAmount() > 0 && service.getRealAmount() != service.getAmount()) {
                binding.text4.setVisibility(View.VISIBLE);
                // Adds the strike-through flag to the existing paint flags instead of replacing
                // them.
                binding.text4.setPaintFlags(binding.text4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                binding.text4.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(service.getRealAmount())));
            } else {
                binding.text4.setVisibility(View.GONE);
            }

            binding.text3.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(service.getAmount())));

            // The description view is hidden when the description is null or empty.
            if (!TextUtils.isEmpty(service.getDescription())) {
                binding.text1.setVisibility(View.VISIBLE);
                binding.text1.setText(service.getDescription());
            } else {
                binding.text1.setVisibility(View.GONE);
            }
        }
    }
}
