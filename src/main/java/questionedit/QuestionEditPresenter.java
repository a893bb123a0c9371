/*
 * Contract the question form uses to send a new question or save an edited one; both calls report
 * back through the view.
 */
package questionedit;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.List;

public interface QuestionEditPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void insertQuestion(PatientRecord record, String content, List<String> imagePaths);

    /**
     * oldImages are the question's stored images and currentImages the paths now on screen; the
     * two are compared to decide deletions and uploads.
     */
    void updateQuestion(String questionKey, PatientRecord record, String content, List<Image> oldImages, List<String> currentImages);
}
