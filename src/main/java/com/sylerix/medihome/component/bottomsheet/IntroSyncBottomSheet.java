/*
 * Shows a title and a description with a close button and two action buttons. Clicks on the action
 * buttons go to an OnDialogButtonClickListener that the caller sets. onCreateView reads the two
 * strings from the arguments, fills the text views with null turned into empty text, then wires
 * the buttons.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;

import app.binding.ButtonRowBinding;

import app.util.AppUtils;

public class IntroSyncBottomSheet extends BaseBottomSheet {

    private ButtonRowBinding binding;

    private String mTitle, mDescription;
    /**
     * Held only in this field and not in the arguments, so a re-created instance has no listener
     * until the setter is called again.
     */
    private OnDialogButtonClickListener mOnDialogButtonClickListener;

    private void initData() {
        binding.valueView.setText(AppUtils.nullToEmpty(mTitle));
        binding.labelView.setText(AppUtils.nullToEmpty(mDescription));
    }

    /**
     * The close button dismisses directly. The other two buttons only forward getDialog() to the
     * listener and leave dismissing to it, and they do nothing when no listener is set.
     */
    private void listener() {
        binding.buttonImage.setOnClickListener(v -> dismiss());

        binding.firstButton.setOnClickListener(v -> {
            if (mOnDialogButtonClickListener != null) {
                mOnDialogButtonClickListener.onNegativeButtonClick(getDialog());
            }
        });

        binding.secondButton.setOnClickListener(v -> {
            if (mOnDialogButtonClickListener != null) {
                mOnDialogButtonClickListener.onPositiveButtonClick(getDialog());
            }
        });
    }

    public static IntroSyncBottomSheet newInstance(String title, String description) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE", title);
        bundle.putString("KEY_DESCRIPTION", description);

        IntroSyncBottomSheet fragment = new IntroSyncBottomSheet();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void receive() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            mTitle = bundle.getString("KEY_TITLE");
            mDescription = bundle.getString("KEY_DESCRIPTION");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ButtonRowBinding.inflate(inflater, container, false);
        // receive must run before initData, which reads the fields that receive fills.
        receive();
        initData();
        listener();
        return binding.getRoot();
    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mOnDialogButtonClickListener = listener;
    }
}
