/*
 * These are the requests a view can make for a health insurance card: decode scanned text, fetch
 * by patient code, and save with a name.
 */
package unnamed;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;

public interface InsuranceCardPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadCardFromRaw(String raw);

    void fetchCard(String code);

    void saveCard(HealthInsuranceCard card, String patientName);
}
