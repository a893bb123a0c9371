/*
 * Displays a health insurance card taken from the arguments or obtained by scanning a QR code, and
 * links it to a patient record. A scan clears the fields and starts the capture screen with
 * request code 1840. onActivityResult passes the scanned text to the presenter's loadCard, and the
 * presenter answers through showCard, which stores the card and redraws. Linking goes through a
 * record picker and a confirm dialog before linkToPatientRecord, and showLinkSuccess hides the
 * action button. The presenter is attached in onCreate and detached in onDestroy, and the card
 * field is shared by every handler.
 */
package healthcard;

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
import com.google.zxing.integration.android.IntentResult;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.NoteBottomSheet;
import com.sylerix.medihome.component.bottomsheet.QrCodeBottomSheet;
import com.sylerix.medihome.component.bottomsheet.hosokham.HoSoKhamBottomSheet;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;
import com.sylerix.medihome.ui.common.qrscan.QrActivity;
import com.widget.ToolbarView;

import app.binding.ToolbarButtonBinding;
import app.prefs.AppPreferences;
import app.util.AppUtils;
import app.util.CacheUtils;
import app.util.AppUtils2;

public class CardFragment extends BaseFragment
        implements HealthCardView, View.OnClickListener {

    /**
     * Set in onCreateView; the click handlers and updateDisplay use it, so they assume the view
     * has been created.
     */
    private ToolbarButtonBinding binding;
    private CardPresenter<HealthCardView> presenter;
    /**
     * Replaced by receive and by showCard; the link and note actions read whichever card was
     * stored last.
     */
    private HealthInsuranceCard card;

    /**
     * A null item leaves KEY_ITEM out of the bundle, so the fragment opens with no card in its
     * arguments.
     */
    public static CardFragment newInstance(HealthInsuranceCard item) {
        Bundle args = new Bundle();
        if (item != null) {
            args.putSerializable("KEY_ITEM", item);
        }
        CardFragment fragment = new CardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and attached once per fragment instance; onDestroy detaches it.
        presenter = new CardPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ToolbarButtonBinding.inflate(inflater, container, false);
        initToolbar(binding.getRoot());
        // Order matters: initData reads the card that receive stores, and the click listeners are
        // attached last.
        receive();
        initData();
        listener();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();

        super.onDestroy();
    }

    private void listener() {
        binding.toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {
                getBaseActivity().onBackPressed();
            }

            @Override
            public void onClickRightButton() {
                startQrScan();
            }
        });

        binding.actionButton.setOnClickListener(this);
        binding.contentBinding.logoImage.setOnClickListener(this);
        binding.contentBinding.button.setOnClickListener(this);
    }

    /**
     * Needs a network connection and a stored card. The chosen record code is written into the
     * shared card before the save, so the card keeps that code even if the request fails.
     */
    private void linkPatientRecord(String patientRecordCode, String patientName) {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }
        if (card == null) {
            toastError(2131886411);
            return;
        }

        card.setPatientRecordCode(patientRecordCode);
        presenter.linkToPatientRecord(card, patientName);
    }

    private void showBenefitNote() {
        // Falls back to an empty body when there is no card or no benefit, so the sheet can open
        // before any scan.
        NoteBottomSheet.newInstance(card == null || card.getHealthInsuranceBenefit() == null
                        ? ""
                        : AppUtils.nullToEmpty(card.getHealthInsuranceBenefit().getDescription()),
                        getString(2131886620))
                        .show(getParentFragmentManager(), null);
    }

    private void startQrScan() {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        // Every field, the image and the action button are reset first, so the previous card's
        // values do not stay on screen while a new one is scanned and loaded.
        binding.contentBinding.secondIcon.setTextRight("");
        binding.contentBinding.thirdIcon.setTextRight("");
        binding.contentBinding.fourthIcon.setTextRight("");
        binding.contentBinding.eighthIcon.setTextRight("");
        binding.contentBinding.seventhIcon.setTextRight("");
        binding.contentBinding.fifthIcon.setTextRight("");
        binding.contentBinding.titleView.setText("");
        binding.contentBinding.firstIcon.setTextRight("");
        binding.contentBinding.sixthIcon.setTextRight("");
        binding.contentBinding.logoImage.setImageResource(2131231001);
        binding.actionButton.setVisibility(View.GONE);

        // Request code 1840 must match the check in onActivityResult, where the scanned text is
        // read.
        IntentIntegrator.forSupportFragment(this)
                .addExtra("KEY_TITLE", getString(2131886902))
                .setOrientationLocked(true)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .setCaptureActivity(QrActivity.class)
                .setBeepEnabled(false)
                .setRequestCode(1840)
                .initiateScan();
    }

    private void receive() {
        card = CacheUtils.getSerializableExtra(getArguments(), "KEY_ITEM", HealthInsuranceCard.class);
    }

    private void initData() {
        if (card != null) {
            updateDisplay();
        }
    }

    private void handleScannedCode(String raw) {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        // Empty text is ignored; otherwise the text goes to loadCard, and the decoded card comes
        // back through showCard.
        if (TextUtils.isEmpty(raw)) {
            return;
        }

        presenter.loadCard(raw);
    }

    private void updateDisplay() {
        if (card == null) {
            return;
        }

        // The QR image is redrawn only when raw text exists and the helper returns a bitmap;
        // otherwise the image keeps its current content.
        if (!TextUtils.isEmpty(card.getRaw())) {
            Bitmap qrCode = AppUtils2.createQrCode(card.getRaw(), 300);
            if (qrCode != null) binding.contentBinding.logoImage.setImageBitmap(qrCode);
        }
        binding.contentBinding.secondIcon.setTextRight(AppUtils.nullToEmpty(card.getCode()));
        binding.contentBinding.thirdIcon.setTextRight(AppUtils.nullToEmpty(card.getDob()));
        binding.contentBinding.fourthIcon.setTextRight(AppUtils.nullToEmpty(card.getGender()));
        // the expiry range is split into its two dates
        String[] s = AppUtils.nullToEmpty(card.getExpired()).split("-");
        if (s.length == 2) {
            binding.contentBinding.seventhIcon.setTextRight(s[0].trim());
            binding.contentBinding.eighthIcon.setTextRight(s[1].trim());
        }
        binding.contentBinding.fifthIcon.setTextRight(AppUtils.nullToEmpty(card.getHealthInsurance().getCode()));
        binding.contentBinding.titleView.setText(AppUtils.nullToEmpty(card.getName()));
        binding.contentBinding.firstIcon.setTextRight(AppUtils.nullToEmpty(card.getAddress()));
        binding.contentBinding.sixthIcon.setTextRight(AppUtils.nullToEmpty(card.getHealthInsurance().getName()));

        // The button is only ever made visible here, never hidden, so for a logged-out user its
        // state is whatever it was before.
        if (AppPreferences.getInstance().isLoggedIn()) {
            binding.actionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCard(HealthInsuranceCard card) {
        this.card = card;
        updateDisplay();
    }

    public void showPatientRecordPicker() {
        HoSoKhamBottomSheet bottomSheet = HoSoKhamBottomSheet.newInstance(getString(2131887227));
        bottomSheet.setOnItemSelectedListener(new HoSoKhamBottomSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PatientRecord patientRecord) {
                // A null selection reports an error instead of opening the confirm dialog.
                if (patientRecord == null) {
                    toastError(2131887140);
                } else {
                    String message = String.format(
                            CardFragment.this.getString(2131886502),
                            AppUtils.nullToEmpty(patientRecord.getPatientName()));
                    ConfirmDialog confirmDialog = ConfirmDialog.newInstance(
                            CardFragment.this.getString(2131886152),
                            message);
                    confirmDialog.setCanceledOnTouchOutside(true);
                    confirmDialog.setCancelable(true);

                    confirmDialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public void onNegativeButtonClick(Dialog dialog) {
                            dialog.cancel();
                        }

                        @Override
                        public void onPositiveButtonClick(Dialog dialog) {
                            dialog.cancel();
                            // Linking starts only after the positive button, using the record
                            // captured from the picker callback.
                            CardFragment.this.linkPatientRecord(patientRecord.getCode(), patientRecord.getPatientName());
                        }
                    });
                    confirmDialog.show(CardFragment.this.getParentFragmentManager(), null);
                }
            }
        });
        bottomSheet.show(getParentFragmentManager(), null);
    }

    @Override
    public void showLinkSuccess(String patientName) {
        // The button stays hidden until updateDisplay shows it again for a logged-in user.
        alert(String.format(getString(2131886488), patientName));
        binding.actionButton.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with another request code, a non-OK result or no data are ignored here.
        if (requestCode == 1840 && resultCode == Activity.RESULT_OK && data != null) {
            String scanContent = null;
            // A code read from a picked image arrives in this extra and is checked first;
            // otherwise the zxing helper parses the capture result.
            if (data.hasExtra("KEY_QR_RESULT_FROM_IMAGE")) {
                scanContent = data.getStringExtra("KEY_QR_RESULT_FROM_IMAGE");
            } else {
                IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
                scanContent = result.getContents();
            }

            // A null content is dropped, so only real scanned text reaches the presenter.
            if (scanContent != null) {
                handleScannedCode(scanContent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The ids match the three views given this listener in listener(); the enlarged QR sheet
        // opens only when the card has raw text.
        switch (v.getId()) {
            case 2131296475:
                showPatientRecordPicker();
                break;
            case 2131296760:
                if (card != null && !TextUtils.isEmpty(card.getRaw())) {
                    QrCodeBottomSheet.newBigInstance(card.getRaw())
                            .show(getParentFragmentManager(), null);
                }
                break;
            case 2131296406:
                showBenefitNote();
                break;
        }
    }
}
