/*
 * Lists patient records as RecyclerView rows with the patient's name, a short gender label with
 * the date of birth, and styling that depends on whether the record is the default one and whether
 * its row is selected. The adapter stores the selected row as an int position, with -1 meaning
 * none. setSelectedPosition changes that value without redrawing, so the caller must notify the
 * affected rows before the new styling appears. A row tap reports its position to the
 * OnItemClickListener and does not change the selection itself.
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
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.util.List;

import unnamed.DateFormatter;

import app.binding.CardItemBinding5;

import app.util.AppUtils;

public class PatientRecordAdapter extends RecyclerView.Adapter<PatientRecordAdapter.ItemViewHolder> {

    private final Context mContext;
    private final List<PatientRecord> mList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * A bound row's position is never below 0, so -1 matches no row and every row draws unselected
     * until a selection is stored.
     */
    private int selectedPosition = -1;


    public PatientRecordAdapter(@NonNull Context context, @NonNull List<PatientRecord> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PatientRecordAdapter.ItemViewHolder holder, int position) {
        PatientRecord item = mList.get(position);
        holder.bindData(item);
    }

    @NonNull
    @Override
    public PatientRecordAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CardItemBinding5 binding = CardItemBinding5.inflate(inflater, parent, false);
        return new PatientRecordAdapter.ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CardItemBinding5 binding;

        public ItemViewHolder(@NonNull CardItemBinding5 binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The position is read at tap time, so a recycled holder reports its current row, or
            // RecyclerView.NO_POSITION (-1) if it is no longer bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        /**
         * Chooses one of four looks from two flags: default record or not, and selected or not.
         * Each branch sets the badge visibility, the avatar border and the row background, so a
         * recycled row does not keep the look of its previous item.
         */
        private void updateItem(PatientRecord item) {
            if (item.isDefaultRecord()) {
                binding.tvDefault.setVisibility(View.VISIBLE);
                binding.tvDefault.setText(R.string.profile_main);

                // Selection is matched against the holder's current position, so the row drawn as
                // selected is whichever row sits at the stored index rather than a particular
                // record.
                if (selectedPosition == getBindingAdapterPosition()) {
                    binding.tvDefault.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    binding.tvDefault.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_g8_r8));
                    binding.layoutItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_48dp_divider_primary));
                    binding.ivAvatar.setBorderColor(ContextCompat.getColor(mContext, R.color.warm_gray_500));
                } else {
                    binding.tvDefault.setTextColor(ContextCompat.getColor(mContext, R.color.warm_gray_500));
                    binding.tvDefault.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_r8_c));
                    binding.ivAvatar.setBorderColor(ContextCompat.getColor(mContext, R.color.warm_gray_200));
                    binding.layoutItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_48dp_divider_gray));
                }
            } else {
                // The badge is hidden and its background cleared, so a recycled row that last
                // showed a default record does not keep the badge.
                binding.tvDefault.setVisibility(View.GONE);
                binding.tvDefault.setBackground(null);

                if (selectedPosition == getBindingAdapterPosition()) {
                    binding.ivAvatar.setBorderColor(ContextCompat.getColor(mContext, R.color.warm_gray_500));
                    binding.layoutItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_48dp_divider_primary));
                } else {
                    binding.ivAvatar.setBorderColor(ContextCompat.getColor(mContext, R.color.warm_gray_200));
                    binding.layoutItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_48dp_divider_gray));
                }
            }
        }

        public void bindData(PatientRecord item) {
            binding.tvName.setText(AppUtils.nullToEmpty(item.getPatientName()));
            // The stored date of birth is converted from the yyyy-MM-dd pattern to dd/MM/yyyy for
            // display.
            String patientDob = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", item.getPatientDob());
            // A true isPatientGender selects the short male label and false selects the short
            // female label. The row then reads as the label, " - ", and the converted date.
            String gender = mContext.getString(item.isPatientGender() ? R.string.all_male_short : R.string.all_female_short);
            binding.tvInfo.setText(String.format("%s - %s", gender, patientDob));
            updateItem(item);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
