/*
 * Contract for a presenter that places a paid order for a special service package and fetches one
 * site by code, with results going back through the attached view.
 */
package specialservice.payment;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.special.SpecialService;

import app.chronic.BankChannel;

public interface PaymentPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void placeOrder(PatientRecord patientRecord, Site site, SpecialService specialService,
                    BankChannel bankChannel);

    void loadSite(String siteCode);
}
