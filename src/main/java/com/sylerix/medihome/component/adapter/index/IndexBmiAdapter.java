/*
 * Shows each ChronicDiseaseBmi as a grid card, using the same CardGridItemBinding layout as the
 * chronic-disease cards. The primary card is hidden, the caption shows height and weight, and the
 * secondary area shows the BMI value with the record's status and color. onBindViewHolder passes
 * the record at that position to ItemViewHolder.bindData. Taps and long taps go by adapter
 * position to the listener set through setOnItemClickListener, which is read at click time.
 */
package com.sylerix.medihome.component.adapter.index;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemLongClickListener;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;

import java.util.List;

import unnamed.DateFormatter;
import unnamed.AppLogger;

import app.binding.CardGridItemBinding;

import app.util.AppUtils;

public class IndexBmiAdapter extends RecyclerView.Adapter<IndexBmiAdapter.ItemViewHolder> {
    private final Context mContext;
    /**
     * This is the caller's list itself, not a copy, so changes to it need a notify call before the
     * view reflects them.
     */
    private final List<ChronicDiseaseBmi> mList;
    private OnItemLongClickListener mOnItemClickListener;

    public IndexBmiAdapter(Context context, List<ChronicDiseaseBmi> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int pos) {
        ChronicDiseaseBmi item = this.mList.get(pos);
        holder.bindData(item);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardGridItemBinding binding = CardGridItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemLongClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CardGridItemBinding binding;

        public ItemViewHolder(@NonNull CardGridItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position can be RecyclerView.NO_POSITION during pending updates and
                        // is forwarded unchanged.
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemLongClick(getBindingAdapterPosition());
                        return true;
                    }

                    return false;
                }
            });
        }

        void bindData(ChronicDiseaseBmi bmi) {
            binding.iconImage.setVisibility(
                    !TextUtils.isEmpty(bmi.getComment())
                            ? View.VISIBLE
                            : View.INVISIBLE
            );
            binding.valueText.setText(DateFormatter.format("HH:mm",bmi.getInputTime()));

            // Only the primary card is hidden. captionText visibility is left as the layout or a
            // previous bind set it, and its text is always filled below.
            binding.primaryCard.setVisibility(View.GONE);
            // Height comes first, then weight. For example, inputs 170 and 65 give the two
            // numbers, each passed through formatVietnameseNumber, joined by a slash with no
            // spaces.
            binding.captionText.setText(String.format("%s/%s",
                    AppUtils.formatVietnameseNumber(bmi.getInputHeight()),
                    AppUtils.formatVietnameseNumber(bmi.getInputWeight())));

            binding.footerText.setText(AppUtils.formatVietnameseNumber(bmi.getBmi()));
            if (!TextUtils.isEmpty(bmi.getColor())) {
                try {
                    // The stored color lacks the leading '#', so it is added here.
                    // Color.parseColor throws IllegalArgumentException on a malformed value; the
                    // catch only logs it, so the text and card colors from the previous bind stay.
                    int color = Color.parseColor("#" + bmi.getColor());
                    binding.footerText.setTextColor(color);
                    binding.subtitleText.setTextColor(color);
                    // Uses the same hue at alpha 30 of 255 for a faint tint. For example, color
                    // FF0000 gives argb(30, 255, 0, 0) behind red text.
                    binding.secondaryCard.setCardBackgroundColor(
                            Color.argb(30, Color.red(color), Color.green(color), Color.blue(color)));
                }
                catch (Exception ex) {
                    AppLogger.error(ex.getMessage());
                }

                // This sits outside the try, so the status still shows when the color fails to
                // parse.
                binding.subtitleText.setText(AppUtils.nullToEmpty(bmi.getStatus()));
            }
            else {
                // With no color, every value the colored branch sets is reset to its default, so a
                // recycled card does not keep a previous record's color.
                binding.footerText.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_dark));
                binding.subtitleText.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_dark));
                binding.subtitleText.setText(R.string.default_none);
                binding.secondaryCard.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.card_grid_item_bg));
            }
        }
    }
}
