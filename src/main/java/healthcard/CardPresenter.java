/*
 * Presenter contract for the card screen: loadCard decodes a code into a card, and
 * linkToPatientRecord saves one.
 */
package healthcard;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;

public interface CardPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadCard(String code);
    void linkToPatientRecord(HealthInsuranceCard card, String patientName);
}
