/*
 * Renders a string as a QR code bitmap in a bottom sheet with a close button. The two public
 * factories pick the sizes, and the private factory writes only positive sizes into the arguments.
 * initData then reads the text, the bitmap size (falling back to 400) and an optional display size
 * for the image view.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.MyApplication;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;

import app.binding.LabelItemBinding;

import app.util.AppUtils2;

public class QrCodeBottomSheet extends BaseBottomSheet {

    /**
     * This is the pixel size of the generated bitmap when no KEY_SIZE argument is present.
     */
    private static final int DEFAULT_IMAGE_SIZE = 400;

    private LabelItemBinding binding;

    private void initData() {

        Bundle bundle = getArguments();

        // Without arguments or text, nothing is drawn and the image view keeps its layout default.
        if (bundle == null) return;

        String content = bundle.getString("KEY_DATA");

        if (content == null) return;

        int size = bundle.containsKey("KEY_SIZE") ? bundle.getInt("KEY_SIZE") : DEFAULT_IMAGE_SIZE;

        // create a QR Code and insert into an ImageView
        Bitmap qrCode = AppUtils2.createQrCode(content, size);
        // If the bitmap is null, the image view is left unchanged.
        if (qrCode != null) {
            binding.iconImage.setImageBitmap(qrCode);
        }

        // Setting the layout params resizes the view independently of the bitmap resolution, so a
        // 400 px bitmap is scaled into a profile_size square.
        if (bundle.containsKey("KEY_DISPLAY_SIZE")) {
            int imageSize = bundle.getInt("KEY_DISPLAY_SIZE");
            binding.iconImage.getLayoutParams().height = imageSize;
            binding.iconImage.getLayoutParams().width = imageSize;
        }
    }

    private void listener() {
        binding.actionButton.setOnClickListener(v -> dismiss());
    }

    /**
     * A display size of 0 is not stored, so the view keeps its layout size while the bitmap grows
     * to 500 px.
     */
    public static QrCodeBottomSheet newBigInstance(String data) {
        return newInstance(data, 500, 0);
    }

    public static QrCodeBottomSheet newInstance(String data) {
        // getDimension returns pixels as a float, and the cast truncates any fraction.
        return newInstance(data, DEFAULT_IMAGE_SIZE, (int) MyApplication.getAppContext().getResources().getDimension(R.dimen.profile_size));
    }

    private static QrCodeBottomSheet newInstance(String data, int qrCodeSize, int displaySize) {

        Bundle args = new Bundle();
        args.putString("KEY_DATA", data);

        if (qrCodeSize > 0) {
            args.putInt("KEY_SIZE", qrCodeSize);
        }

        if (displaySize > 0) {
            args.putInt("KEY_DISPLAY_SIZE", displaySize);
        }

        QrCodeBottomSheet fragment = new QrCodeBottomSheet();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = LabelItemBinding.inflate(inflater, container, false);

        initData();
        listener();

        return binding.getRoot();
    }
}
