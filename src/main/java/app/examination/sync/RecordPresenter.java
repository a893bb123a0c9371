/*
 * Presenter contract for saving the examination form: a record code, five text fields, a date that
 * RecordFragment sends as yyyy-MM-dd, and four image path lists.
 */
package app.examination.sync;

import com.sylerix.medihome.component.base.BaseContract;

import java.util.List;

public interface RecordPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void saveRecord(String patientRecordCode,
                    String institutionCode, String dob, String cardIssuingUnit, String cardSource,
                    String phoneIssuingCard, String examinationResult,
                    List<String> imagesSonCa,
                    List<String> imagesBloodTest,
                    List<String> imageDxImaging,
                    List<String> imagePathologyTest);
}
