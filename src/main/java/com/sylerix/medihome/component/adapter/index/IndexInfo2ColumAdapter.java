/*
 * Renders a blood pressure or blood sugar reference table as a RecyclerView list of cards, where
 * each entry of the outer list is an inner list of ChronicDisease ranges drawn together in one
 * card. The adapter hands each inner list to its view holder. The holder draws adapter position 0
 * as a coloured header naming the columns for the disease type, and every other position as a data
 * row built from all ranges in that inner list. The disease type given at construction drives both
 * the header labels and the range formatting, and the Context supplies the colours.
 */
package com.sylerix.medihome.component.adapter.index;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class IndexInfo2ColumAdapter extends RecyclerView.Adapter<IndexInfo2ColumAdapter.ItemViewHolder> {
    private final Context mContext;
    private final DiseaseType mBenh;
    /**
     * One inner list per card; index 0 must exist for the header position, but its contents are
     * never read.
     */
    private final List<List<ChronicDisease>> mList;

    public IndexInfo2ColumAdapter(Context context, DiseaseType benh, List<List<ChronicDisease>> list) {
        this.mContext = context;
        this.mBenh = benh;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull IndexInfo2ColumAdapter.ItemViewHolder holder, int position) {
        holder.bindData(mList.get(position));
    }

    @Override
    public IndexInfo2ColumAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardTextBinding binding = CardTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new IndexInfo2ColumAdapter.ItemViewHolder(binding);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        CardTextBinding binding;

        public ItemViewHolder(@NonNull CardTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Walks every range in the card, so the status text and the colours come from the last
         * item. Systolic or fasting ranges accumulate in the second column, while each diastolic
         * or HbA1c range overwrites the third.
         */
        private void updateRow(List<ChronicDisease> list) {
            // Resets what a recycled header may have left, since the header paints the first
            // column white and fills both value columns with labels.
            binding.textFirst.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            binding.textSecond.setText("");
            binding.textThird.setText("");
            for (ChronicDisease item: list) {
                binding.textFirst.setText(AppUtils.nullToEmpty(item.getStatus()));
                String code = item.getChronicDiseaseTemplateCode();
                // A range with no template code clears both value columns, dropping anything that
                // earlier items in this card put there.
                if (code == null) {
                    binding.textSecond.setText("");
                    binding.textThird.setText("");
                } else {
                    // Matching is by prefix. For BP_SYS codes the unit stays empty, so only a
                    // trailing space is appended.
                    if (code.startsWith("BP_SYS") || code.startsWith("BSs") || code.startsWith("BS_mmolL")) {
                        // Several ranges may share the second column; each goes on its own line
                        boolean hasData =  binding.textSecond.getText().toString().length() > 0;
                        String unit = "";
                        if (!hasData) {
                            binding.textSecond.setText(AppUtils.formatReferenceRange(mBenh, item.getNormalValueMin(), item.getNormalValueMax()));
                            if (code.startsWith("BSs")) {
                                unit = "mg/dL";
                            } else if(code.startsWith("BS_mmolL")) {
                                unit = "mmol/l";
                            }
                            binding.textSecond.append(" " + unit);
                        } else {
                            // Later ranges go on a new line; for example, two BSs ranges in one
                            // card give two lines, each a formatted range followed by mg/dL.
                            binding.textSecond.append("\n");
                            binding.textSecond.append(AppUtils.formatReferenceRange(mBenh,item.getNormalValueMin(), item.getNormalValueMax()));
                            if (code.startsWith("BSs")) {
                                unit = "mg/dL";
                            } else if(code.startsWith("BS_mmolL")) {
                                unit = "mmol/l";
                            }
                            binding.textSecond.append(" " + unit);
                        }
                    } else if (code.startsWith("BP_DIAS") || code.startsWith("BS_HbA1c")) {
                        binding.textThird.setText(AppUtils.formatReferenceRange(mBenh, item.getNormalValueMin(), item.getNormalValueMax()));
                    }
                }
                // A colour is expected without the leading hash, as six or eight hex digits such
                // as FF0000. An item with no colour resets the value columns and the card to the
                // grey defaults.
                if (!TextUtils.isEmpty(item.getColor())) {
                    try {
                        // For FF0000 this gives opaque red, and the card gets argb(30, 255, 0, 0),
                        // which is red at 30 of 255 opacity.
                        int color = Color.parseColor("#" + item.getColor());
                        binding.textSecond.setTextColor(color);
                        binding.textThird.setTextColor(color);
                        // Card background is a translucent tint of the status color
                        binding.cardView.setCardBackgroundColor(Color.argb(30, Color.red(color), Color.green(color), Color.blue(color)));
                    } catch (Exception e) {
                        // A string that Color.parseColor rejects is only logged, so the row keeps
                        // whatever colours were set before it.
                        AppLogger.error(e.getMessage());
                    }
                } else {
                    binding.textSecond.setTextColor(ContextCompat.getColor(mContext,R.color.text_grey));
                    binding.textThird.setTextColor(ContextCompat.getColor(mContext,R.color.text_grey));
                    binding.cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.bg));
                }
            }
        }

        /**
         * For disease types other than blood pressure and blood sugar, only the colours change and
         * the three texts keep their previous content.
         */
        private void updateTitle() {
            binding.cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.primary));
            binding.textFirst.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            binding.textSecond.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            binding.textThird.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            if (mBenh.equals(DiseaseType.HUYET_AP)) {
                binding.textFirst.setText(R.string.control_state);
                binding.textSecond.setText(R.string.systolic_blood_pressure);
                binding.textThird.setText(R.string.diastolic_blood_pressure);
            } else if(mBenh.equals(DiseaseType.DUONG_HUYET)) {
                binding.textFirst.setText(R.string.control_state);
                binding.textSecond.setText(R.string.fasting_blood_sugar);
                binding.textThird.setText(R.string.HbA1c);
            }
        }

        /**
         * Runs on every rebind of a reused holder, so each branch sets the colours it relies on
         * itself.
         */
        public void bindData(List<ChronicDisease> list) {
            // The first row is the table header
            if (getBindingAdapterPosition() == 0) {
                updateTitle();
            } else {
                updateRow(list);
            }
        }
    }

}
