/*
 * Renders HenKham appointments as CardInfoBinding cards, with the header, subtitle, patient and
 * doctor lines and status styling all chosen in bindData from the appointment type, payment state
 * and status. The adapter holds the application context for resources and the activity, whose
 * fragment manager hosts a QR code bottom sheet. A tap on the card goes to an
 * OnItemClickTransitionListener together with the card view, whose transition name is unique per
 * position. A tap on the photo or the patient text resolves a QR payload through getDataQr and
 * passes it to showQrBottomSheet.
 */
package com.sylerix.medihome.component.adapter.datlich;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.component.bottomsheet.QrCodeBottomSheet;
import com.sylerix.medihome.component.listener.OnItemClickTransitionListener;
import com.sylerix.medihome.data.model.response.datlich.HenKham;

import java.util.List;

import app.binding.CardInfoBinding;
import unnamed.AppLogger;
import unnamed.DateFormatter;
import app.util.AppUtils;

public class HenKhamAdapter extends RecyclerView.Adapter<HenKhamAdapter.ItemViewHolder> {

    private final Context mContext;
    private final AppCompatActivity mActivity;
    private final List<HenKham> mList;
    private OnItemClickTransitionListener mOnItemClickListener;

    public HenKhamAdapter(AppCompatActivity activity, List<HenKham> mList) {
        // The application context serves resources and colours. The activity is kept as well,
        // because showing the bottom sheet needs its support fragment manager.
        this.mContext = activity.getApplicationContext();
        this.mActivity = activity;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HenKhamAdapter.ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @NonNull
    @Override
    public HenKhamAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardInfoBinding binding = CardInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickTransitionListener listener) {
        mOnItemClickListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        CardInfoBinding binding;

        ItemViewHolder(@NonNull CardInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The card view is passed with the position so the listener can run a
                        // shared-element transition using the transition name that bindData sets.
                        mOnItemClickListener.onItemClick(getAdapterPosition(), binding.infoCard);
                    }
                }
            });

            // The photo and the patient-name text open the same QR sheet for the row's current
            // binding position.
            binding.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = getDataQr(getBindingAdapterPosition());
                    showQrBottomSheet(data);
                }
            });

            binding.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = getDataQr(getBindingAdapterPosition());
                    showQrBottomSheet(data);
                }
            });
        }

        /**
         * Prefers the appointment's own QR code and falls back to the patient record code. It
         * returns null for NO_POSITION or when neither exists; for example, an empty qrcode with a
         * null patient record gives null.
         */
        private String getDataQr(int pos) {
            String data = null;
            if (pos == RecyclerView.NO_POSITION) {
                return data;
            }
            if (!TextUtils.isEmpty(mList.get(pos).getQrcode())) {
                data = mList.get(pos).getQrcode();
            } else if (mList.get(pos).getPatientRecord() != null) {
                data = mList.get(pos).getPatientRecord().getCode();
            }
            return data;
        }

        private void showQrBottomSheet(String data) {
            // A null or empty payload shows nothing, so a tap on a row without any code is simply
            // ignored.
            if (TextUtils.isEmpty(data)) {
                return;
            }

            // Any exception from creating or showing the sheet is logged and swallowed here
            // instead of escaping the click handler.
            try {
                QrCodeBottomSheet
                        .newInstance(data)
                        .show(mActivity.getSupportFragmentManager(), null);
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
            }
        }

        void bindData(HenKham data) {

            // The type check is null-safe and ignores case. Any other type, including null, takes
            // the on-site branch, which shows the site name.
            boolean isOnline = data.getAppointmentType() != null && data.getAppointmentType().equalsIgnoreCase("ONLINE");
            if (isOnline) {
                // Unpaid online appointment that is still pending or in progress
                boolean isAwaitingPayment = !data.isPaymentStatus() && ("PENDING".equals(data.getStatus()) || "IN_PROGRESS".equals(data.getStatus()));
                if (isAwaitingPayment) {
                    binding.iconImage.setImageResource(2131231412);
                    binding.titleText.setText(2131887473);
                    binding.titleText.setTextColor(ContextCompat.getColor(mContext, 2131099913));
                } else {
                    // This branch covers paid online appointments and unpaid ones in any status
                    // other than PENDING or IN_PROGRESS, such as an unpaid COMPLETED one.
                    binding.iconImage.setImageResource(2131231238);
                    binding.titleText.setText(2131887062);
                    binding.titleText.setTextColor(ContextCompat.getColor(mContext, 2131099778));
                }
            } else {
                binding.iconImage.setImageResource(2131231256);
                binding.titleText.setText(AppUtils.nullToEmpty(data.getSiteName()));
                binding.titleText.setTextColor(ContextCompat.getColor(mContext, 2131099787));
            }

            // The transition name includes the binding position, for example cardStatus3, so each
            // card is distinct for the transition started from the click listener.
            binding.infoCard.setTransitionName("cardStatus" + getBindingAdapterPosition());

            // Fields default to empty strings so a recycled card never keeps text from an earlier
            // appointment when a value is missing.
            String subtitle = "";
            String status = "";
            String patientName = "";
            if (data.getPatientRecord() != null) {
                patientName = AppUtils.nullToEmpty(data.getPatientRecord().getPatientName());
            }
            if (data.getTimeTablePeriod() != null) {
                // The subtitle uses the period's start time as hour:minute followed by weekday and
                // dd/MM/yyyy; it stays empty when there is no time-table period.
                subtitle = DateFormatter.format("HH:mm - E, dd/MM/yyyy", data.getTimeTablePeriod().getPeriodStartTime());
            }
            status = AppUtils.nullToEmpty(data.getStatus());

            binding.subtitleText.setText(subtitle);
            // The status string is placed in dateText, which bindAppointmentStatus receives below
            // together with the card.
            binding.dateText.setText(status);

            binding.statusText.setText(patientName);

            // The doctor row is hidden when there is no doctor or the name is empty. Otherwise it
            // is shown, with the display name in priceText.
            if(data.getDoctor() != null && !TextUtils.isEmpty(data.getDoctor().getDoctorName())) {
                binding.topLayout.setVisibility(View.VISIBLE);
                String doctorName = AppUtils.getDisplayNameOrDefault(mContext, data.getDoctor().getDoctorName());
                binding.priceText.setText(doctorName);
            } else {
                binding.topLayout.setVisibility(View.GONE);
            }

            // Called after all text is set, passing the status (empty when null), the card and the
            // status view for status-dependent styling.
            AppUtils.bindAppointmentStatus(mContext, AppUtils.nullToEmpty(data.getStatus()), binding.infoCard, binding.dateText);
        }
    }
}
