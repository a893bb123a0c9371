/*
 * A screen that lets the user either open a provider list or scan a QR code, and turns a scanned
 * code into an insurance card view. Clicks on the two bound cards go to onClick, which either
 * replaces the content area with the provider list or starts the scanner. The scanner result
 * arrives in onActivityResult and passes through handleScanResult to the presenter's submitQrCode.
 * The presenter calls back showInsuranceCard, which swaps in the card screen. The presenter is
 * created and attached in onCreate, and detached in onDestroy.
 */
package app.insurancecard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylerix.medihome.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;
import com.sylerix.medihome.ui.common.qrscan.QrActivity;
import app.binding.CardPairBinding;
import healthcard.CardFragment;
import lifeinsurance.provider.ProviderListFragment;

public class CardScanFragment extends BaseFragment implements CardScanView, View.OnClickListener {

    /**
     * Set in onCreateView. listener() reads its cards, so it must run only after inflation.
     */
    private CardPairBinding binding;

    /**
     * Lives from onCreate to onDestroy, so it outlasts any single view created by onCreateView.
     */
    private CardScanPresenter<CardScanView> presenter;

    /**
     * Connectivity is checked again here because startQrScan checked it only when the scan began.
     * The result of a new check can differ by the time the scanner returns.
     */
    private void handleScanResult(String response) {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        // The caller already drops null, so this only stops an empty string from reaching the
        // presenter.
        if (TextUtils.isEmpty(response)) {
            return;
        }

        presenter.submitQrCode(response);
    }

    public static CardScanFragment newInstance() {
        return new CardScanFragment();
    }

    private void listener() {
        binding.cardFirst.setOnClickListener(this);
        binding.cardSecond.setOnClickListener(this);
    }

    /**
     * Without a connection the scan never starts, and the same error toast is shown as in
     * handleScanResult.
     */
    private void startQrScan() {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        // Result comes back in onActivityResult under request code 1840
        IntentIntegrator.forSupportFragment(this)
                .addExtra("KEY_TITLE", getString(2131886902))
                .setOrientationLocked(true)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .setCaptureActivity(QrActivity.class)
                .setBeepEnabled(false)
                .setRequestCode(1840)
                .initiateScan();
    }

    @Override
    public void showInsuranceCard(HealthInsuranceCard insuranceCard) {
        // Called by the presenter only after a successful decode. It replaces the content
        // container, not this fragment's own view.
        replace(getParentFragmentManager(), R.id.content,
                CardFragment.newInstance(insuranceCard));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /// Capture QR code result
        if (requestCode == 1840) {
            // A cancelled scan or a result with no intent falls through silently, with no error
            // shown.
            if (resultCode == Activity.RESULT_OK && data != null) {

                String result = null;

                // A code picked from an image is delivered in an extra instead of the scanner result
                if (data.hasExtra("KEY_QR_RESULT_FROM_IMAGE")) {
                    result = data.getStringExtra("KEY_QR_RESULT_FROM_IMAGE");
                } else {
                    IntentResult intentResult = IntentIntegrator
                            .parseActivityResult(resultCode, data);
                    // getContents can be null when no code was read, which the null check below
                    // drops.
                    result = intentResult.getContents();
                }

                if (result != null) {
                    handleScanResult(result);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // One view id opens the provider list in the content container, and the other starts the
        // QR scan. Any other id is ignored.
        switch (id) {

            case 2131296487:
                replace(getParentFragmentManager(), R.id.content,
                        ProviderListFragment.newInstance());
                break;

            case 2131296488:
                startQrScan();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached here, before any view exists, so the presenter has a context and a view
        // reference before a scan result can arrive.
        this.presenter = new CardScanPresenterImpl<>();
        this.presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = CardPairBinding.inflate(inflater, container, false);
        initToolbar(binding.getRoot());

        listener();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Detaches before the superclass teardown so no callback reaches this fragment after it is
        // destroyed.
        presenter.onDetach();
        super.onDestroy();
    }
}
