/*
 * Turns the examination the server has saved into the follow-up work for its attachments. The
 * presenter creates one mapper per save, holding the examination date and the four path lists.
 * flatMapCompletable hands the mapper the saved KetQuaKham, and apply() chains the three record
 * tasks and the deferred image upload into one Completable, each keyed by the examination code
 * from that response.
 */
package app.examination.sync;

import com.sylerix.medihome.data.model.response.KetQuaKham;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;

class ExaminationResultMapper implements Function<KetQuaKham, CompletableSource> {
    final ExaminationResultPresenter presenter;
    /**
     * This is the examination date as entered, and it is reused as the date argument for every
     * record upload and for the attachment upload.
     */
    final String ngayKham;
    /**
     * This list and the two below go unchecked to the sync tasks. A null list makes apply() throw,
     * and the save chain then reports that as an error.
     */
    final List pathImagingResult;
    final List pathLabTestResult;
    final List pathDateRecord3;
    /**
     * ExamFileUploadTask reads this list later. A null or empty list skips the attachment upload.
     */
    final List<String> pathImages;

    ExaminationResultMapper(ExaminationResultPresenter presenter, String ngayKham, List pathImagingResult, List pathLabTestResult, List pathDateRecord3, List pathImages) {
        this.presenter = presenter;
        this.ngayKham = ngayKham;
        this.pathImagingResult = pathImagingResult;
        this.pathLabTestResult = pathLabTestResult;
        this.pathDateRecord3 = pathDateRecord3;
        this.pathImages = pathImages;
    }

    @Override
    public CompletableSource apply(KetQuaKham response) throws Exception {
        // The code exists only once saveExamination has succeeded, and every later record and
        // upload is filed under it.
        String examinationCode = response.getExaminationCode();
        // Imaging, lab test and prescription records are saved in turn, then the examination images are uploaded
        return Completable.complete().compose(ExaminationResultPresenter.forwardImagingTask(presenter, examinationCode, ngayKham, pathImagingResult)).compose(ExaminationResultPresenter.forwardLabTask(presenter, examinationCode, ngayKham, pathLabTestResult)).compose(ExaminationResultPresenter.forwardPrescriptionTask(presenter, examinationCode, ngayKham, pathDateRecord3))
                .andThen(Completable.defer(new ExamFileUploadTask(this, examinationCode)));
    }
}
