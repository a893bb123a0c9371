/*
 * Shows three cards. The first swaps in the card-scan fragment, the second opens the unpaid
 * payment screen for a result once the user is logged in, and the third opens the PDF stored under
 * "TIEM_CHUNG". The third card is shown only when saved news for that key has an article link. A
 * successful payment result is passed on to the host activity, which then finishes.
 */
package unnamed;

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
import app.binding.CardGridBinding;
import app.insurancecard.CardScanFragment;
import app.prefs.AppPreferences;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.response.News;
import com.sylerix.medihome.ui.common.pdfview.PdfViewActivity;
import com.sylerix.medihome.ui.payment.PaymentActivity;

public class VaccinationInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; initData and listener rely on it, so they must run after inflation.
     */
    private CardGridBinding binding;

    public VaccinationInfoFragment() {
        // Required empty public constructor
    }

    public static VaccinationInfoFragment newInstance() {
        return new VaccinationInfoFragment();
    }

    private void initData() {
        News item = AppPreferences.getInstance().getNews("TIEM_CHUNG");
        // The card is hidden when there is no saved item or its link is empty.
        if (item == null || TextUtils.isEmpty(item.getArticleLink())) {
            binding.thirdCard.setVisibility(View.GONE);
        } else {
            binding.thirdCard.setVisibility(View.VISIBLE);
        }
    }

    private void listener() {
        binding.firstCard.setOnClickListener(this);
        binding.secondCard.setOnClickListener(this);
        binding.thirdCard.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16203: request code of the payment screen
        if (requestCode == 16203 && resultCode == Activity.RESULT_OK) {
            // The payment data is forwarded as the host's own result before the host closes.
            getBaseActivity().setResult(Activity.RESULT_OK, data);
            getBaseActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_card_00e6:
                CardScanFragment fragment = CardScanFragment.newInstance();
                replace(getParentFragmentManager(), R.id.content, fragment);
                break;
            case R.id.second_card_0100:
                // A logged-out user only sees the login dialog, and the payment screen is not
                // opened.
                if (!AppPreferences.getInstance().isLoggedIn()) {
                    showLoginDialog();
                    return;
                }
                // This request code must match the check in onActivityResult for the result to be
                // forwarded.
                startActivityForResult(PaymentActivity.createUnpaidIntent(getBaseContext()),
                        16203);
                break;
            case R.id.third_card:
                startActivity(PdfViewActivity.newPathIntent(getBaseContext(), "TIEM_CHUNG"));
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CardGridBinding.inflate(inflater, container, false);
        initToolbar(binding.getRoot());
        // Card visibility is set before click listeners are attached, both on the freshly inflated
        // binding.
        initData();
        listener();
        return binding.getRoot();
    }
}
