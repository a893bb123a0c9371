/*
 * Shows a list of doctor ratings, one row per DoctorRating, with the patient's name, the comment
 * and a star bar. The adapter keeps the list it was given as the same reference, so the row count
 * and binding read that list live, and callers that change it must notify the adapter themselves.
 * Row taps go to one listener set with setOnItemClickListener, which receives the row position.
 * The listener is read at click time, so it can be set or replaced after rows exist.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.DoctorRating;

import java.util.List;

import app.binding.RatingItemBinding;

import app.util.AppUtils;

public class DoctorRatingAdapter extends RecyclerView.Adapter<DoctorRatingAdapter.ItemViewHolder> {
    private final List<DoctorRating> mList;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public DoctorRatingAdapter(Context mContext, List<DoctorRating> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
        RatingItemBinding binding = RatingItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        RatingItemBinding binding;

        public ItemViewHolder(@NonNull RatingItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The click handler is attached once per holder, not on every bind, and reads the
            // position when tapped, so a recycled row reports where it now sits.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });

            // Disabled so the stars only display the score and a touch cannot change it.
            binding.rating.setEnabled(false);
        }

        public void bindData(DoctorRating doctorRating) {
            // A rating with no patient record clears the name line, so a recycled row never keeps
            // the previous patient's name.
            binding.subtitleText.setText((doctorRating.getPatientRecord() != null) ? AppUtils.nullToEmpty(doctorRating.getPatientRecord().getPatientName()) : "");
            binding.titleText.setText(AppUtils.nullToEmpty(doctorRating.getComment()));
            binding.rating.setRating(doctorRating.getPoint());
        }
    }
}
