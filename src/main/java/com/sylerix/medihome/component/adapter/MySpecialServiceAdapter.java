/*
 * Lists a patient's special service packages as cards showing a note, the package name, a
 * thumbnail, a colored status chip and a last-update line. The adapter reads the constructor's
 * list by position and binds each PatientSelteNixDTO into a reused ItemCardBinding. A tap on a
 * card is reported to one optional listener with the row's current adapter position. Each optional
 * part of the card is shown or hidden on every bind, so recycled holders never carry over the
 * previous row's content.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.PatientSelteNixDTO;

import java.util.List;

import unnamed.DateFormatter;
import unnamed.PlaceholderUtils;

import app.binding.ItemCardBinding;

import app.util.AppUtils;

public class MySpecialServiceAdapter extends RecyclerView.Adapter<MySpecialServiceAdapter.ItemViewHolder>{

    private final Context mContext;
    /**
     * This is the caller's list, kept by reference, and it must not be null because getItemCount
     * reads its size.
     */
    private final List<PatientSelteNixDTO> mList;
    private OnItemClickListener mOnItemClickListener;

    public MySpecialServiceAdapter(Context mContext, List<PatientSelteNixDTO> mList) {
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
        ItemCardBinding binding = ItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        ItemCardBinding binding;
        public ItemViewHolder(@NonNull ItemCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener field is read at tap time, so setOnItemClickListener works even after
            // holders exist; with no listener set, a tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        public void bindData(PatientSelteNixDTO dto) {
            // Both visibilities are set on every path, because a holder reused from a row with a
            // note would otherwise keep showing it.
            if (!TextUtils.isEmpty(dto.getNote())) {
                binding.dateText.setVisibility(View.VISIBLE);
                binding.dateText.setText(dto.getNote());
            } else {
                binding.dateText.setVisibility(View.GONE);
            }

            binding.subtitleText.setText(AppUtils.nullToEmpty(dto.getPackageName()));
            // An empty or null thumbnail hides the view and skips the Glide request entirely; a
            // failed load shows ic_launcher_background.
            if (!TextUtils.isEmpty(dto.getThumbnail())) {
                binding.thumbnail.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(dto.getThumbnail())
                        .transform(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.normalThumbSize)))
                        .apply(new RequestOptions().placeholder(PlaceholderUtils.getPlaceholder(mContext))
                                .error(R.drawable.ic_launcher_background))
                        .into(binding.thumbnail);
            } else {
                binding.thumbnail.setVisibility(View.GONE);
            }

            // nullToEmpty runs before the switch because switching on a null String throws
            // NullPointerException.
            String status = AppUtils.nullToEmpty(dto.getStatus());
            // Matching is exact and case-sensitive, so a value such as "completed" in lower case
            // falls to the default branch.
            switch (status) {
                case "COMPLETED":
                    binding.priceText.setText(R.string.daHoanThanh);
                    binding.priceText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.chip_completed));
                    break;
                case "PENDING":
                    binding.priceText.setText(R.string.daMua);
                    binding.priceText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.chip_pending));
                    break;
                case "UNPAID":
                    binding.priceText.setText(R.string.chuaMua);
                    binding.priceText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.chip_unpaid));
                    break;
                case "IN_PROGRESS":
                    binding.priceText.setText(R.string.dangSuDung);
                    binding.priceText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.chip_inprogress));
                    break;
                case "CANCELLED":
                    binding.priceText.setText(R.string.daHuy);
                    binding.priceText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.chip_cancelled));
                    break;
                // Unknown statuses clear both the text and the background, so a recycled chip does
                // not keep the previous row's label and color.
                default:
                    binding.priceText.setText("");
                    binding.priceText.setBackground(null);
                    break;
            }

            if (!TextUtils.isEmpty(dto.getLastUpdateDate())) {
                // The updatedDate resource is used as a format pattern whose single argument is
                // the date, converted from the yyyy-MM-dd pattern to the dd/MM/yyyy pattern.
                binding.titleText.setText(String.format(mContext.getString(R.string.updatedDate), DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", dto.getLastUpdateDate())));
                binding.titleText.setVisibility(View.VISIBLE);
            }else{
                binding.titleText.setVisibility(View.GONE);
            }


        }
    }
}
