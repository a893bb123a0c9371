package app.insurance;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;

public interface InsuranceCardPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    /**
     * Scan insurance card from QR Code
     *
     * @param data QR code content
     */
    void scanCard(String data);

    /**
     * Get insurance card from code
     *
     * @param code a specific code
     */
    void fetchCard(String code);

    /**
     * patientName is not sent with the card; it is only passed back to showSaveSuccess.
     */
    void saveCard(HealthInsuranceCard card, String patientName);

}
