/*
 * Shows a list of Doctor entries as RecyclerView rows built from ProfileHeaderBinding, each with a
 * display name, an avatar loaded through Glide and a background that marks at most one selected
 * row. The caller owns both the list and the selection. It gets clicks through
 * OnItemClickListener, which keeps a tap on the whole row apart from a tap on the action button.
 * It then calls setSelectedPosition, which rebinds the old and new rows so bindData repaints their
 * backgrounds.
 */
package com.sylerix.medihome.component.adapter.datlich;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.data.model.response.datlich.Doctor;

import java.util.List;

import app.binding.ProfileHeaderBinding;
import unnamed.PlaceholderUtils;
import app.util.AppUtils;

public class DoctorHorizontalAdapter extends RecyclerView.Adapter<DoctorHorizontalAdapter.ItemViewHolder> {

    private final Context mContext;
    private final List<Doctor> mList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Adapter position of the highlighted row, where -1 means none is selected; bindData compares
     * it with each holder's current position to pick the background.
     */
    private int selectedPosition = -1;

    public DoctorHorizontalAdapter(Context context, List<Doctor> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorHorizontalAdapter.ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @NonNull
    @Override
    public DoctorHorizontalAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ProfileHeaderBinding binding = ProfileHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DoctorHorizontalAdapter.ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setSelectedPosition(int position) {
        // The previous row is repainted only when one exists, since -1 has nothing to clear. For
        // example, moving from 2 to 5 rebinds row 2 with the plain colour and row 5 with the
        // highlight drawable.
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ProfileHeaderBinding binding;

        ItemViewHolder(@NonNull ProfileHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // A row tap and an action-button tap go to separate callbacks, both
                        // carrying the holder's current adapter position.
                        mOnItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });

            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onProfileClick(getAdapterPosition());
                    }
                }
            });
        }

        void bindData(Doctor data) {
            // The name shown comes from AppUtils.getDisplayNameOrDefault, so a missing doctor name
            // still yields the text that helper supplies.
            binding.nameText.setText(AppUtils.getDisplayNameOrDefault(mContext, data.getDoctorName()));

            // Both branches set a background, so a recycled view never carries the highlight over
            // to another doctor.
            if (selectedPosition == getAdapterPosition()) {
                binding.container.setBackground(ContextCompat.getDrawable(mContext, 2131231042));
            } else {
                binding.container.setBackgroundColor(ContextCompat.getColor(mContext, 2131100823));
            }

            // Only the first avatar entry is loaded. A null or empty avatar list shows the same
            // fallback image that Glide uses when a load fails.
            if(data.getAvatar() != null && !data.getAvatar().isEmpty()) {
                Glide.with(mContext)
                        .load(data.getAvatar().get(0).getLink())
                        .apply(new RequestOptions()
                                .placeholder(PlaceholderUtils.getPlaceholder(mContext))
                                .error(2131231195))
                        .thumbnail(0.5f)
                        .into(binding.avatar);
            } else {
                binding.avatar.setImageResource(2131231195);
            }
        }
    }

    /**
     * Callbacks keep the row itself apart from its action button, so the caller can select a
     * doctor or open a profile from the same row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onProfileClick(int position);
    }
}
