/*
 * Shows patient records as selectable cards in a RecyclerView, binding the PatientRecord inside
 * each PatientRecordDto into an inflated CardItemBinding2. The adapter holds the caller's list,
 * the two click listeners, the selected row index and a flag for the covid badge, and each view
 * holder reads these outer fields at bind time and at click time. bindData fills in the name,
 * gender and birth date, sets per-row transition names and the visibility of the more button, then
 * calls updateItem for the default tag, the selection styling and the covid badge. The setters
 * only change state, so rows show the new state once they are rebound.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickTransitionListener;
import com.sylerix.medihome.component.listener.OnMoreClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;

import java.util.List;

import unnamed.DateFormatter;

import app.binding.CardItemBinding2;

import app.util.AppUtils;

public class PatientRecordDtoAdapter extends RecyclerView.Adapter<PatientRecordDtoAdapter.ItemViewHolder> {
    /**
     * Used for every colour, drawable and string lookup during binding.
     */
    private final Context mContext;
    private OnItemClickTransitionListener mOnItemClickListener;
    private OnMoreClickListener mOnMoreClickListener;
    /**
     * -1 never equals a real adapter position, so no row is highlighted until setSelectedPosition
     * is called.
     */
    private int selectedPosition = -1;
    private boolean showCovidStatus = false;

    /**
     * The list passed in is kept, not copied, so the caller's later edits show through
     * getItemCount and onBindViewHolder and need a matching notify call.
     */
    private final List<PatientRecordDto> mList;

    public PatientRecordDtoAdapter(Context context, List<PatientRecordDto> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Only the PatientRecord inside the DTO reaches the holder; no other DTO field is shown.
        holder.bindData(mList.get(position).getPatientRecord());
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the root's layout params resolve against it.
        CardItemBinding2 binding = CardItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickTransitionListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        mOnMoreClickListener = listener;
    }

    /**
     * No notify call here, so the highlight moves only when the old and new rows are rebound, for
     * example with notifyItemChanged on both.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Like the selection, this takes effect only on rows bound after the change.
     */
    public void setShowCovidStatus(boolean showCovidStatus) {
        this.showCovidStatus = showCovidStatus;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CardItemBinding2 binding;

        public ItemViewHolder(@NonNull CardItemBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;

            // A click on the whole card passes its three views so the listener can run a
            // shared-element transition using the names set in bindData.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // getBindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while the
                        // row is being removed, and that value is passed on as it is.
                        mOnItemClickListener.onItemClick(
                                getBindingAdapterPosition(),
                                new View[]{
                                        binding.linearLayout,
                                        binding.imageView,
                                        binding.itemText
                                }
                        );
                    }
                }
            });

            // The more button reports only the position, and bindData hides it unless a more
            // listener was set before the row was bound.
            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnMoreClickListener != null) {
                        mOnMoreClickListener.onMoreClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        /**
         * Each branch sets its view both ways because holders are recycled and would otherwise
         * keep the look of the previous record.
         */
        private void updateItem(PatientRecord record) {
            // Check default
            binding.textTitle.setVisibility(record.isDefaultRecord() ? View.VISIBLE : View.GONE);

            // Check selected
            if (PatientRecordDtoAdapter.this.selectedPosition == getAdapterPosition()) {
                // Selected row gets the primary border and the selected background; all other rows
                // get the smoke border and the plain card background.
                binding.imageView.setBorderColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                binding.linearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_item_selected));
            } else {
                binding.imageView.setBorderColor(ContextCompat.getColor(mContext, R.color.smoke));
                binding.linearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.background_card));
            }

            // Show covid status
            if (PatientRecordDtoAdapter.this.showCovidStatus) {
                // A missing covid object and a missing status both give null, which skips the
                // switch and hides the badge below.
                String covidStatus = record.getPatientCovid() != null ? record.getPatientCovid().getStatus() : null;
                if (covidStatus != null) {
                    binding.textDetail.setVisibility(View.VISIBLE);
                    // A known status picks the label, text colour and background, e.g. "PENDING"
                    // shows the pending label in orange_dark. Any other string reaches default and
                    // hides the badge.
                    switch (covidStatus) {
                        case "CANCELLED":
                            binding.textDetail.setText(R.string.label_status_covid_canceled);
                            binding.textDetail.setTextColor(ContextCompat.getColor(mContext, R.color.tomato));
                            binding.textDetail.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_rectangle_canceled_patient));
                            break;

                        case "PENDING":
                            binding.textDetail.setText(R.string.label_status_covid_pending);
                            binding.textDetail.setTextColor(ContextCompat.getColor(mContext, R.color.orange_dark));
                            binding.textDetail.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_rectangle_pending_patient));
                            break;

                        case "ON_TREATMENT":
                            binding.textDetail.setText(R.string.label_status_covid_treatment);
                            binding.textDetail.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                            binding.textDetail.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_rectangle_treatment_patient));
                            break;

                        case "COMPLETED":
                            binding.textDetail.setText(R.string.label_status_covid_finished);
                            binding.textDetail.setTextColor(ContextCompat.getColor(mContext, R.color.danube));
                            binding.textDetail.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_rectangle_finished_patient));
                            break;

                        default:
                            binding.textDetail.setVisibility(View.GONE);
                            break;
                    }
                    // Returning here keeps the badge as the switch left it; every other path falls
                    // through and hides it.
                    return;
                }
            }
            // Reached when the flag is off or the status is null.
            binding.textDetail.setVisibility(View.GONE);
        }

        public void bindData(PatientRecord record) {
            // The position suffix makes each row's transition names unique in the list, so a
            // transition can target the clicked views. They are rewritten on every bind because a
            // recycled holder moves to a new position.
            binding.linearLayout.setTransitionName("layoutContainer" + getAdapterPosition());
            binding.imageView.setTransitionName("imgAvatar" + getAdapterPosition());
            binding.itemText.setTransitionName("tvTitle" + getAdapterPosition());

            binding.itemText.setText(AppUtils.nullToEmpty(record.getPatientName()));

            String date = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", record.getPatientDob());
            // true from isPatientGender selects the male label and false the female label.
            String gender = mContext.getString(record.isPatientGender() ? R.string.label_male : R.string.label_female);

            // Subtitle is the gender label, " - ", then the birth date returned by
            // DateFormatter.convert for the given input and output patterns.
            binding.textSubtitle.setText(
                    String.format(
                            "%s - %s",
                            gender,
                            date
                    )
            );

            // The button shows only when a more listener is set and the record is neither the
            // default one nor chronic-shared. Rows bound before the listener was set stay hidden
            // until they are rebound.
            binding.actionButton.setVisibility(mOnMoreClickListener != null && !record.isDefaultRecord() && !record.isChronicShared() ?
                    View.VISIBLE : View.GONE);

            // Called last so the default tag, selection styling and badge are applied after the
            // text fields.
            updateItem(record);
        }
    }
}
