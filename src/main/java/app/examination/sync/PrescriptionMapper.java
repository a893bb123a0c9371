package app.examination.sync;

import com.sylerix.medihome.data.model.response.drbinh.DonThuocResponse;

import functional.d_2;
import app.reactive.f_2;

class PrescriptionMapper implements d_2<DonThuocResponse, f_2> {
    final PrescriptionSyncTask task;

    PrescriptionMapper(PrescriptionSyncTask task) {
        this.task = task;
    }

    @Override
    public f_2 apply(DonThuocResponse response) throws Exception {
        // The upload is keyed by the returned drug code, not by the examination code.
        return ExaminationResultPresenter.forwardPrescriptionUpload(task.presenter, response.getDrugCode(), task.examinationDate, task.files);
    }
}
