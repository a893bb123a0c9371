/*
 * Shows one ChronicNotification in a bottom sheet, with its update time as the title and its
 * comment in a scroll area that is hidden when the comment is empty. newInstance stores the item
 * in the arguments, and onCreateView reads it back through receive() before initData() fills the
 * views. The only control is the close button.
 */
package com.sylerix.medihome.component.bottomsheet.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.data.model.ChronicNotification;

import unnamed.DateFormatter;

import app.binding.ScrollContentBinding;

public class IndexNotificationDetailBottomSheet extends BaseBottomSheet {

    private ScrollContentBinding binding;

    private ChronicNotification mItem;

    private void initData() {
        // The title comes from the update time, not from an input time as in the measurement
        // detail sheets.
        binding.titleText.setText(DateFormatter.format("dd/MM/yyyy HH:mm", mItem.getUpdateTime()));
        if (!TextUtils.isEmpty(mItem.getComment())) {
            binding.scrollView.setVisibility(View.VISIBLE);
            binding.bodyText.setText(mItem.getComment());
        } else {
            binding.scrollView.setVisibility(View.GONE);
        }
    }

    private void listener() {
        binding.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public static IndexNotificationDetailBottomSheet newInstance(ChronicNotification item) {
        Bundle args = new Bundle();
        // The key reads like the group key used by IndexDetailBottomSheet but holds a
        // ChronicNotification; receive() must read the same key.
        args.putSerializable("KEY_CHRONIC_DISEASE_GROUP", item);
        IndexNotificationDetailBottomSheet fragment = new IndexNotificationDetailBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    private void receive() {
        Bundle args = getArguments();
        if (args != null) {
            mItem = (ChronicNotification) args.getSerializable("KEY_CHRONIC_DISEASE_GROUP");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScrollContentBinding.inflate(inflater, container, false);
        receive();
        // receive() must run first because initData() reads mItem.
        initData();
        listener();
        return binding.getRoot();
    }
}
