/*
 * Renders patient records as cards showing name, gender and birth date, a default-record marker, a
 * selection highlight and a chronic status badge. Row taps go to an OnItemClickListener and taps
 * on the badge image go to an OnMoreClickListener, both reported by adapter position. Selection is
 * a single index held in selectedPosition, and rows compare it against their own position when
 * bound. bindData fills the text and then updateItem sets the visibility and colours of the views
 * that depend on the record's state, so a reused holder does not keep leftovers from a previous
 * record.
 */
package com.sylerix.medihome.component.adapter.chronic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.component.listener.OnMoreClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.util.List;

import app.binding.CardItemBinding5;

import app.util.AppUtils;

import unnamed.DateFormatter;

public class TelleVanAdapter extends RecyclerView.Adapter<TelleVanAdapter.ItemViewHolder> {
    private final List<PatientRecord> mList;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnMoreClickListener mOnMoreClickListener;
    /**
     * Starts at -1 so no bound row matches it until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public TelleVanAdapter(Context context, List<PatientRecord> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        PatientRecord item = mList.get(position);
        holder.bindData(item);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardItemBinding5 binding = CardItemBinding5.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CardItemBinding5 binding;

        public ItemViewHolder(@NonNull CardItemBinding5 binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
            // The badge acts as a more button. Its listener gets the position at click time, which
            // may be NO_POSITION (-1).
            binding.badgeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMoreClickListener != null) {
                        mOnMoreClickListener.onMoreClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        /**
         * The more button appears only if a more listener was set before this bind and the record
         * is not shared, so both conditions are evaluated again on every bind.
         */
        public void bindData(PatientRecord item) {
            // Case display more button
            if (mOnMoreClickListener != null && !item.isChronicShared()) {
                binding.badgeImage.setVisibility(View.VISIBLE);
            } else {
                binding.badgeImage.setVisibility(View.GONE);
            }

            // Title data
            binding.dateText.setText(AppUtils.nullToEmpty(item.getPatientName()));

            // Converts the stored yyyy-MM-dd birth date into dd/MM/yyyy order for display.
            String dob = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", item.getPatientDob());
            // A true isPatientGender selects the male string and false selects the female one. The
            // title then reads gender, a dash, and the converted birth date.
            String gender = mContext.getString(item.isPatientGender() ? R.string.gender_male : R.string.gender_female);
            binding.titleText.setText(String.format("%s - %s", gender, dob));

            // Selection and status
            updateItem(item);
        }

        /**
         * Sets every state-driven view in both branches, so the previous record's badge, highlight
         * or star never survives holder reuse.
         */
        private void updateItem(PatientRecord item) {
            // Default record
            binding.arrowImage.setVisibility(item.isDefaultRecord() && !item.isChronicShared() ? View.VISIBLE : View.GONE);
            // Highlight the selected item
            if (selectedPosition == getAdapterPosition()) {
                // selectedPosition is a position, not a record, so it has to be updated when rows
                // above it are inserted or removed if the highlight is to stay on the same record.
                binding.avatarImage.setBorderColor(ContextCompat.getColor(mContext, R.color.default_blue));
                binding.infoLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.card_background_selected));
            } else {
                binding.avatarImage.setBorderColor(ContextCompat.getColor(mContext, R.color.black_alpha));
                binding.infoLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.card_background));
            }

            // Handle shared status
            if (item.isChronicShared()) {
                // A shared record always shows the share badge and ignores chronicStatus entirely.
                binding.subtitleText.setVisibility(View.VISIBLE);
                binding.subtitleText.setText(R.string.share_text);
                binding.subtitleText.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                binding.subtitleText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.share_button_background));
                binding.thumbnailImage.setVisibility(View.GONE);
            } else {
                // Status 1 shows the pending badge in amber, 2 shows the review badge in purple, 3
                // hides the badge and shows a star thumbnail, and any other value hides both.
                switch (item.getChronicStatus()) {
                    case 1:
                        binding.subtitleText.setVisibility(View.VISIBLE);
                        binding.subtitleText.setText(R.string.pending_text);
                        binding.subtitleText.setTextColor(ContextCompat.getColor(mContext, R.color.amber_500));
                        binding.subtitleText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_background_1));
                        break;

                    case 2:
                        binding.subtitleText.setVisibility(View.VISIBLE);
                        binding.subtitleText.setText(R.string.review_text);
                        binding.subtitleText.setTextColor(ContextCompat.getColor(mContext, R.color.purple_500));
                        binding.subtitleText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_background_2));
                        break;

                    case 3:
                        binding.subtitleText.setVisibility(View.GONE);
                        binding.thumbnailImage.setVisibility(View.VISIBLE);
                        binding.thumbnailImage.setImageResource(R.drawable.star_icon);
                        // Returns early so the thumbnail hide after the switch is skipped and the
                        // star stays visible.
                        return;

                    default:
                        binding.subtitleText.setVisibility(View.GONE);
                        break;
                }
                // Reached from cases 1, 2 and default, clearing a star left on this reused holder
                // by an earlier status-3 record.
                binding.thumbnailImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Read on each tap, so it can be set at any time.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Besides handling taps, this listener decides the badge visibility in bindData, so setting it
     * after rows are bound shows the more buttons only once those rows are rebound.
     */
    public void setOnMoreClickListener(OnMoreClickListener listener) {
        mOnMoreClickListener = listener;
    }

    /**
     * Only stores the index and makes no notify call, so the caller has to refresh the old and new
     * rows before the highlight moves.
     */
    public void setSelectedPosition(int i) {
        selectedPosition = i;
    }
}
