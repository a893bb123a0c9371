/*
 * Shows the details of one AppointmentActivity passed as a Serializable argument, with a QR code
 * built from its qrcode value. Text fields that are empty show "--". Tapping the QR image opens a
 * QrCodeBottomSheet for the same value.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.data.model.AppointmentActivity;

import app.binding.ScrollDetailBinding;

import app.util.AppUtils;
import app.util.AppUtils2;

public class LichTrinhKhamChiTietBottomSheet extends BaseBottomSheet {

    private ScrollDetailBinding binding;

    /**
     * Side length in pixels passed to createQrCode for the generated bitmap.
     */
    private static final int DEFAULT_IMAGE_SIZE = 400;

    private AppointmentActivity mItem;

    private void initData() {
        binding.textBody.setText(AppUtils.nullToEmpty(mItem.getName()));

        // Text fields with no value show "--". The sequence uses 0 as its missing value, so 0
        // shows "--" while 3 shows "3". Name and status fall back to empty text instead.
        binding.textSubtitle.setText(!TextUtils.isEmpty(mItem.getExtractDate()) ? mItem.getExtractDate() : "--");
        binding.textHeader.setText(!TextUtils.isEmpty(mItem.getRoom()) ? mItem.getRoom() : "--");
        binding.textTitle.setText(!TextUtils.isEmpty(mItem.getDescription()) ? mItem.getDescription() : "--");
        binding.textAuthor.setText(mItem.getSequence() != 0 ? String.valueOf(mItem.getSequence()) : "--");
        binding.textDate.setText(AppUtils.nullToEmpty(mItem.getStatus()));

        // When createQrCode returns null, a fixed drawable is shown instead and no click handler
        // is attached, so the image cannot be tapped.
        Bitmap bitmap = AppUtils2.createQrCode(mItem.getQrcode(), DEFAULT_IMAGE_SIZE);

        if (bitmap != null) {
            binding.imageView.setImageBitmap(bitmap);
            // The new sheet is shown through the parent fragment manager, next to this sheet
            // rather than nested inside it.
            binding.imageView.setOnClickListener(v -> QrCodeBottomSheet.newInstance(mItem.getQrcode()).show(getParentFragmentManager(), null));
        } else {
            binding.imageView.setImageResource(2131230955);
        }
    }

    private void listener() {
        binding.actionButton.setOnClickListener(v -> dismiss());
    }

    public static LichTrinhKhamChiTietBottomSheet newInstance(AppointmentActivity item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ITEM", item);

        final LichTrinhKhamChiTietBottomSheet fragment = new LichTrinhKhamChiTietBottomSheet();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void receive() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            mItem = (AppointmentActivity) bundle.getSerializable("KEY_ITEM");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScrollDetailBinding.inflate(inflater, container, false);
        // receive fills mItem before initData reads it.
        receive();
        initData();
        listener();
        return binding.getRoot();
    }
}
