/*
 * Screen where the user enters or scans an invite code, confirms it in a bottom sheet and hands it
 * to the presenter. The presenter is created and attached in onCreate and detached in onDestroy.
 * The binding is inflated in onCreateView, which then calls listener() to wire the clicks. A QR
 * scan returns through onActivityResult and fills the input field. On success the presenter calls
 * onInviteSuccess, which shows a blocking alert, posts the code as a fragment result and navigates
 * back.
 */
package app.invite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.ui.common.qrscan.QrActivity;

import app.binding.InputBarBinding;

import unnamed.AppLogger;

public class InviteFragment extends BaseFragment implements InviteView {
    /**
     * Attached with this fragment as its view in onCreate, so it exists before any click handler
     * can call invite.
     */
    private InvitePresenter<InviteView> presenter;
    /**
     * Set in onCreateView; listener(), onInviteSuccess and onActivityResult all read it, so they
     * rely on the view having been created.
     */
    private InputBarBinding binding;

    /**
     * Must run after the binding is inflated, because every handler it installs reads views from
     * the binding.
     */
    private void listener() {
        binding.toolbar.setOnClickSingleButtonListener(this::onBackPressed);
        // 1840 is the request code of the QR scan, checked in onActivityResult
        binding.buttonImage.setOnClickListener(view -> IntentIntegrator
                .forSupportFragment(this).setOrientationLocked(true)
                .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                .setCaptureActivity(QrActivity.class)
                .setBeepEnabled(false)
                .setRequestCode(1840)
                .initiateScan());

        // Checks run in order, network first and then the code, and each failure shows a toast and
        // returns before any sheet is shown. For example, an input of three spaces trims to an
        // empty string and shows the second toast.
        binding.actionButton.setOnClickListener(view -> {
            if (!isNetworkConnected()) {
                toastError(2131887040);
                return;
            }

            String code = binding.inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toastError(2131886893);
                return;
            }

            // The code was captured when the action button was clicked, so edits made while the
            // sheet is open do not change what is sent.
            ConfirmBottomSheet confirmBottomSheet = ConfirmBottomSheet.newInstance
                    (2131886152, getString(2131886296));
            confirmBottomSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public void onNegativeButtonClick(Dialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onPositiveButtonClick(Dialog dialog) {
                    // Only the positive button submits; the negative button just closes the sheet.
                    presenter.invite(code);
                    dialog.cancel();
                }
            });
            confirmBottomSheet.show(getParentFragmentManager(), null);
        });
    }

    /**
     * Arguments are an empty Bundle, so the fragment reads no startup parameters.
     */
    public static InviteFragment newInstance() {
        Bundle args = new Bundle();
        InviteFragment fragment = new InviteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInviteSuccess() {
        // Runs on a successful invite, reported by the presenter.
        hideSoftKeyboard(getBaseActivity());

        AlertDialog alertDialog = AlertDialog.newInstance(getString(2131887380),
                getString(2131886884));
        // Not cancelable by back press or an outside touch, so the positive button is the only way
        // out and the result is always posted.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                Bundle result = new Bundle();
                // Rereads the field rather than the submitted code; the two match unless the text
                // was edited while the request ran.
                result.putString("KEY_INVITE", binding.inputEdit.getText().toString().trim());
                dialog.cancel();
                // The result is posted before onBackPressed, so a listener registered for this key
                // receives the code as the screen closes.
                getParentFragmentManager()
                        .setFragmentResult("REQUEST_KEY_ACCOUNT_INVITED_SUCCESS", result);
                onBackPressed();
            }
        });
        alertDialog.show(getParentFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent ipresenters) {
        super.onActivityResult(requestCode, resultCode, ipresenters);
        // Only a successful scan started with request code 1840 is handled; other results are
        // passed to super and otherwise ignored.
        if (requestCode == 1840
                && resultCode == Activity.RESULT_OK) {
            if (null == ipresenters) {
                return;
            }

            String content;
            // A code decoded from an image, passed in this extra, takes precedence over the camera
            // scan result parsed by ZXing.
            if (ipresenters.hasExtra("KEY_QR_RESULT_FROM_IMAGE")) {
                content = ipresenters.getStringExtra("KEY_QR_RESULT_FROM_IMAGE");
            } else {
                IntentResult intentResult = IntentIntegrator
                        .parseActivityResult(resultCode, ipresenters);
                content = intentResult.getContents();
            }
            AppLogger.log(content);
            // A null result leaves the field untouched, while a non-null result replaces whatever
            // the user had typed.
            if (null != content) {
                binding.inputEdit.setText(content);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new InvitePresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = InputBarBinding.inflate(inflater, container, false);
        listener();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Detached before super.onDestroy so the presenter stops referring to this fragment as its
        // view.
        presenter.onDetach();
        super.onDestroy();
    }
}
