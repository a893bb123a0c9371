/*
 * Binds one appointment activity per row: name, date, room, description, sequence and status, with
 * "--" shown for empty fields. The card background colour is chosen from the exact status string.
 * A tap reports the row position to an OnItemClickListener.
 */
package com.sylerix.medihome.component.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnItemClickListener;
import com.sylerix.medihome.data.model.AppointmentActivity;

import java.util.List;

import app.binding.SummaryRowBinding;

import app.util.AppUtils;

public class LichTrinhKhamAdapterItem extends RecyclerView.Adapter<LichTrinhKhamAdapterItem.ItemViewHolder> {
    private Context mContext;
    private List<AppointmentActivity> mList;
    /**
     * Set through setOnItemClickListener; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public LichTrinhKhamAdapterItem(Context context, List<AppointmentActivity> list) {
        mContext = context;
        mList = list;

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
        SummaryRowBinding binding = SummaryRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new ItemViewHolder(binding);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        SummaryRowBinding binding;
        /**
         * Captured from the freshly inflated card before any bind recolours it, so the default
         * status branch can return a recycled card to its inflated colour.
         */
        private final ColorStateList defaultCardColor;

        public ItemViewHolder(@NonNull SummaryRowBinding b) {
            super(b.getRoot());
            this.binding = b;
            this.defaultCardColor = b.card.getCardBackgroundColor();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at click time, so it reflects the row currently
                        // bound; during a removal it can be RecyclerView.NO_POSITION.
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
        }

        public void bindData(AppointmentActivity appointmentActivity) {

            binding.sixthLabel.setText(AppUtils.nullToEmpty(appointmentActivity.getName()));

            // TextUtils.isEmpty treats null and "" alike, so both show "--", and the same rule
            // applies to room and description.
            binding.thirdLabel.setText(!TextUtils.isEmpty(appointmentActivity.getExtractDate()) ? appointmentActivity.getExtractDate() : "--");
            binding.firstLabel.setText(!TextUtils.isEmpty(appointmentActivity.getRoom()) ? appointmentActivity.getRoom() : "--");
            binding.secondLabel.setText(!TextUtils.isEmpty(appointmentActivity.getDescription()) ? appointmentActivity.getDescription() : "--");
            // A sequence of 0 counts as unset and shows "--", while 3 shows "3".
            binding.fifthLabel.setText(appointmentActivity.getSequence() != 0 ? String.valueOf(appointmentActivity.getSequence()) : "--");

            // The raw status text is always shown, so a status outside the switch is still
            // displayed while its card keeps the default colour.
            binding.fourthLabel.setText(AppUtils.nullToEmpty(appointmentActivity.getStatus()));
            // nullToEmpty is needed because a Java switch on a null String throws
            // NullPointerException. Any status not listed restores the card's original background.
            switch (AppUtils.nullToEmpty(appointmentActivity.getStatus())) {
                // Cases match the whole string exactly, diacritics included. For example, "Chờ
                // khám" selects color_orange, while the same words with different spacing fall to
                // default.
                case "Tạo mới":
                case "Chưa đóng":
                    binding.card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.medilab_status_primery));
                    break;
                case "Hoàn tất":
                case "Đã đóng":
                    binding.card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.medilab_status_success));
                    break;
                case "Không xác định":
                    binding.card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.medilab_status_error));
                    break;
                case "Chờ trả kq":
                case "Chờ khám":
                    binding.card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_orange));
                    break;
                default:
                    binding.card.setCardBackgroundColor(defaultCardColor);
                    break;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
