/*
 * Shows a bottom sheet with two date pickers for filtering payment history. The factory stores two
 * yyyy-MM-dd strings in the fragment arguments, and onCreateView reads them back, shows them in
 * dd/MM/yyyy and wires the buttons. On apply, both fields must be filled and pass the order check
 * before they are converted back to yyyy-MM-dd and handed to the OnApplyClickListener. The caller
 * must register that listener through the setter, because it is held in a field and not in the
 * arguments.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;

import java.util.Calendar;

import unnamed.DateFormatter;

import app.binding.DateRangeBinding;

public class PaymentHistoryFilterBottomSheet extends BaseBottomSheet {

    private DateRangeBinding binding;

    private String mStart;
    private String mEnd;

    private OnApplyClickListener mOnApplyClickListener;

    private void initData() {
        // Both pickers accept dates from the fixed 2021 floor up to now, and the upper bound is
        // captured once, when the view is created.
        binding.endDate.setMaxDate(Calendar.getInstance());
        binding.startDate.setMaxDate(Calendar.getInstance());
        binding.endDate.setMinDate(2021, 0, 1);
        binding.startDate.setMinDate(2021, 0, 1);

        // Incoming values are yyyy-MM-dd and are shown as dd/MM/yyyy, so 2023-04-05 becomes
        // 05/04/2023.
        binding.endDate.setText(DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", mStart));
        binding.startDate.setText(DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", mEnd));
    }

    private void listener() {
        binding.iconButton.setOnClickListener(v -> dismiss());

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View view) {
                // With no listener registered, the fields are neither checked nor sent, and the
                // sheet simply closes.
                if (mOnApplyClickListener != null) {
                    final String await = binding.endDate.getText();
                    final String paid = binding.startDate.getText();

                    // Each failed check returns early, so the sheet stays open and the user can
                    // correct the field.
                    if (TextUtils.isEmpty(await)) {
                        toastError(String.format(getString(R.string.FORM_REQUIRED), binding.endDate.getTitle()));
                        return;
                    } else if (TextUtils.isEmpty(paid)) {
                        toastError(String.format(getString(R.string.FORM_REQUIRED), binding.startDate.getTitle()));
                        return;
                    } else {
                        // Both strings are parsed to millisecond times so they compare by date and
                        // not as text.
                        final long awaitDate = DateFormatter.parse("dd/MM/yyyy", await).getTimeInMillis();
                        final long paidDate = DateFormatter.parse("dd/MM/yyyy", paid).getTimeInMillis();

                        // Kiểm tra ngày bắt đầu không sau ngày kết thúc
                        if (awaitDate > paidDate) {
                            toastError(String.format("%s ≥ %s", binding.endDate.getTitle(), binding.startDate.getTitle()));
                            return;
                        }
                    }

                    // The values are converted back to the yyyy-MM-dd form the factory received,
                    // so 05/04/2023 becomes 2023-04-05 for the listener.
                    String awaitStr = DateFormatter.convert("dd/MM/yyyy", "yyyy-MM-dd", await);
                    String paidStr = DateFormatter.convert("dd/MM/yyyy", "yyyy-MM-dd", paid);

                    mOnApplyClickListener.onApplyClick(awaitStr, paidStr);
                }
                // This is reached after the values are sent or when no listener is set, but not
                // after a validation error.
                dismiss();
            }
        });
    }

    /**
     * Arguments survive fragment re-creation, unlike the listener field.
     */
    public static PaymentHistoryFilterBottomSheet newInstance(String start, String end) {

        Bundle args = new Bundle();
        args.putString("KEY_START", start);
        args.putString("KEY_END", end);

        PaymentHistoryFilterBottomSheet fragment = new PaymentHistoryFilterBottomSheet();
        fragment.setArguments(args);

        return fragment;
    }

    private void receive() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            mStart = bundle.getString("KEY_START");
            mEnd = bundle.getString("KEY_END");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DateRangeBinding.inflate(inflater, container, false);

        // receive must run before initData, which reads mStart and mEnd, and listener needs the
        // binding inflated just above.
        receive();
        initData();
        listener();
        return binding.getRoot();
    }

    public void setOnApplyClickListener(OnApplyClickListener onApplyClickListener) {
        mOnApplyClickListener = onApplyClickListener;
    }

    public interface OnApplyClickListener {
        void onApplyClick(String start, String end);
    }
}
