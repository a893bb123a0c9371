/*
 * Callbacks a presenter uses to hand a loaded site, or a ready payment with its URL and
 * description, back to the screen.
 */
package specialservice.payment;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Site;

import app.chronic.BankChannel;

public interface PaymentView extends BaseContract.View {
    void showSiteBankInfo(Site site);

    void onPaymentReady(BankChannel bankChannel, String paymentUrl, String description);
}
