/*
 * Receives the lab test record the server created and uploads the lab files under that record's
 * test code, using the path list and date held by its LabTestSyncTask.
 */
package app.examination.sync;

import com.sylerix.medihome.data.model.response.drbinh.XetNghiem;

import io.reactivex.functions.Function;
import io.reactivex.CompletableSource;

class LabTestMapper implements Function<XetNghiem, CompletableSource> {
    final LabTestSyncTask task;

    LabTestMapper(LabTestSyncTask task) {
        this.task = task;
    }

    @Override
    public CompletableSource apply(XetNghiem response) throws Exception{
        return ExaminationResultPresenter.forwardLabUpload(task.presenter, response.getTestCode(), task.examinationDate, task.files);
    }
}
