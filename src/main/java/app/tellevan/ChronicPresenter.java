package app.tellevan;

import com.sylerix.medihome.component.base.BaseContract;

public interface ChronicPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadPatientRecord(String code);
    void loadNotifications(int patientRecordId, int page);
}
