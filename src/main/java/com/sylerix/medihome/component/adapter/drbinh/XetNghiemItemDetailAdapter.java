/*
 * Shows one row per lab-test detail: the test name, the result, and a reference-range line, and
 * colors the result red when it falls outside that range. The adapter only holds the list and the
 * context. Each ItemViewHolder's bindData fills the StatsTextBinding views and asks isNormal to
 * classify the result, which normalizes both strings with processValue before comparing. Because
 * holders are reused across items, bindData sets the visibility of firstText and the color of
 * thirdText on every path.
 */
package com.sylerix.medihome.component.adapter.drbinh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.data.model.response.drbinh.XetNghiemItemDetail;

import java.util.List;

import app.binding.StatsTextBinding;

import app.util.AppUtils;

public class XetNghiemItemDetailAdapter extends RecyclerView.Adapter<XetNghiemItemDetailAdapter.ItemViewHolder> {
    private final List<XetNghiemItemDetail> mList;
    private final Context mContext;

    /**
     * Result classes returned by isNormal: ORIGINAL when the result cannot be judged, NORMAL
     * inside the range or negative, ALERT outside the range or positive.
     */
    private static final int ORIGINAL = 0;
    private static final int NORMAL = 1;
    private static final int ALERT = 2;

    public XetNghiemItemDetailAdapter(Context context, List<XetNghiemItemDetail> list) {
        mList = list;
        mContext = context;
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
        StatsTextBinding binding = StatsTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        StatsTextBinding binding;

        ItemViewHolder(@NonNull StatsTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindData(XetNghiemItemDetail data) {
            // Same value as ALERT; both ORIGINAL and NORMAL fall to the default color below.
            final int alert = 2;

            binding.secondText.setText(AppUtils.nullToEmpty(data.getActionName()).trim());
            binding.thirdText.setText(AppUtils.nullToEmpty(data.getResults()));

            String normalValue = data.getNormalValue();
            // A null or empty normal value hides the reference line; otherwise the unit, when
            // present, is appended in parentheses, giving for example "label: 5.2-6.6 (mmol/L)".
            if (!TextUtils.isEmpty(normalValue)) {
                normalValue = normalValue.trim();
                binding.firstText.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(data.getUnit())) {
                    binding.firstText.setText(String.format("%s: %s (%s)",
                            mContext.getString(R.string.normal_value),
                            normalValue,
                            data.getUnit().trim()));
                } else {
                    binding.firstText.setText(String.format("%s: %s",
                            mContext.getString(R.string.normal_value),
                            normalValue));
                }
            } else {
                binding.firstText.setVisibility(View.GONE);
            }

            int valueType = isNormal(data);
            if (valueType == alert) {
                binding.thirdText.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
            } else {
                // normal & original
                binding.thirdText.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
            }
        }

        private int isNormal(XetNghiemItemDetail data) {
            // xem results va normalValue co trong khoang binh thuong khong
            // trong khoang: normal
            // xem co phai so khong?
            // result: 4.86
            // normal value: 5.2-6.6 (tls)
            // co ket qua khac null, co normal value khac null
            // xu ly value
            if (TextUtils.isEmpty(data.getResults()) || TextUtils.isEmpty(data.getNormalValue())) {
                return ORIGINAL;
            }

            // negative / duong tinh
            String strValue = processValue(data.getResults());
            if (strValue.equals("positive") || strValue.equals("dươngtính")) {
                return ALERT;
            }
            if (strValue.equals("negative") || strValue.equals("âmtính")) {
                return NORMAL;
            }

            double realValue;
            // Any non-numeric result that is not one of the words above, such as "trace", ends as
            // ORIGINAL.
            try {
                realValue = Double.parseDouble(strValue);
            } catch (Exception e) {
                return ORIGINAL;
            }

            // xem gia tri bat thuong hay khong, sang normal value
            double minValue;
            double maxValue;
            // A textual range matters only once the result has parsed as a number; then a positive
            // range gives ALERT and a negative range gives NORMAL, whatever the number is.
            String normalValue = processValue(data.getNormalValue());
            // xem co phai la duong tinh / am tinh
            if (normalValue.equals("positive") || normalValue.equals("dươngtính"))
                return ALERT;
            if (normalValue.equals("negative") || normalValue.equals("âmtính"))
                return NORMAL;

            // la dang: 0-5.0
            String[] arr = normalValue.split("\\(")[0].split("-");
            if (arr.length != 2) {
                return ORIGINAL;
            }
            try {
                // processNumberOnly keeps only digits and dots, so "<=5.0" becomes "5.0"; if
                // nothing is left, parsing the empty string throws and the row is ORIGINAL.
                String minString = processNumberOnly(arr[0]); // so dau
                String maxString = processNumberOnly(arr[1]);

                minValue = Double.parseDouble(minString);
                maxValue = Double.parseDouble(maxString);
            } catch (Exception e) {
                return ORIGINAL;
            }
            // Bounds are inclusive: a result equal to minValue or maxValue counts as NORMAL.
            if (realValue > maxValue || realValue < minValue) {
                return ALERT; // bat thuong
            }
            return NORMAL;
        }

        private String processNumberOnly(String s) {
            return s.replaceAll("[^0-9.]+", "");
        }

        private String processValue(String str) {
            return str.toLowerCase()
                    .replace(" ", "")
                    .replace(",", ".");
        }
    }
}
