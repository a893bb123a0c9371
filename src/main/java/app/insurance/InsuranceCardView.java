package app.insurance;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;

public interface InsuranceCardView extends BaseContract.View {

    /**
     * Get old insurance card info, from executing fetch API [fetchCard(String)]
     */
    void showCard(HealthInsuranceCard healthInsuranceCard);

    /**
     * Get scanned insurance card info, from get result from scan QR Code content [scanCard(String)]
     */
    void showScannedCard(HealthInsuranceCard healthInsuranceCard);

    /**
     * Called after saveCard completes, with the same patientName that was given to saveCard.
     */
    void showSaveSuccess(String patientName);

}
