/*
 * Shows a promotion's type and description in a bottom sheet with a single button, whose click is
 * forwarded to a caller-supplied OnDialogSingleButtonClickListener together with the dialog. The
 * Promotion travels in the fragment arguments as a Serializable and is read in onCreateView before
 * the texts are filled. The dialog is also made to open fully expanded.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.data.model.response.Promotion;

import unnamed.AppLogger;

import app.binding.DialogButtonsBinding;

import app.util.AppUtils;

public class PromotionApplySuccessBottomSheet extends BaseBottomSheet {

    private DialogButtonsBinding binding;

    private Promotion mItem;

    private OnDialogSingleButtonClickListener mOnDialogSingleButtonClickListener;

    /**
     * initData relies on receive having already set mItem from the arguments.
     */
    private void initData() {
        binding.subtitleText.setText(AppUtils.nullToEmpty(mItem.getType()));
        binding.titleText.setText(AppUtils.nullToEmpty(mItem.getDescription()));
        // LinkMovementMethod makes any link spans in the description clickable.
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void listener() {
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button does not dismiss the sheet itself; the listener receives the dialog
                // and decides whether to close it.
                if (mOnDialogSingleButtonClickListener != null) {
                    mOnDialogSingleButtonClickListener.onPositiveButtonClick(getDialog());
                }
            }
        });

        // getDialog is null when the fragment is not shown as a dialog, so the show listener is
        // attached only when a dialog exists.
        if (getDialog() != null) {
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    try {
                        // The cast and lookup are guarded, so a failure is only logged and the
                        // sheet keeps its default state.
                        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                        // design_bottom_sheet is the Material container that holds the content;
                        // setting its behavior to expanded opens the sheet at full height instead
                        // of its collapsed peek height.
                        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                        if (bottomSheet != null) {
                            BottomSheetBehavior.from(bottomSheet)
                                    .setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    } catch (Exception ex) {
                        AppLogger.error(ex.getMessage());
                    }
                }
            });
        }
    }

    /**
     * The Promotion must be Serializable to go into the Bundle.
     */
    public static PromotionApplySuccessBottomSheet newInstance(Promotion item) {

        Bundle args = new Bundle();
        args.putSerializable("KEY_PROMOTION", item);

        PromotionApplySuccessBottomSheet fragment = new PromotionApplySuccessBottomSheet();
        fragment.setArguments(args);

        return fragment;
    }

    private void receive() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            mItem = (Promotion) bundle.getSerializable("KEY_PROMOTION");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DialogButtonsBinding.inflate(inflater, container, false);

        // The order matters: receive fills mItem, initData reads it, and listener needs the
        // binding.
        receive();
        initData();
        listener();

        return binding.getRoot();
    }

    public void setOnDialogSingleButtonClickListener(OnDialogSingleButtonClickListener onDialogButtonClickListener) {
        mOnDialogSingleButtonClickListener = onDialogButtonClickListener;
    }
}
