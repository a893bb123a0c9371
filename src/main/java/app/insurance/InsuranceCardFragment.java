/*
 * Shows the health insurance card of the patient record held by ManTinhSingleton and lets the user
 * replace it by scanning and saving a QR code. On first view, getData calls presenter.fetchCard,
 * which leads to showCard; showCard fills the fields through updateDisplay or shows an empty
 * status. A scan goes through startQrScan, onActivityResult, onQrScanned, presenter.scanCard,
 * showScannedCard, the confirm dialog, presenter.saveCard and finally showSaveSuccess. The
 * insuranceCard field is shared by these steps and is what the QR preview, the benefit sheet and
 * the save read.
 */
package app.insurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.integration.android.IntentIntegrator;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.NoteBottomSheet;
import com.sylerix.medihome.component.bottomsheet.QrCodeBottomSheet;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;
import com.sylerix.medihome.data.model.singleton.ManTinhSingleton;
import com.sylerix.medihome.ui.common.qrscan.QrActivity;

import app.binding.ToolbarLayoutBinding;

import app.util.AppUtils;
import app.util.AppUtils2;

public class InsuranceCardFragment extends BaseFragment implements InsuranceCardView, View.OnClickListener {

    private ToolbarLayoutBinding binding;
    private InsuranceCardPresenter<InsuranceCardView> presenter;

    /**
     * Read from the singleton in initData; when it is null the activity is finished.
     */
    private PatientRecord patientRecord;
    /**
     * The card last shown, fetched or scanned; the save call sends this object after stamping the
     * record code on it.
     */
    private HealthInsuranceCard insuranceCard;

    /**
     * Checks connectivity before content, so offline even empty content produces the toast.
     */
    private void onQrScanned(String data) {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        if (TextUtils.isEmpty(data)) {
            return;
        }

        presenter.scanCard(data);
    }

    private void initData() {
        patientRecord = ManTinhSingleton.getInstance().getPatientRecord();
        if (patientRecord == null) {
            // The return only skips the icon setup; onCreateView still calls listener and getData
            // afterwards.
            getBaseActivity().finish();
            return;
        }

        if (!patientRecord.isChronicShared()) {
            binding.titleBar.iconImage.setVisibility(View.VISIBLE);
        }
    }

    private void listener() {
        binding.button.setOnClickListener(this);
        binding.titleBar.logoImage.setOnClickListener(this);
        binding.titleBar.iconImage.setOnClickListener(this);
        binding.titleBar.button.setOnClickListener(this);
    }

    private void updateDisplay() {
        if (insuranceCard == null) {
            return;
        }

        // Set QR Code
        if (!TextUtils.isEmpty(insuranceCard.getRaw())) {
            // The QR image is rebuilt at size 300 from the card's raw string; a null bitmap leaves
            // the previous image.
            Bitmap bitmap = AppUtils2.createQrCode(insuranceCard.getRaw(), 300);
            if (bitmap != null) {
                binding.titleBar.logoImage.setImageBitmap(bitmap);
            }
        }

        // Set patient info
        binding.titleBar.secondIcon.setTextRight(AppUtils.nullToEmpty(insuranceCard.getCode()));
        binding.titleBar.thirdIcon.setTextRight(AppUtils.nullToEmpty(insuranceCard.getDob()));
        binding.titleBar.fourthIcon.setTextRight(AppUtils.nullToEmpty(insuranceCard.getGender()));

        // Get expire date
        String expire = insuranceCard.getExpired();
        // The expiry is split on "-", so "A - B" fills the two fields with "A" and "B". Any other
        // number of parts, including the single empty part from a null expiry, leaves both fields
        // unchanged.
        String[] dates = AppUtils.nullToEmpty(expire).split("-");

        if (dates.length == 2) {
            binding.titleBar.seventhIcon.setTextRight(dates[0].trim());
            binding.titleBar.eighthIcon.setTextRight(dates[1].trim());
        }

        binding.titleBar.titleView.setText(AppUtils.nullToEmpty(insuranceCard.getName()));
        binding.titleBar.firstIcon.setTextRight(AppUtils.nullToEmpty(insuranceCard.getAddress()));

        // Without the nested insurance object both fields are cleared, so values from an earlier
        // card do not stay on screen.
        if (insuranceCard.getHealthInsurance() != null) {
            binding.titleBar.fifthIcon.setTextRight(
                    AppUtils.nullToEmpty(insuranceCard.getHealthInsurance().getCode()));
            binding.titleBar.sixthIcon.setTextRight(
                    AppUtils.nullToEmpty(insuranceCard.getHealthInsurance().getName()));
        } else {
            binding.titleBar.fifthIcon.setTextRight("");
            binding.titleBar.sixthIcon.setTextRight("");
        }
    }

    private void getData() {
        if (!isNetworkConnected()) {
            // The retry calls getData again, which rechecks connectivity.
            binding.statusLayout.showNoNetwork(v -> getData());
            return;
        }

        if (patientRecord != null) {
            presenter.fetchCard(patientRecord.getCode());
        }
    }

    private void startQrScan() {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        // Uses QrActivity as the capture screen, limited to QR codes and with a title extra;
        // request code 1840 is matched in onActivityResult.
        IntentIntegrator.forSupportFragment(this)
                .addExtra("KEY_TITLE", getString(2131886902))
                .setOrientationLocked(true)
                .setDesiredBarcodeFormats("QR_CODE")
                .setCaptureActivity(QrActivity.class)
                .setBeepEnabled(false)
                .setRequestCode(1840)
                .initiateScan();
    }

    private void showBenefitDetail() {
        // Stays empty when there is no card or benefit, so the sheet still opens.
        String data = "";

        if (insuranceCard != null && insuranceCard.getHealthInsuranceBenefit() != null) {
            data = AppUtils.nullToEmpty(insuranceCard.getHealthInsuranceBenefit().getDescription());
        }

        NoteBottomSheet.newInstance(data, getString(2131886620))
                .show(getParentFragmentManager(), null);
    }

    private void showConfirmSaveDialog() {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        if (insuranceCard == null) {
            toastError(2131886411);
            return;
        }

        // The patient name is substituted into the formatted string resource.
        String msg = String.format(getString(2131886502),
                AppUtils.nullToEmpty(patientRecord.getPatientName()));

        ConfirmDialog dialog = ConfirmDialog.newInstance(getString(2131886152), msg);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                dialog.cancel();

                // Stamps the current record's code on the card just before saving it.
                insuranceCard.setPatientRecordCode(patientRecord.getCode());
                presenter.saveCard(insuranceCard, patientRecord.getPatientName());
            }
        });

        dialog.show(getParentFragmentManager(), null);
    }

    public static InsuranceCardFragment newInstance() {
        return new InsuranceCardFragment();
    }

    @Override
    public void showCard(HealthInsuranceCard healthInsuranceCard) {
        insuranceCard = healthInsuranceCard;
        // A card without a name counts as no card. Chronic-shared records get a status without an
        // action; other records get an action that starts a scan.
        if (healthInsuranceCard == null ||  healthInsuranceCard.getName() == null) {
            if (patientRecord.isChronicShared()) {
                binding.statusLayout.showStatus(getString(2131887025), null,
                        2131231454, null, null);
            } else {
                binding.statusLayout.showStatus(
                        getString(2131887025),
                        getString(2131886786),
                        2131231454,
                        getString(2131887230),
                        v -> startQrScan()
                );
            }
        } else {
            updateDisplay();
        }
    }

    @Override
    public void showScannedCard(HealthInsuranceCard healthInsuranceCard) {
        // The scanned card replaces the displayed fields and makes the save button visible, then
        // the confirmation opens at once.
        binding.statusLayout.showContent();
        insuranceCard = healthInsuranceCard;
        updateDisplay();

        binding.button.setVisibility(View.VISIBLE);
        showConfirmSaveDialog();
    }

    @Override
    public void hideLoading(int resId) {
        binding.statusLayout.showContent();
    }

    @Override
    public void showSaveSuccess(String patientName) {
        alert(String.format(getString(2131886488), patientName));
        // Hides the save button once the card has been saved.
        binding.button.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1840) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String qr;

                // An image-based result arrives as the extra; otherwise the camera result is
                // parsed through IntentIntegrator.
                if (intent.hasExtra("KEY_QR_RESULT_FROM_IMAGE")) {
                    qr = intent.getStringExtra("KEY_QR_RESULT_FROM_IMAGE");
                } else {
                    qr = IntentIntegrator.parseActivityResult(resultCode, intent).getContents();
                }

                if (qr != null) {
                    onQrScanned(qr);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the enlarged QR sheet, the save confirmation, the benefit sheet
        // or a new scan.
        switch (view.getId()) {
            case 2131296760:
                // Opens the enlarged QR only when the card has raw content to encode.
                if (insuranceCard != null && !TextUtils.isEmpty(insuranceCard.getRaw())) {
                    QrCodeBottomSheet.newBigInstance(insuranceCard.getRaw()).show(getParentFragmentManager(), null);
                }
                break;

            case 2131296475:
                showConfirmSaveDialog();
                break;

            case 2131296406:
                showBenefitDetail();
                break;

            case 2131296759:
                startQrScan();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new InsuranceCardPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created once per instance, so initData, the listeners and the first fetch
        // run only on the first call.
        if (binding == null) {
            binding = ToolbarLayoutBinding.inflate(inflater, container, false);
            initData();
            listener();
            getData();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showLoading(int resId) {
        // Always uses the full-screen loading state.
        binding.statusLayout.showLoading();
    }
}
