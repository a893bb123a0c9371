/*
 * Shows a list of doctors as profile cards. Each card has the doctor's name, department, optional
 * title, first avatar image and an online or offline badge. A tap on the card reports its position
 * through onItemClick, and a tap on its leftRow area reports it through onAppointmentClick.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.R;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.List;

import unnamed.PlaceholderUtils;

import app.binding.ProfileCardBinding;

import app.util.AppUtils;

public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.ItemViewHolder> {
    private final Context mContext;
    private final List<Doctor> mList;
    private OnItemClickListener mOnItemClickListener;

    public DoctorAdapter(Context context, List<Doctor> list) {
        this.mContext = context;
        this.mList = list;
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
        ProfileCardBinding binding = ProfileCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * onItemClick fires for taps on the card's root; leftRow has its own listener, so taps there
     * go to onAppointmentClick instead.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onAppointmentClick(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ProfileCardBinding binding;

        public ItemViewHolder(@NonNull ProfileCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position can be NO_POSITION if the row is being removed; it is
                        // passed on without a check.
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });

            binding.leftRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onAppointmentClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        public void bindData(Doctor doctor) {
            // Stays empty when there is no specialization, so a recycled row never keeps the
            // previous doctor's department.
            String date = "";
            if (doctor.getSpecialization() != null) {
                // Joins the department label and the specialization name with a space. For
                // example, the label "Department" and the name "Cardiology" give "Department
                // Cardiology".
                date = String.format("%s %s", mContext.getString(R.string.department), AppUtils.nullToEmpty(doctor.getSpecialization().getSpecializationName()));
            }
            binding.dateText.setText(date);

            binding.statusText.setText(AppUtils.nullToEmpty(doctor.getDoctorName()));
            String title = "";
            if (doctor.getTitle() != null) {
                title =  AppUtils.nullToEmpty(doctor.getTitle().getTitleName());
            }
            // The title row is shown only for a non-empty title name. A missing title object or a
            // missing name hides the whole row.
            if (!TextUtils.isEmpty(title)) {
                binding.roleText.setText(title);
                binding.rightRow.setVisibility(View.VISIBLE);
            } else {
                binding.rightRow.setVisibility(View.GONE);
            }

            // Only the first avatar entry is loaded, cast to Image, and thumbnail(0.5f) shows a
            // half-size version while the full image loads. A null or empty avatar list sets the
            // grey placeholder directly, without a Glide request.
            if (doctor.getAvatar() != null && !doctor.getAvatar().isEmpty()) {
                Glide.with(mContext)
                        .load(((Image) doctor.getAvatar().get(0)).getLink())
                        .apply(new RequestOptions()
                                .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                                .error(R.drawable.round_grey_placeholder))
                        .thumbnail(0.5f)
                        .into(binding.avatar);
            } else {
                binding.avatar.setImageResource(R.drawable.round_grey_placeholder);
            }

            // Both the status text and the badge image are set in either branch, so a recycled row
            // always reflects the current doctor.
            if (doctor.isOnlineDr()) {
                binding.nameText.setText(R.string.status_online);
                binding.badge.setImageResource(R.drawable.online_badge);
            } else {
                binding.nameText.setText(R.string.status_offline);
                binding.badge.setImageResource(R.drawable.offline_badge);
            }
        }
    }
}
