/*
 * Shows one patient's health insurance card and lets the user replace it by scanning a card QR
 * code, then save it to the patient record. onCreateView reads the arguments, draws any card
 * passed in, wires the clicks and asks the presenter to fetch the stored card. The presenter
 * answers through onCardFetched, showCard and onCardSaved, and the first two replace the shared
 * card field before redrawing. When no stored card with a name comes back, the fragment starts the
 * scanner itself. A scan result goes to the presenter for decoding, and a successful save returns
 * the card to the host activity and closes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.NoteBottomSheet;
import com.sylerix.medihome.component.bottomsheet.QrCodeBottomSheet;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;
import com.sylerix.medihome.ui.common.qrscan.QrActivity;
import com.widget.ToolbarView;

import app.binding.ToolbarFormBinding2;
import app.prefs.AppPreferences;
import app.util.AppUtils;
import app.util.AppUtils2;

public class InsuranceCardFragment extends BaseFragment implements InsuranceCardView, View.OnClickListener {

    private ToolbarFormBinding2 binding;
    private InsuranceCardPresenter<InsuranceCardView> presenter;
    private PatientRecord patientRecord;
    /**
     * This is the card currently drawn and the one that gets saved. Each fetch or decode result
     * replaces it, and the click handlers and onCardSaved read it.
     */
    private HealthInsuranceCard card;

    /**
     * Only the patient record goes into the arguments, and receive reads it back under the same
     * key. getData and the save path both use its code, so a record is expected here.
     */
    public static InsuranceCardFragment newInstance(PatientRecord patientRecord) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        InsuranceCardFragment fragment = new InsuranceCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached here, before onCreateView calls getData, so it is
        // ready when the first fetch starts. onDestroy detaches it.
        presenter = new InsuranceCardPresenterImpl<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PlaceholderUtils.setLightStatusBar(getBaseActivity(), true);
        binding = ToolbarFormBinding2.inflate(inflater, container, false);

        // Order matters here: receive fills card and patientRecord before initData draws the card
        // and getData fetches by the record code.
        initToolbar(binding.getRoot());
        receive();
        initData();
        listener();
        getData();

        return binding.getRoot();
    }

    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Either field stays null when its key is absent from the arguments.
            card = (HealthInsuranceCard) bundle.getSerializable("KEY_ITEM");
            patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
        }
    }

    private void saveCardRecord(String code, String patientName) {
        if (!isNetworkConnected()) {
            toastError(R.string.error_please_connect_wifi_or_3g);
            return;
        }
        if (card == null) {
            toastError(R.string.error_card_is_not_valid);
            return;
        }
        // The patient record code is written onto the card itself before the request, which ties
        // the saved card to that record.
        card.setPatientRecordCode(code);
        presenter.saveCard(card, patientName);
    }

    private void initData() {
        if (card != null) {
            updateDisplay();
        }
    }

    private void showNote() {
        // With no card or no benefit entry, the note text falls back to empty, so the sheet still
        // opens.
        NoteBottomSheet.newInstance(card != null && card.getHealthInsuranceBenefit() != null
                ? AppUtils.nullToEmpty(card.getHealthInsuranceBenefit().getDescription())
                : "", getString(R.string.label_card_health_care)).show(getParentFragmentManager(), null);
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
        binding.submitButton.setOnClickListener(this);
        binding.includedLayout.logoImage.setOnClickListener(this);
        binding.includedLayout.button.setOnClickListener(this);
    }

    private void startQrScan() {
        if (!isNetworkConnected()) {
            toastError(R.string.error_please_connect_wifi_or_3g);
            return;
        }
        // Every field is blanked and the QR placeholder image is put back, so nothing from the
        // previous card stays on screen while scanning. The submit button stays hidden until a new
        // card is drawn for a logged-in user.
        binding.includedLayout.secondIcon.setTextRight("");
        binding.includedLayout.thirdIcon.setTextRight("");
        binding.includedLayout.fourthIcon.setTextRight("");
        binding.includedLayout.eighthIcon.setTextRight("");
        binding.includedLayout.seventhIcon.setTextRight("");
        binding.includedLayout.fifthIcon.setTextRight("");
        binding.includedLayout.titleView.setText("");
        binding.includedLayout.firstIcon.setTextRight("");
        binding.includedLayout.sixthIcon.setTextRight("");
        binding.includedLayout.logoImage.setImageResource(R.drawable.ic_qr_black);
        binding.submitButton.setVisibility(View.GONE);
        // Request code 1840 must match the check in onActivityResult. Only QR codes are accepted,
        // and the scan screen gets the read-card title.
        IntentIntegrator.forSupportFragment(this)
                .addExtra("KEY_TITLE", getString(R.string.title_read_card))
                .setOrientationLocked(true)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .setCaptureActivity(QrActivity.class)
                .setBeepEnabled(false)
                .setRequestCode(1840)
                .initiateScan();
    }

    private void updateDisplay() {
        if (card == null) {
            return;
        }
        // The QR image is redrawn from the raw scanned text only when that text is non-empty. A
        // card without raw text keeps whatever image is already shown.
        if (!TextUtils.isEmpty(card.getRaw())) {
            Bitmap bmp = AppUtils2.createQrCode(card.getRaw(), 300);
            if (bmp != null) {
                binding.includedLayout.logoImage.setImageBitmap(bmp);
            }
        }
        binding.includedLayout.secondIcon.setTextRight(AppUtils.nullToEmpty(card.getCode()));
        binding.includedLayout.thirdIcon.setTextRight(AppUtils.nullToEmpty(card.getDob()));
        binding.includedLayout.fourthIcon.setTextRight(AppUtils.nullToEmpty(card.getGender()));
        String excepted = AppUtils.nullToEmpty(card.getExpired());
        // The expiry value is split on '-' and shown only when it has exactly two parts, each
        // trimmed: "A - B" gives "A" and "B". An empty value splits into one part. A value with no
        // dash or more than one dash leaves both fields as they were.
        String[] lines = excepted.split("-");
        if (lines.length == 2) {
            binding.includedLayout.seventhIcon.setTextRight(lines[0].trim());
            binding.includedLayout.eighthIcon.setTextRight(lines[1].trim());
        }

        binding.includedLayout.fifthIcon.setTextRight(AppUtils.nullToEmpty(card.getHealthInsurance().getCode()));
        binding.includedLayout.titleView.setText(AppUtils.nullToEmpty(card.getName()));
        binding.includedLayout.firstIcon.setTextRight(AppUtils.nullToEmpty(card.getAddress()));
        binding.includedLayout.sixthIcon.setTextRight(AppUtils.nullToEmpty(card.getHealthInsurance().getName()));
        // Saving is offered only to a logged-in user.
        if (AppPreferences.getInstance().isLoggedIn()) {
            binding.submitButton.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        if (!isNetworkConnected()) {
            toastError(R.string.error_please_connect_wifi_or_3g);
            return;
        }
        // When offline, nothing is fetched and no scan starts. The fetch result arrives in
        // onCardFetched.
        presenter.fetchCard(patientRecord.getCode());
    }

    private void handleScannedQr(String raw) {
        if (!isNetworkConnected()) {
            toastError(R.string.error_please_connect_wifi_or_3g);
            return;
        }
        // An empty scan result is ignored. A non-empty one is decoded by the presenter and arrives
        // in showCard.
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        presenter.loadCardFromRaw(raw);
    }

    @Override
    public void onCardFetched(HealthInsuranceCard card) {
        AppLogger.log(card);
        // A missing card, or one without a name, counts as no card on file, so the scanner starts
        // instead. The call is posted to the main looper so that the view changes in startQrScan
        // run on the main thread.
        if (card == null || card.getName() == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    startQrScan();
                }
            });
            return;
        }
        InsuranceCardFragment.this.card = card;
        updateDisplay();
    }

    @Override
    public void showCard(HealthInsuranceCard card) {
        // Unlike onCardFetched, a decoded card is accepted as it is. A null one leaves the screen
        // unchanged because updateDisplay returns early.
        InsuranceCardFragment.this.card = card;
        updateDisplay();
    }

    @Override
    public void onCardSaved(String patientName) {
        binding.submitButton.setVisibility(View.GONE);
        Intent intent = new Intent();
        // The card goes back to the host activity under KEY_ITEM with RESULT_OK. It now carries
        // the patient record code set in saveCardRecord.
        intent.putExtra("KEY_ITEM", card);
        getBaseActivity().setResult(Activity.RESULT_OK, intent);
        getBaseActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful 1840 result with data is handled; any other result, including a
        // cancelled scan, closes the host activity. QrActivity may return text read from an image
        // under its own key; otherwise the ZXing result is parsed. A null text does nothing.
        if (requestCode == 1840 && resultCode == Activity.RESULT_OK && data != null) {
            String raw = null;
            if (data.hasExtra("KEY_QR_RESULT_FROM_IMAGE")) {
                raw = data.getStringExtra("KEY_QR_RESULT_FROM_IMAGE");
            } else {
                IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
                raw = result.getContents();
            }
            if (raw != null) {
                handleScannedQr(raw);
            }
        } else {
            getBaseActivity().finish();
        }

    }

    @Override
    public void onClick(View v) {
        // image_view shows the card's raw text as a large QR sheet, but only when that text
        // exists. button_0096 shows the benefit note. submit_button_00da saves against the patient
        // record's code and name.
        switch (v.getId()) {
            case R.id.image_view:
                if (card != null) {
                    if (!TextUtils.isEmpty(card.getRaw())) {
                        QrCodeBottomSheet.newBigInstance(card.getRaw()).show(getParentFragmentManager(), null);
                    }
                }
                break;
            case R.id.button_0096:
                showNote();
                break;
            case R.id.submit_button_00da:
                if (card == null) {
                    return;
                }
                saveCardRecord(patientRecord.getCode(), patientRecord.getPatientName());
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Detaching happens before super, so presenter callbacks, which check isViewAttached, stop
        // reaching this fragment.
        presenter.onDetach();
        super.onDestroy();
    }
}
