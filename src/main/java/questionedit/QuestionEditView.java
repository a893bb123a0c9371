package questionedit;

import com.sylerix.medihome.component.base.BaseContract;

/**
 * Screen side of the question form, told when a save has finished.
 */
public interface QuestionEditView extends BaseContract.View {

    /**
     * Called once the question and its images are all saved.
     */
    void onInsertOrUpdateSuccess();

}
