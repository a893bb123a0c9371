/*
 * Presenter contract for a RecordView: four data requests, each keyed by an int, plus one delayed
 * background task.
 */
package app.home;

import com.sylerix.medihome.component.base.BaseContract;

public interface RecordPresenter<V extends RecordView> extends BaseContract.Presenter<V> {
    void requestPatientRecord(int type);

    void requestChronicDiseaseGroup(int tagId);

    void requestChronicDiseaseBmi(int tptId);

    void requestAppointment(int tagId);

    void startDelayedTask();
}
