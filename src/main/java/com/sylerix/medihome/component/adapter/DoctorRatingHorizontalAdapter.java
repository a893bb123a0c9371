/*
 * Binds doctor ratings into horizontally laid out cards, each showing the patient's name, the
 * comment text and a read-only star bar. The list passed in is kept as the same reference, so
 * getItemCount and onBindViewHolder reflect its current contents, and any change to it needs a
 * notify call from the caller. One click listener, settable at any time, receives the tapped
 * card's adapter position.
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

import binding.HorizontalRatingItemBinding;

import app.util.AppUtils;

public class DoctorRatingHorizontalAdapter extends RecyclerView.Adapter<DoctorRatingHorizontalAdapter.ItemViewHolder> {
    private final List<DoctorRating> mList;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public DoctorRatingHorizontalAdapter(Context mContext, List<DoctorRating> mList) {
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
        HorizontalRatingItemBinding binding = HorizontalRatingItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        HorizontalRatingItemBinding binding;

        public ItemViewHolder(@NonNull HorizontalRatingItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Registered once when the holder is built; the position is read at tap time, so a
            // recycled card reports its current place in the list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });

            // Turning the bar off keeps it display-only, so a touch cannot alter the shown score.
            binding.ratingBar.setEnabled(false);
        }

        public void bindData(DoctorRating doctorRating) {
            // When the patient record is missing the name line is set to an empty string, so a
            // recycled card never keeps the previous patient's name.
            binding.nameText.setText((doctorRating.getPatientRecord() != null) ? AppUtils.nullToEmpty(doctorRating.getPatientRecord().getPatientName()) : "");
            binding.commentText.setText(AppUtils.nullToEmpty(doctorRating.getComment()));
            binding.ratingBar.setRating(doctorRating.getPoint());
        }
    }
}
