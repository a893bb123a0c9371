/*
 * Receives the prescription record the server created and uploads the prescription files under the
 * record's drug code, using the path list and examination date from its PrescriptionSyncTask.
 */
package app.examination.sync;

import com.sylerix.medihome.data.model.response.drbinh.DonThuocResponse;

import io.reactivex.functions.Function;
import io.reactivex.CompletableSource;

class PrescriptionMapper implements Function<DonThuocResponse, CompletableSource> {
    final PrescriptionSyncTask task;

    PrescriptionMapper(PrescriptionSyncTask task) {
        this.task = task;
    }

    @Override
    public CompletableSource apply(DonThuocResponse response) throws Exception {
        return ExaminationResultPresenter.forwardPrescriptionUpload(task.presenter, response.getDrugCode(), task.examinationDate, task.files);
    }
}
