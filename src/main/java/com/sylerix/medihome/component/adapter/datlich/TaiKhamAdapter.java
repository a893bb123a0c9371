/*
 * Lists TaiKham follow-up appointments as SummaryCardBinding cards showing the site, a formatted
 * date, notes, the patient name, and a label and colours that depend on whether the appointment
 * day is before, on or after today. The reference day is computed once in the constructor and kept
 * in now, so every bind compares against the same day-only value. Row taps are reported to the
 * shared OnItemClickListener by binding-adapter position.
 */
package com.sylerix.medihome.component.adapter.datlich;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.response.datlich.TaiKham;

import java.util.List;

import app.binding.SummaryCardBinding;
import unnamed.DateFormatter;
import app.util.AppUtils;

public class TaiKhamAdapter extends RecyclerView.Adapter<TaiKhamAdapter.ItemViewHolder> {

    private final Context mContext;
    private final List<TaiKham> mList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Today's date with the time of day dropped, made by formatting today as yyyy-MM-dd and
     * parsing it back. It is not refreshed, so an adapter kept past midnight still compares
     * against the day it was created.
     */
    private long now;

    public TaiKhamAdapter(Context mContext, List<TaiKham> mList) {
        this.mContext = mContext;
        this.mList = mList;
        now = DateFormatter.parse("yyyy-MM-dd", DateFormatter.format("yyyy-MM-dd")).getTimeInMillis();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TaiKhamAdapter.ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @NonNull
    @Override
    public TaiKhamAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SummaryCardBinding binding = SummaryCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TaiKhamAdapter.ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        SummaryCardBinding binding;

        ItemViewHolder(@NonNull SummaryCardBinding binding) {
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
        }

        void bindData(TaiKham data) {
            // The stored yyyy-MM-dd date is reformatted as weekday plus dd/MM/yyyy for display.
            String date = DateFormatter.convert("yyyy-MM-dd", "E, dd/MM/yyyy", data.getDateOfAppointment());
            String patientName = "";
            if (data.getPatientRecord() != null) {
                patientName = AppUtils.nullToEmpty(data.getPatientRecord().getPatientName());
            }

            binding.fifthLabel.setText(patientName);
            // Null or empty notes fall back to a fixed string resource.
            binding.secondLabel.setText(!TextUtils.isEmpty(data.getNotes()) ? data.getNotes() : mContext.getString(2131887021));

            // Parsed with the same pattern as now, so both values are whole days and equality
            // means the appointment is today.
            long aptTime = DateFormatter.parse("yyyy-MM-dd", data.getDateOfAppointment()).getTimeInMillis();

            // There are three cases: now greater means the day has passed, now smaller means it is
            // upcoming, and equal means it is today. For example, with the adapter built on day
            // 10, an appointment on day 9 takes the first branch, day 11 the second and day 10 the
            // third.
            if (now > aptTime) {
                binding.fourthLabel.setText(2131887369);
                binding.fourthLabel.setTextColor(ContextCompat.getColor(mContext, 2131099947));
                binding.card.setCardBackgroundColor(ContextCompat.getColor(mContext, 2131099692));
            } else {
                // Each branch sets the label, its colour and the card background, so recycled
                // cards never mix the styles of two states.
                if (now < aptTime) {
                    binding.fourthLabel.setText(2131887372);
                    binding.fourthLabel.setTextColor(ContextCompat.getColor(mContext, 2131099716));
                    binding.card.setCardBackgroundColor(ContextCompat.getColor(mContext, 2131100869));
                } else {
                    binding.fourthLabel.setText(2131887371);
                    binding.fourthLabel.setTextColor(ContextCompat.getColor(mContext, 2131099931));
                    binding.card.setCardBackgroundColor(ContextCompat.getColor(mContext, 2131100013));
                }
            }

            binding.thirdLabel.setText(date);
            binding.firstLabel.setText(AppUtils.nullToEmpty(data.getSiteName()));
        }
    }
}
