/*
 * Callbacks through which the presenter hands a fetched, decoded or saved card back to the screen.
 */
package unnamed;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;

public interface InsuranceCardView extends BaseContract.View {

    void onCardFetched(HealthInsuranceCard card);

    void showCard(HealthInsuranceCard card);

    void onCardSaved(String patientName);
}
