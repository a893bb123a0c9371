/*
 * Confirmation bottom sheet for a completed reservation, with a title, content and one or two
 * buttons. Title, content and the single-button flag come from arguments written by newInstance
 * and read in receive. The special-service flag comes only from setForSpecialService, so it must
 * be set before the view is created to affect the button text. Button taps are passed to the
 * listener with the current dialog, and nothing here dismisses the sheet.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;

import app.binding.ConfirmDialogBinding;

import app.util.AppUtils;

public class DatLichThanhCongBottomSheet extends BaseBottomSheet {

    private OnDialogButtonClickListener onDialogButtonClickListener;
    private ConfirmDialogBinding binding;
    private String mTitle;
    private String mContent;
    private boolean isSingleButton;
    /**
     * Read only by initData in the two-button layout, where it picks the service variant of the
     * second button's text.
     */
    private boolean isForSpecialService = false;

    private void initData() {
        binding.secondText.setText(AppUtils.nullToEmpty(mTitle));
        binding.firstText.setText(AppUtils.nullToEmpty(mContent));

        // In single-button mode the first button is hidden and the second always shows
        // reservation_success, whatever the special-service flag.
        if (isSingleButton) {
            binding.firstButton.setVisibility(View.GONE);
            binding.secondButton.setText(R.string.reservation_success);
        } else {
            binding.firstButton.setVisibility(View.VISIBLE);
            binding.firstButton.setText(R.string.back_2_home);
            binding.secondButton.setText(isForSpecialService ? R.string.reservation_success_for_service : R.string.reservation_success);
        }
    }

    private void listener() {
        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogButtonClickListener != null) {
                    // With no listener set, the tap does nothing and the sheet stays open.
                    onDialogButtonClickListener.onPositiveButtonClick(getDialog());
                }
            }
        });

        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogButtonClickListener != null) {
                    onDialogButtonClickListener.onNegativeButtonClick(getDialog());
                }
            }
        });
    }

    public static DatLichThanhCongBottomSheet newInstance(boolean singleButton, String title, String content) {
        Bundle arguments = new Bundle();
        arguments.putString("KEY_TITLE", title);
        arguments.putString("KEY_CONTENT", content);
        arguments.putBoolean("KEY_SINGLE_BUTTON", singleButton);
        DatLichThanhCongBottomSheet fragment = new DatLichThanhCongBottomSheet();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void receive() {
        Bundle arguments = getArguments();
        // Without arguments the fields stay null and false, which initData shows as empty texts
        // and two buttons.
        if (arguments != null) {
            mTitle = arguments.getString("KEY_TITLE");
            mContent = arguments.getString("KEY_CONTENT");
            isSingleButton = arguments.getBoolean("KEY_SINGLE_BUTTON");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConfirmDialogBinding.inflate(inflater, container, false);
        // receive must run before initData, which reads the fields it fills.
        receive();
        initData();
        listener();
        return binding.getRoot();
    }

    public void setForSpecialService(boolean forSpecialService) {
        isForSpecialService = forSpecialService;
    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener onDialogButtonClickListener) {
        this.onDialogButtonClickListener = onDialogButtonClickListener;
    }
}
