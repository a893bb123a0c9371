/*
 * View contract for the scan screen, adding only display of a decoded insurance card.
 */
package app.insurancecard;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;

public interface CardScanView extends BaseContract.View {
    void showInsuranceCard(HealthInsuranceCard insuranceCard);
}
