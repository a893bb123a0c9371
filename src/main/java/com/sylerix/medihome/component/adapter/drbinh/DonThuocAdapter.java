/*
 * Renders DonThuoc entries as title cards: the supply name is the title, the quantity plus its
 * unit is the description, and the uses text goes into a collapsible read-more label. A single
 * ReadMoreOption, built in the constructor with blueColor, is shared by every row.
 */
package com.sylerix.medihome.component.adapter.drbinh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.widget.ReadMoreOption;
import com.sylerix.medihome.data.model.response.drbinh.DonThuoc;

import java.util.List;

import app.binding.TitleCardBinding;

import app.util.AppUtils;

public class DonThuocAdapter extends RecyclerView.Adapter<DonThuocAdapter.ItemViewHolder> {
    private final List<DonThuoc> mList;
    private final ReadMoreOption mReadMoreOption;

    public DonThuocAdapter(Context context, List<DonThuoc> list) {
        mList = list;
        // The option is built once per adapter and reused on each bind instead of being created
        // per row.
        mReadMoreOption = AppUtils.createReadMoreOption(context, R.color.blueColor);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TitleCardBinding binding = TitleCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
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
        TitleCardBinding binding;

        public ItemViewHolder(@NonNull TitleCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindData(DonThuoc item) {
            binding.labelTitle.setText(AppUtils.nullToEmpty(item.getSuppliesName()));
            // The formatted quantity and the unit name are joined with one space. When the unit is
            // null it becomes an empty string, so the text ends in a trailing space.
            binding.titleView.setDescription(String.format("%s %s",
                    AppUtils.parseAndFormatNumber(item.getQuantity()),
                    AppUtils.nullToEmpty(item.getUnitName()))
            );
            // addReadMoreTo sets the text of labelContent itself, so this row calls no separate
            // setText for that label.
            mReadMoreOption.addReadMoreTo(
                    binding.labelContent,
                    AppUtils.nullToEmpty(item.getUses())
            );
        }
    }
}
