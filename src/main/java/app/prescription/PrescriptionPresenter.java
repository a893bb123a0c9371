/*
 * Presenter contract for the prescription screen: loading by examination code and deleting one
 * prescription.
 */
package app.prescription;

import com.sylerix.medihome.component.base.BaseContract;

public interface PrescriptionPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadPrescriptions(String examinationCode);

    void deletePrescription(String id);
}
