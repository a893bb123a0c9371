/*
 * Reads a QR code either live through the ZXing CaptureManager bound to the barcode view, or from
 * one picture chosen in ImagePickerActivity. The capture manager is built in onCreate and then
 * receives each lifecycle and permission callback. For a picked image, onActivityResult opens the
 * file, decodes it to a Bitmap and runs decodeQrFromBitmap. Decoded text goes back to the caller
 * under KEY_QR_RESULT_FROM_IMAGE and the activity finishes; any failure shows a toast and leaves
 * the scanner open.
 */
package com.sylerix.medihome.ui.common.qrscan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.CaptureManager;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerActivity;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.JsonUtils;
import unnamed.PlaceholderUtils;

import app.binding.ScannerBinding;

public class QrActivity extends BaseActivity {

    private CaptureManager captureManager;
    private ScannerBinding binding;

    private void setupImagePicker() {
        binding.controls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent imagePickerIntent = ImagePickerActivity.newIntent(
                        getApplicationContext(),
                        new ArrayList<>(),
                        1
                );
                // 1111 ties the picker's result to the case handled in onActivityResult; the
                // picker gets an empty list and the value 1.
                startActivityForResult(imagePickerIntent, 1111);
            }
        });
    }

    /**
     * Copies every pixel into an int array of width × height entries (640×480 gives 307200), wraps
     * it as a luminance source and lets MultiFormatReader, which is not limited to QR codes,
     * decode it. Any decode exception is logged and becomes null, so callers only need a null
     * check.
     */
    public static String decodeQrFromBitmap(Bitmap bitmap) {
        int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);

        BinaryBitmap binBBitmap = new BinaryBitmap(new HybridBinarizer(source));
        Reader reader = new MultiFormatReader();
        Result entry = null;
        try {
            entry = reader.decode(binBBitmap);
        } catch (Exception ex) {
            AppLogger.errorWithTag("QrTest", "Error decoding barcode", ex);
        }

        if (entry != null) {
            String resultImage = entry.getText();
            return resultImage;
        }
        return null;
    }

    /**
     * An empty or absent KEY_TITLE keeps the layout's own status text.
     */
    private void receive() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            String title = bundle.getString("KEY_TITLE");
            if(!TextUtils.isEmpty(title)) {
                binding.statusText.setText(title);
            }
        }
    }

    @Override
    public void onActivityResult(int intReqCode, int intResultCode, Intent intent) {
        super.onActivityResult(intReqCode, intResultCode, intent);
        switch (intReqCode) {
            case 1111: {
                if (intResultCode == RESULT_OK) {
                    // Only the first path is used, even if the picker returned more than one.
                    Bundle extras = intent.getExtras();
                    List<String> selectedImages = JsonUtils.getStringList(extras, "KEY_DATA");

                    int selectedImageSize = selectedImages != null ? selectedImages.size() : 0;
                    // do/while(false) lets each failure break out to the single toast below; only
                    // a successful decode returns early.
                    do {
                        if (selectedImageSize <= 0) {
                            break;
                        }

                        String imagePath = selectedImages.get(0);
                        BufferedInputStream inputStream = null;
                        try {
                            inputStream = new BufferedInputStream(new FileInputStream(imagePath));
                        } catch (FileNotFoundException eFileNotFound) {
                            eFileNotFound.printStackTrace();
                        }
                        if (inputStream == null) {
                            break;
                        }

                        // The stream is closed right after decoding; a close failure is only
                        // printed and does not stop the QR decode.
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        try {
                            inputStream.close();
                        } catch (IOException eClose) {
                            eClose.printStackTrace();
                        }
                        if (bitmap == null) {
                            break;
                        }
                        String qrResult = decodeQrFromBitmap(bitmap);
                        if (qrResult != null) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("KEY_QR_RESULT_FROM_IMAGE", qrResult);
                            // The caller gets RESULT_OK with the decoded text, and the activity
                            // ends right away.
                            setResult(RESULT_OK, returnIntent);
                            finish();
                            return;
                        }
                    } while (false);

                    // Any failure to read or decode the picked image ends here
                    Toast.makeText(getApplicationContext(), "Không thể nhận dạng mã Qr từ ảnh", Toast.LENGTH_SHORT).show();
                    break;
                }
                // A cancelled pick, meaning any result other than RESULT_OK, ends here with no
                // toast.
                break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaceholderUtils.setFullScreen(this, true);
        binding = ScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        receive();
        // CaptureManager needs the binding's barcode view, so it is created only after
        // setContentView; decode() then starts scanning.
        captureManager = new CaptureManager(this, binding.barcodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // With this off, a missing camera permission brings up no dialog from CaptureManager.
        captureManager.setShowMissingCameraPermissionDialog(false);
        captureManager.decode();
        setupImagePicker();
    }

    /**
     * These overrides forward each lifecycle and permission event to captureManager, which needs
     * them to pause, resume and release the camera.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }
}
