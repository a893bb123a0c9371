/*
 * Shows special-service detail rows, each with a note, an item name, a coloured type tag and
 * either a price or, in my-detail mode, a progress badge and a last-updated date. The adapter
 * keeps the caller's list and a mode flag. bindData reads that flag on every bind, so a change
 * made through setMyDetail only shows on rows bound afterwards, for example after a notify call.
 * Row clicks reach the optional listener as adapter positions, not items.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FourTextBinding;
import app.util.AppUtils;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.special.SpecialServiceDetail;
import com.sylerix.medihome.data.model.response.special.SpecialServiceDetailSequence;

import java.util.List;

import unnamed.DateFormatter;

public class SpecialServiceItemAdapter extends RecyclerView.Adapter<SpecialServiceItemAdapter.ItemViewHolder> {

    /**
     * Used in bindData to resolve tag drawables, progress strings and text colours.
     */
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Assigned directly in the constructor and never copied, so the item count and the bound rows
     * follow whatever the caller's list holds at bind time.
     */
    private final List<SpecialServiceDetail> mList;
  /**
   * Filled with the progress label, the completed count and the total, so 2 of 4 completed becomes
   * "label (2/4)".
   */
  private static   final String FORMAT_PROGRESS = "%s (%s/%s)";
    /**
     * False, the default, puts the price in firstText. True puts the last-updated date there and
     * turns thirdText into a progress badge.
     */
    private boolean isMyDetail = false;
    public SpecialServiceItemAdapter(Context context, List<SpecialServiceDetail> items) {
        this.mContext = context;
        this.mList = items;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Only stores the flag and calls no notify method, so rows already on screen keep their old
     * layout until they are bound again.
     */
    public void setMyDetail(boolean myDetail) {
        isMyDetail = myDetail;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // Inflated against the parent for its layout params but not attached, since RecyclerView
       // adds the row view itself.
       FourTextBinding binding = FourTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        FourTextBinding binding;

        public ItemViewHolder(@NonNull FourTextBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
            // The listener is set once per holder when it is created, not on each bind. The
            // position is read at click time through getBindingAdapterPosition, so a holder reused
            // for another row still reports the row it currently shows.
            itemView.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        /**
         * Holders are reused for other items, so each branch below sets visibility and content
         * explicitly instead of relying on the previous state.
         */
        public void bindData(SpecialServiceDetail item) {
            binding.thirdText.setText(AppUtils.nullToEmpty(item.getNote()));
            binding.secondText.setText(AppUtils.nullToEmpty(item.getItemName()));
            // Only the three listed type values show a tag, each with its own string and
            // background. Any other value hides the tag with GONE, so a reused row does not keep
            // the tag of an earlier item.
            switch (AppUtils.nullToEmpty(item.getType())){
                case "HOMECARE_SERVICE":
                    binding.fourthText.setVisibility(View.VISIBLE);
                    binding.fourthText.setText(R.string.text_special_homecare_service);
                    binding.fourthText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_tag_homecare_service));
                    break;
                case "ONLINE_SERVICE":
                    binding.fourthText.setVisibility(View.VISIBLE);
                    binding.fourthText.setText(R.string.text_special_online_service);
                    binding.fourthText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_tag_online_service));
                    break;
                case "OFFLINE_SERVICE":
                    binding.fourthText.setVisibility(View.VISIBLE);
                    binding.fourthText.setText(R.string.text_special_offline_service);
                    binding.fourthText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_tag_offline_service));
                    break;
                default:
                    binding.fourthText.setVisibility(View.GONE);
            }

            // Price mode joins the formatted amount and the currency with a single space.
            if(!isMyDetail) {
                binding.firstText.setText(String.format("%s %s",
                        AppUtils.formatVietnameseNumber(item.getCalculatedAmount()),
                        AppUtils.nullToEmpty(item.getCurrency())
                ));
            }else {
                // count is the number of sequences; progress is how many of them are completed.
                int count = 0;
                int progress = 0;
                // A null list and an empty list both leave count at 0.
                if(item.getPatientSelteNixDetailImplements() != null && !item.getPatientSelteNixDetailImplements().isEmpty()) {
                    count = item.getPatientSelteNixDetailImplements().size();
                }
                if(count > 0) {
                    for(SpecialServiceDetailSequence sequence : item.getPatientSelteNixDetailImplements()) {
                        // The status must equal "COMPLETED" exactly, case included. Null statuses
                        // are skipped, not counted.
                        if(sequence.getStatus() != null && sequence.getStatus().equals("COMPLETED")) {
                            progress++;
                        }
                    }
                }
                // With no sequences the badge is hidden. In this mode thirdText never shows the
                // note set at the top of bindData, because it is either hidden or overwritten.
                if(count == 0) {
                    binding.thirdText.setVisibility(View.GONE);
                } else {
                    binding.thirdText.setVisibility(View.VISIBLE);
                    // There are three states: none completed is grey, all completed is green,
                    // anything between is yellow. Example: 4 sequences with 2 completed matches
                    // neither 0 nor 4, so it takes the yellow branch and reads "(2/4)" after the
                    // label.
                    if(progress == 0) {
                        binding.thirdText.setText(String.format(FORMAT_PROGRESS,
                                mContext.getString(R.string.value_progress_0),
                                progress,
                                count));
                        binding.thirdText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_0));
                        binding.thirdText.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray4));
                    } else if(progress == count) {
                        binding.thirdText.setText(String.format(FORMAT_PROGRESS,
                                mContext.getString(R.string.value_progress_100),
                                progress,
                                count));
                        binding.thirdText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_100));
                        binding.thirdText.setTextColor(ContextCompat.getColor(mContext, R.color.color_green4));
                    } else {
                        binding.thirdText.setText(String.format(FORMAT_PROGRESS,
                                mContext.getString(R.string.value_progress_25_50_75),
                                progress,
                                count));
                        binding.thirdText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_25_50_75));
                        binding.thirdText.setTextColor(ContextCompat.getColor(mContext, R.color.color_yellow3));
                    }
                }
                // The date is passed with "yyyy-MM-dd" as its input pattern and "dd/MM/yyyy" as
                // its output pattern. A null or empty date gives empty text rather than calling
                // the converter.
                String date = item.getLastUpdatedDate();
                binding.firstText.setText(!TextUtils.isEmpty(date) ? DateFormatter.convert("yyyy-MM-dd",
                        "dd/MM/yyyy", date) : "");
            }
        }
    }
}
