/*
 * View callbacks the presenter uses: showCard after a successful decode, showLinkSuccess after a
 * saved link.
 */
package healthcard;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;

public interface HealthCardView extends BaseContract.View {
    void showCard(HealthInsuranceCard card);
    void showLinkSuccess(String patientName);
}
