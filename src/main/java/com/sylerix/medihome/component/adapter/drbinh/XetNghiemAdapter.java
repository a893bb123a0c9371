/*
 * Lists XetNghiem entries by action name, with an optional header that shows the collection date.
 * When grouping is on, the header appears on the first row and on every row whose formatted date
 * differs from the row above it, so entries are grouped only where entries with the same date sit
 * next to each other. The trailing button shows a PDF icon that acts like a row tap, or a more
 * icon that calls the more listener, depending on showMore.
 */
package com.sylerix.medihome.component.adapter.drbinh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.component.listener.OnMoreClickListener;
import com.sylerix.medihome.data.model.response.drbinh.XetNghiem;

import java.util.List;

import unnamed.DateFormatter;

import app.binding.ButtonTextBinding;

import app.util.AppUtils;

public class XetNghiemAdapter extends RecyclerView.Adapter<XetNghiemAdapter.ItemViewHolder> {
    private final List<XetNghiem> mList;
    private final boolean showMore;
    /**
     * When false, the date header is hidden on every row and no date comparison is made.
     */
    private final boolean isShowGroupDate;
    private OnMoreClickListener mOnMoreClickListener;
    private OnItemClickListener mOnItemClickListener;

    public XetNghiemAdapter(List<XetNghiem> list, boolean isShowGroupDate, boolean showMore) {
        this.mList = list;
        this.showMore = showMore;
        this.isShowGroupDate = isShowGroupDate;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ButtonTextBinding binding = ButtonTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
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

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.mOnMoreClickListener = onMoreClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ButtonTextBinding binding;

        ItemViewHolder(@NonNull ButtonTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // showMore is final, so the icon is chosen once when the holder is created.
            binding.imageButton.setIcon(!showMore ? R.drawable.ic_outline_pdf : R.drawable.ic_round_more_horiz);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });

            binding.imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without showMore, the button does the same thing as tapping the row.
                    if (!showMore) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                        }
                    } else {
                        if (mOnMoreClickListener != null) {
                            mOnMoreClickListener.onMoreClick(getBindingAdapterPosition());
                        }
                    }
                }
            });
        }

        void bindData(XetNghiem xetNghiemItem) {
            binding.textSecond.setText(AppUtils.nullToEmpty(xetNghiemItem.getActionName()));
            if (isShowGroupDate) {
                // The holder's current binding position is passed along so the row can be compared
                // with the entry before it.
                setGroupByDate(binding.textFirst, xetNghiemItem, getBindingAdapterPosition());
            } else {
                binding.textFirst.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The position must be a valid index in the list, because the method reads the entries at that
     * index and at the index before it.
     */
    public void setGroupByDate(TextView tvDate, XetNghiem model, int position) {
        boolean isFirst;
        // Position 0, or a list with a single item, always starts a group.
        if (getItemCount() == 1 || position - 1 < 0) {
            isFirst = true;
        } else {
            isFirst = false;
        }

        boolean isNewDateValue = false;
        // Both dates are formatted before comparing, so two raw values that give the same
        // dd/MM/yyyy text count as one group and the header is hidden.
        if (position - 1 >= 0) {
            String prevDate = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", mList.get(position - 1).getCollectDate());
            String currentDate = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", mList.get(position).getCollectDate());
            if (!prevDate.equals(currentDate)) {
                isNewDateValue = true;
            }
        }

        // The header reads as the testDate string, a colon, and then the date in dd/MM/yyyy form.
        if (isFirst || isNewDateValue) {
            tvDate.setVisibility(View.VISIBLE);
            String reqDate = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", model.getCollectDate());
            tvDate.setText(String.format("%s: %s", tvDate.getContext().getString(R.string.testDate), reqDate));
        } else {
            // The header is hidden explicitly because a recycled row may have shown one before.
            tvDate.setVisibility(View.GONE);
        }
    }
}
