package app.examination.sync;

import com.sylerix.medihome.data.model.response.drbinh.XetNghiem;

import functional.d_2;
import app.reactive.f_2;

class LabTestMapper implements d_2<XetNghiem, f_2> {
    final LabTestSyncTask task;

    LabTestMapper(LabTestSyncTask task) {
        this.task = task;
    }

    @Override
    public f_2 apply(XetNghiem response) throws Exception{
        // The upload is keyed by the returned test code, not by the examination code.
        return ExaminationResultPresenter.forwardLabUpload(task.presenter, response.getTestCode(), task.examinationDate, task.files);
    }
}
