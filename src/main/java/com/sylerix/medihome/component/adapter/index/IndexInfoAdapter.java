/*
 * Renders a single-value reference table for a chronic disease type as cards, one ChronicDisease
 * range per card. Position 0 is drawn as a header whose labels depend on the disease type, with
 * the middle column hidden. Every other position shows the formatted normal range in the third
 * column, coloured by the item's status colour. The first-column label is built from the template
 * code and status for blood pressure and blood sugar, from the age span for heart rate, or from
 * the status alone for other types.
 */
package com.sylerix.medihome.component.adapter.index;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardTextBinding;
import app.chronic.DiseaseType;
import app.util.AppUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.data.model.ChronicDisease;

import java.util.List;

import unnamed.AppLogger;

public class IndexInfoAdapter extends RecyclerView.Adapter<IndexInfoAdapter.ItemViewHolder> {

    private final Context mContext;
    private final List<ChronicDisease> mList;
    private final DiseaseType mBenh;

    public IndexInfoAdapter(Context context, DiseaseType benh, List<ChronicDisease> list) {
        this.mContext = context;
        this.mBenh = benh;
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
        CardTextBinding binding = CardTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        CardTextBinding binding;
        /**
         * Captured from the freshly inflated layout so that a row can restore the first column's
         * original colours after this holder has served as the white-text header.
         */
        private final ColorStateList mFirstTextColors;

        public ItemViewHolder(@NonNull CardTextBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            this.mFirstTextColors = binding.textFirst.getTextColors();
        }

        private void updateRow(ChronicDisease item) {
            binding.textFirst.setTextColor(mFirstTextColors);
            // The header hides this column, so a holder recycled from the header must make it
            // visible again.
            binding.textSecond.setVisibility(View.VISIBLE);
            binding.textThird.setText(AppUtils.formatReferenceRange(mBenh, item.getNormalValueMin(), item.getNormalValueMax()));
            // A null code becomes empty, so the prefix tests in getName never receive null.
            String code = AppUtils.nullToEmpty(item.getChronicDiseaseTemplateCode());
            String state;

            // With a colour, the label shows the item's status. Without one, the card falls back
            // to grey and the label reads as an unknown state whatever the status holds.
            if (!TextUtils.isEmpty(item.getColor())) {
                try {
                    int color = Color.parseColor("#" + item.getColor());
                    binding.textThird.setTextColor(color);
                    // Card background is a translucent tint of the status color
                    binding.cardView.setCardBackgroundColor(Color.argb(30, Color.red(color), Color.green(color), Color.blue(color)));
                } catch (Exception e) {
                    // A rejected colour string is only logged; the status is still used as the
                    // label, and the previous colours stay.
                    AppLogger.error(e.getMessage());
                }
                state = AppUtils.nullToEmpty(item.getStatus());
            } else {
                binding.textThird.setTextColor(ContextCompat.getColor(mContext,R.color.text_grey));
                binding.cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.bg));
                state = mContext.getString(R.string.state_khong_xac_dinh);
            }

            if (mBenh.equals(DiseaseType.HUYET_AP) || mBenh.equals(DiseaseType.DUONG_HUYET)) {
                // For example, a blood pressure item whose code starts with BP_SYS reads as the
                // systolic blood pressure string, a dash, then the status.
                binding.textFirst.setText(String.format("%s - %s", getName(code), state));
            } else if (mBenh.equals(DiseaseType.NHIP_TIM)) {
                binding.textFirst.setText(getAge(item.getNormalAgeMin(), item.getNormalAgeMax()));
            } else {
                binding.textFirst.setText(state);
            }
        }

        private void updateTitle() {
            binding.cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.open));
            binding.textFirst.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            binding.textThird.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            // INVISIBLE rather than GONE keeps the middle column's space, so the header columns
            // line up with the row columns.
            binding.textSecond.setVisibility(View.INVISIBLE);
            // Blood pressure and blood sugar have no branch here, so for those types only the
            // colours change and the texts are kept.
            if (mBenh.equals(DiseaseType.NHIP_TIM)) {
                binding.textFirst.setText(R.string.age);
                binding.textThird.setText(R.string.tan_ngay);
            } else if(mBenh.equals(DiseaseType.SPO2)) {
                binding.textFirst.setText(R.string.control_state);
                binding.textThird.setText("%");
            } else if(mBenh.equals(DiseaseType.NHIET_DO)) {
                binding.textFirst.setText(R.string.control_state);
                binding.textThird.setText("°C");
            } else if(mBenh.equals(DiseaseType.BMI)) {
                binding.textFirst.setText(R.string.control_state);
                binding.textThird.setText("BMI");
            }
        }

        public void bindData(ChronicDisease item) {
            // The first row is the table header
            if (getBindingAdapterPosition() == 0) {
                updateTitle();
            } else {
                updateRow(item);
            }
        }
    }

    /**
     * Maps a template code to a display name per disease type, matching by prefix. An id of 0
     * marks no match and yields an empty string, since Android resource ids are never 0.
     */
    private String getName(String input) {
        int id = 0;
        if (mBenh.equals(DiseaseType.HUYET_AP)) {
            if (input.startsWith("BP_DIAS")) {
                id = R.string.diastolic_blood_pressure;
            } else if (input.startsWith("BP_SYS")) {
                id = R.string.systolic_blood_pressure;
            }
        } else if (mBenh.equals(DiseaseType.DUONG_HUYET)) {
            if (input.startsWith("BSs")) {
                id = R.string.fasting_blood_sugar;
            } else if (input.startsWith("BS_HbA1c")) {
                id = R.string.HbA1c;
            }
        } else if (mBenh.equals(DiseaseType.NHIP_TIM)) {
            id = R.string.tan_ngay;
        } else if (mBenh.equals(DiseaseType.SPO2)) {
            id = R.string.spo2;
        } else if (mBenh.equals(DiseaseType.NHIET_DO)) {
            id = R.string.temperature;
        }
        return id == 0 ? "" : mContext.getString(id);
    }

    /**
     * Both bounds 0 give "0". Otherwise each bound goes through formatVietnameseNumber, and the
     * two are joined as "min - max".
     */
    private String getAge(double min, double max) {
        if (min == 0 && max == 0) {
            return "0";
        }
        return String.format("%s - %s", AppUtils.formatVietnameseNumber(min), AppUtils.formatVietnameseNumber(max));
    }

}
