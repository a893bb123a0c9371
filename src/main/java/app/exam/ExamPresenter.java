/*
 * Contract for the examination form's presenter. It loads one record by its code, and submits the
 * patient code, the form texts, a possibly null list of existing attachments and the picker's
 * image paths.
 */
package app.exam;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.List;

public interface ExamPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadExamination(String examCode);

    void submitExamination(String examCode,
                           String patientCode,
                           String address,
                           String dateOfExamination,
                           String causeOfExamination,
                           String pathological,
                           String diagnose,
                           String summary,
                           List<Image> attachmentsWithoutImages,
                           List<String> imagePaths);
}
