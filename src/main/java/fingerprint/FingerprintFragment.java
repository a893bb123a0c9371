/*
 * Screen offering to turn on fingerprint unlock, with two buttons: one skips, the other sets the
 * preference flag and starts fingerprint setup. Below Android M, or when the keyguard or
 * fingerprint service is missing, the host activity ends with RESULT_OK right away. Otherwise the
 * permission is requested through Dexter, and then the prompt checks the device state: no enrolled
 * fingerprints or no secure lock screen sends the user to system settings, while a ready device
 * shows a fingerprint dialog. A successful scan also ends the activity with RESULT_OK.
 */
package fingerprint;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.dialog.FingerprintDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;

import app.binding.ButtonPairBinding;
import app.prefs.DefaultPreferences;
import unnamed.AppLogger;

public class FingerprintFragment extends BaseFragment {
  private ButtonPairBinding binding;
  /**
   * Set by initFingerprintServices. It stays null when the service is unavailable, and
   * showFingerprintPrompt then returns without doing anything.
   */
  private KeyguardManager keyguardManager;
  private FingerprintManager fingerprintManager;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated and wired only once, so returning to this fragment keeps the earlier binding.
    if (binding == null) {
      binding = ButtonPairBinding.inflate(inflater, container, false);

      initData();
      // Create listener
      listener();
    }

    return binding.getRoot();
  }

  private void initData() {
    // When the services can't be obtained, the activity finishes at once, before the user sees any
    // choice.
    if (!initFingerprintServices(getBaseContext())) {
      setResultAndFinish();
    }
  }

  private void listener() {
    binding.secondButton.setOnClickListener(v -> {
      // The flag is saved before any permission check or scan, so it stays set even if the user
      // cancels or is denied.
      DefaultPreferences.getInstance().setEnabled(true);
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        showFingerprintPrompt();
      } else {
        requestFingerprintPermission();
      }
    });
    // Skipping also returns RESULT_OK, the same code as a successful scan, so the caller can't
    // tell the two apart by result code.
    binding.firstButton.setOnClickListener(v -> setResultAndFinish());
  }

  private void setResultAndFinish() {
    getBaseActivity().setResult(Activity.RESULT_OK);
    getBaseActivity().finish();
  }

  /**
   * A rationale request is simply continued, so the system dialog still appears. A denial or a
   * Dexter error each show their own toast and leave the screen open.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  private void requestFingerprintPermission() {
    Dexter.withContext(getBaseActivity())
      .withPermission(Manifest.permission.USE_FINGERPRINT)
      .withListener(new PermissionListener() {
        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
          showFingerprintPrompt();
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {
          toastError(2131887110);
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
          token.continuePermissionRequest();
        }
      })
      .withErrorListener(error -> onPermissionError(error))
      .onSameThread()
      .check();
  }

  private void onPermissionError(DexterError error) {
    toastError(2131887112);
  }

  private void showFingerprintPrompt() {
    AppLogger.debug("doFingerPrint");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Both managers are needed for the checks below, so without either one no dialog is shown.
      if (fingerprintManager == null || keyguardManager == null) {
        return;
      }

      DialogFragment fragment;
      // The checks run in order: enrolled fingerprints first, then a secure keyguard. Only when
      // both pass is the fingerprint dialog shown.
      if (!fingerprintManager.hasEnrolledFingerprints()) {
        fragment = ConfirmBottomSheet.newInstance(2131887045,
          2131887182,
          2131887296,
          2131886211);

        ((ConfirmBottomSheet) fragment).setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
          @Override
          public void onNegativeButtonClick(Dialog dialog) {
            dialog.cancel();
          }

          @Override
          public void onPositiveButtonClick(Dialog dialog) {
            // The sheet is cancelled before the general system settings screen opens, and this
            // screen stays open underneath.
            dialog.cancel();
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
          }
        });
      } else if (!keyguardManager.isKeyguardSecure()) {
        fragment = ConfirmDialog.newInstance(2131887045,
          2131886669,
          2131887296,
          2131886211);

        ((ConfirmDialog) fragment).setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
          @Override
          public void onNegativeButtonClick(Dialog dialog) {
            dialog.cancel();
          }

          @Override
          public void onPositiveButtonClick(Dialog dialog) {
            dialog.cancel();
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
          }
        });
      } else {
        // Show a fingerprint dialog
        fragment = FingerprintDialog.newInstance();

        ((FingerprintDialog) fragment).setOnFingerprintDialogListener(new FingerprintDialog.OnFingerprintDialogListener() {

          @Override
          public void onAuthenticationSucceeded() {
            // Only a successful scan finishes here; the listener has no failure callback, so other
            // outcomes are left to the dialog.
            setResultAndFinish();
          }
        });
      }

      fragment.show(getParentFragmentManager(), null);
    }
  }

  /**
   * Returns true only on Android M or later when both the keyguard and fingerprint services are
   * available, and stores them in the fields as it goes.
   */
  private boolean initFingerprintServices(Context context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return false;
    }

    // Get objects we need
    keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    if (keyguardManager == null) {
      return false;
    }

    fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    if (fingerprintManager == null) {
      return false;
    }

    return true;
  }

  public static FingerprintFragment newInstance() {

    Bundle args = new Bundle();

    FingerprintFragment fragment = new FingerprintFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
