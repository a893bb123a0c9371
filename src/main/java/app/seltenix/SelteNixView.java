/*
 * Callbacks the presenter makes on success: the loaded package, the order to pay, and the applied
 * referral code.
 */
package app.seltenix;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.Order;
import com.sylerix.medihome.data.model.PatientSelteNixDTO;

public interface SelteNixView extends BaseContract.View {
    void onOrderCreated(Order order);

    void showPackage(PatientSelteNixDTO packageDTO);

    void showReferralCode(String str);
}
