/*
 * Activity with no layout of its own that returns a list of picked image paths to its caller.
 * onCreate reads the preselected list and the limit from the launch intent. It then opens the
 * picker directly if camera and storage permissions are held, or requests them first. The picker's
 * result arrives in onActivityResult, which finishes with RESULT_OK and the list under KEY_DATA;
 * every other outcome ends in RESULT_CANCELED. After a permanent denial, a dialog can send the
 * user to the app settings screen, and returning from it rechecks the permissions before opening
 * the picker.
 */
package com.sylerix.medihome.component.widget.imagepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.custom.Glide4Engine;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;

import app.picker.CaptureStrategy;
import app.ui.ToastHelper;
import app.util.AppUtils2;
import app.util.PermissionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.PickerBuilder;
import app.media.MimeType;

public class ImagePickerActivity extends AppCompatActivity {

    /**
     * Used when the caller gives no limit, and also the field's starting value.
     */
    private static final int DEFAULT_LIMIT = 10;
    /**
     * Request code for the picker; 2222 is used separately for the return from the settings
     * screen.
     */
    private static final int REQUEST_CODE_CHOOSE = 10569;

    private int mLimit = DEFAULT_LIMIT;
    private List<String> mImages = new ArrayList<>();

    private void doPermission() {

        // onSameThread delivers the Dexter callbacks on the calling thread rather than on a
        // background one.
        Dexter.withContext(this).withPermissions(PermissionUtils.CAMERA_MEDIA_PERMISSIONS)
            .withListener(new MultiplePermissionsListener() {

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                               PermissionToken token) {
                    // Continues straight to the system prompt without showing any rationale.
                    token.continuePermissionRequest();
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {

                    // Three outcomes: all granted opens the picker, a permanent denial offers the
                    // settings dialog, and anything else finishes as cancelled.
                    if (report.areAllPermissionsGranted()) {
                        selectImage();
                        return;
                    }

                    if (report.isAnyPermissionPermanentlyDenied()) {
                        String msg = getString(R.string.permission_msg_denied);
                        ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.permission_denied), msg, getString(R.string.setting), getString(R.string.cancel));
                        // The dialog cannot be dismissed by tapping outside or pressing back, so
                        // the user must choose one of its two buttons, each of which either
                        // finishes or moves the flow on.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {

                            @Override
                            public void onNegativeButtonClick(Dialog dialog) {
                                dialog.cancel();
                                finishCancel();
                            }

                            @Override
                            public void onPositiveButtonClick(Dialog dialog) {
                                dialog.cancel();

                                Intent intent = AppUtils2.appDetailsSettingsIntent(getBaseContext());
                                // The result comes back to onActivityResult under 2222, where the
                                // permissions are checked again.
                                startActivityForResult(intent, 2222);
                                ToastHelper.showWarningToast(getBaseContext(), msg);
                            }
                        });
                        dialog.show(getSupportFragmentManager(), null);
                        return;
                    }

                    ToastHelper.showDefaultToast(getApplicationContext(), getString(R.string.permission_denied));
                    finishCancel();
                }

            }).withErrorListener(error -> ToastHelper.showDefaultToast(getApplicationContext(), error.toString())).onSameThread().check();
    }

    private void finishCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void finishOK() {
        Intent intent = getIntent();
        // The launching intent is reused, so KEY_LIMIT and any other extras go back along with the
        // new KEY_DATA list; the cast needs the list instance to be Serializable.
        intent.putExtra("KEY_DATA", (Serializable) mImages);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static Intent newIntent(Context context) {
        return newIntent(context, null, DEFAULT_LIMIT);
    }

    public static Intent newIntent(Context context, List<String> defImages) {
        return newIntent(context, defImages, DEFAULT_LIMIT);
    }

    /**
     * KEY_DATA is written only for a non-null list, while KEY_LIMIT is always written.
     */
    public static Intent newIntent(Context context, List<String> defImages, int limit) {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        if (defImages != null) {
            intent.putExtra("KEY_DATA", (Serializable) defImages);
        }
        intent.putExtra("KEY_LIMIT", limit);
        return intent;
    }

    private void receive() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mImages = JsonUtils.getStringList(bundle, "KEY_DATA");
            // getInt gives 0 for a missing key, not DEFAULT_LIMIT; intents built by newIntent
            // always carry it.
            mLimit = bundle.getInt("KEY_LIMIT");
        }
    }

    private void selectImage() {

        // maxSelectable caps the selection at mLimit, and forResult sends the picked items back
        // through onActivityResult under REQUEST_CODE_CHOOSE.
        PickerBuilder.from(this).choose(MimeType.ofImage(), false)
            .countable(true).capture(false)
            .originalEnabled(true).captureStrategy(
                new CaptureStrategy(true,
                    getString(R.string.my_app_provider_name),
                    "sampleapp"))
            .maxSelectable(mLimit)
            .orientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .imageEngine(new Glide4Engine())
            .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Falling out of either branch reaches finishCancel: a cancelled picker, null data or a
        // null result, permissions still missing after the settings screen, or any other request
        // code.
        if (requestCode == REQUEST_CODE_CHOOSE) {

            if (resultCode == RESULT_OK && data != null) {

                mImages = PickerBuilder.obtainResult(data);
                if (mImages != null) {
                    finishOK();
                    return;
                }
            }
        } else if (requestCode == 2222) {

            // back from the app settings screen
            if (PermissionUtils.hasCameraStoragePermissions(this)) {
                selectImage();
                return;
            }
        }
        finishCancel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before selectImage so that mLimit holds the caller's limit.
        receive();

        if (PermissionUtils.hasCameraStoragePermissions(this)) {
            selectImage();
        } else {
            doPermission();
        }
    }
}
