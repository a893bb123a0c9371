/*
 * Shows each ChronicDiseaseGroup as a grid card. onCreateViewHolder inflates a
 * CardGridItemBinding, and onBindViewHolder passes the group at that position to
 * ItemViewHolder.bindData. bindData sets the entry time and a comment icon, then uses the group's
 * DiseaseType to choose which card areas to fill. Entries whose template code starts with a given
 * prefix are drawn by AppUtils.bindChronicDiseaseStatus into either the primary area (captionText,
 * titleText, primaryCard) or the secondary area (footerText, subtitleText, secondaryCard). Taps
 * and long taps go by adapter position to the one listener set through setOnItemClickListener.
 */
package com.sylerix.medihome.component.adapter.index;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chronic.DiseaseType;

import com.sylerix.medihome.component.listener.OnItemLongClickListener;
import com.sylerix.medihome.data.model.ChronicDisease;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;

import java.util.List;

import unnamed.DateFormatter;

import app.binding.CardGridItemBinding;

import app.util.AppUtils;

public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.ItemViewHolder> {
    private final Context mContext;
    /**
     * This is the caller's list itself, not a copy, so after changing it the caller must call a
     * notify method to keep getItemCount and binding in step.
     */
    private final List<ChronicDiseaseGroup> mList;

    /**
     * Shared by every holder and read at click time, so it can be set after holders exist. When it
     * is null, taps are ignored and long taps are left unconsumed.
     */
    private OnItemLongClickListener mOnItemClickListener;

    public IndexAdapter(Context context, List<ChronicDiseaseGroup> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int pos) {
        ChronicDiseaseGroup item = this.mList.get(pos);
        holder.bindData(item);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardGridItemBinding binding = CardGridItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new IndexAdapter.ItemViewHolder(binding);
    }

    public void setOnItemClickListener(OnItemLongClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CardGridItemBinding binding;

        public ItemViewHolder(@NonNull CardGridItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // getBindingAdapterPosition can be RecyclerView.NO_POSITION while the item
                        // is being removed or an update is pending, and that value is passed on
                        // unchanged.
                        mOnItemClickListener.onItemClick(getBindingAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemLongClick(getBindingAdapterPosition());
                        // Returning true consumes the long press. With no listener, false leaves
                        // the event to normal view handling.
                        return true;
                    }

                    return false;
                }
            });
        }

        /**
         * Handles DUONG_HUYET using the whole group at once rather than one entry at a time. A BSs
         * entry fills the primary area, a BS_HbA1c entry fills the secondary area, and the BSs and
         * BS_mmolL values are joined into one caption. The secondary area starts hidden, so it
         * stays hidden when no BS_HbA1c entry exists. The primary area's visibility is not reset
         * here.
         */
        private void updateDuongHuyetColumns(List<ChronicDisease> list) {
            // Both stay 0 when no entry has the matching prefix, so the caption then shows a zero
            // in that slot. If several entries match, the last one overwrites the earlier ones.
            double duongHuyet = 0;
            double duongHuyetUnit = 0;
            binding.footerText.setVisibility(View.GONE);
            binding.secondaryCard.setVisibility(View.GONE);

            for (ChronicDisease chronicDisease : list) {
                String templateCode = chronicDisease.getChronicDiseaseTemplateCode();
                if (templateCode == null) {
                    continue;
                }

                if (templateCode.startsWith("BSs")) {
                    binding.captionText.setVisibility(View.VISIBLE);
                    binding.primaryCard.setVisibility(View.VISIBLE);

                    duongHuyet = chronicDisease.getInputValue();
                    AppUtils.bindChronicDiseaseStatus(mContext, chronicDisease, binding.captionText,
                            binding.titleText, binding.primaryCard);
                }

                if (templateCode.startsWith("BS_mmolL")) {
                    duongHuyetUnit = chronicDisease.getInputValue();
                }

                if (templateCode.startsWith("BS_HbA1c")) {
                    binding.footerText.setVisibility(View.VISIBLE);
                    binding.secondaryCard.setVisibility(View.VISIBLE);
                    AppUtils.bindChronicDiseaseStatus(mContext, chronicDisease, binding.footerText,
                            binding.subtitleText, binding.secondaryCard);
                }
            }

            // This runs after the loop, so it replaces whatever text bindChronicDiseaseStatus put
            // into captionText for the BSs entry. For example, BSs 5.4 and BS_mmolL 7 give both
            // numbers, each formatted by formatNumberOneDecimal, joined by a slash with spaces.
            binding.captionText.setText(String.format("%s / %s",
                    AppUtils.formatNumberOneDecimal(duongHuyet),
                    AppUtils.formatNumberOneDecimal(duongHuyetUnit)));
        }

        private void updateDuongHuyet(ChronicDisease chronicDisease) {
            updateTwoColumns(chronicDisease, "BSs","BS_HbA1c");
        }

        private void updateHuyeAp(ChronicDisease chronicDisease) {
            updateTwoColumns(chronicDisease, "BP_SYS", "BP_DIAS");
        }

        private void updateNhipTim(ChronicDisease chronicDisease) {
            updateSingleColumn(chronicDisease, "HB");
        }

        private void updateSpo2(ChronicDisease chronicDisease) {
            updateSingleColumn(chronicDisease, "SPO2");
        }

        private void updateNhietDo(ChronicDisease chronicDisease) {
            updateSingleColumn(chronicDisease, "TEMP");
        }

        /**
         * Used for groups with one measurement, where only the secondary area is ever shown.
         * bindData calls this for every entry, and each null-coded or non-matching entry hides all
         * four views, so the last entry decides the result. For example, entries [HB, some other
         * code] end with both areas hidden.
         */
        private void updateSingleColumn(ChronicDisease chronicDisease, String anotherTemplateCode) {
            String templateCode = chronicDisease.getChronicDiseaseTemplateCode();
            if (templateCode == null || !templateCode.startsWith(anotherTemplateCode)) {
                binding.captionText.setVisibility(View.GONE);
                binding.primaryCard.setVisibility(View.GONE);
                binding.footerText.setVisibility(View.GONE);
                binding.secondaryCard.setVisibility(View.GONE);
                return;
            }

            // The primary area is hidden even on a match, so a recycled card does not keep a
            // primary area shown by an earlier bind.
            binding.captionText.setVisibility(View.GONE);
            binding.primaryCard.setVisibility(View.GONE);
            binding.footerText.setVisibility(View.VISIBLE);
            binding.secondaryCard.setVisibility(View.VISIBLE);
            AppUtils.bindChronicDiseaseStatus(mContext, chronicDisease, binding.footerText,
                    binding.subtitleText, binding.secondaryCard);
        }

        /**
         * Each matching call touches only its own area, so across entries both areas can end up
         * visible; for example, [BP_SYS, BP_DIAS] shows both. Codes are tested against
         * templateCode1 first, so a code matching both prefixes goes to the primary area. A null
         * or unmatched code hides both areas and undoes earlier matches, so an unmatched entry
         * after them leaves the card empty.
         */
        private void updateTwoColumns(ChronicDisease chronicDisease, String templateCode1, String templateCode2) {
            String templateCode = chronicDisease.getChronicDiseaseTemplateCode();
            if (templateCode == null) {
                binding.captionText.setVisibility(View.GONE);
                binding.primaryCard.setVisibility(View.GONE);
                binding.footerText.setVisibility(View.GONE);
                binding.secondaryCard.setVisibility(View.GONE);
                return;
            }

            if (templateCode.startsWith(templateCode1)) {
                binding.captionText.setVisibility(View.VISIBLE);
                binding.primaryCard.setVisibility(View.VISIBLE);
                AppUtils.bindChronicDiseaseStatus(mContext, chronicDisease, binding.captionText,
                        binding.titleText, binding.primaryCard);
            }
            else if (templateCode.startsWith(templateCode2)) {
                binding.footerText.setVisibility(View.VISIBLE);
                binding.secondaryCard.setVisibility(View.VISIBLE);
                AppUtils.bindChronicDiseaseStatus(mContext, chronicDisease, binding.footerText,
                        binding.subtitleText, binding.secondaryCard);
            }
            else {
                binding.captionText.setVisibility(View.GONE);
                binding.primaryCard.setVisibility(View.GONE);
                binding.footerText.setVisibility(View.GONE);
                binding.secondaryCard.setVisibility(View.GONE);
            }
        }

        /**
         * Called from onBindViewHolder. It sets the fields every type shares before dispatching on
         * the template group code.
         */
        void bindData(ChronicDiseaseGroup chronicDiseaseGroup) {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
            // between cards with and without a comment.
            binding.iconImage.setVisibility(
                    !TextUtils.isEmpty(chronicDiseaseGroup.getComment())
                            ? View.VISIBLE
                            : View.INVISIBLE
            );
            binding.valueText.setText(DateFormatter.format("HH:mm",chronicDiseaseGroup.getInputTime()));

            DiseaseType diseaseType = DiseaseType.find(chronicDiseaseGroup.getChronicDiseaseTemplateGroupCode());
            // For an unknown group code, the time and icon are updated but the card areas keep
            // whatever visibility and text a previous bind left on this holder.
            if (diseaseType == null) {
                return;
            }

            switch (diseaseType) {
                case HUYET_AP: {
                    // read blood pressure data
                    for (ChronicDisease chronicDisease : chronicDiseaseGroup.getPatientChronicDiseases()) {
                        updateHuyeAp(chronicDisease);
                    }
                    break;
                }
                case DUONG_HUYET: {
                    // Unlike the other cases, this one needs the whole list at once, because its
                    // caption combines values from two different entries.
                    updateDuongHuyetColumns(chronicDiseaseGroup.getPatientChronicDiseases());
                    break;
                }
                case NHIP_TIM: {
                    for (ChronicDisease chronicDisease : chronicDiseaseGroup.getPatientChronicDiseases()) {
                        updateNhipTim(chronicDisease);
                    }
                    break;
                }
                case NHIET_DO: {
                    for (ChronicDisease chronicDisease : chronicDiseaseGroup.getPatientChronicDiseases()) {
                        updateNhietDo(chronicDisease);
                    }
                    break;
                }
                case SPO2: {
                    for (ChronicDisease chronicDisease : chronicDiseaseGroup.getPatientChronicDiseases()) {
                        updateSpo2(chronicDisease);
                    }
                    break;
                }
            }
        }
    }
}
