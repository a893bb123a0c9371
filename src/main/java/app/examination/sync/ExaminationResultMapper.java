package app.examination.sync;

import com.sylerix.medihome.data.model.response.KetQuaKham;

import java.util.List;

import functional.d_2;
import app.reactive.b_2;
import app.reactive.f_2;

/**
 * Turns the saved examination into its follow-up records and uploads, keyed by the code the server
 * returned.
 */
class ExaminationResultMapper implements d_2<KetQuaKham, f_2> {
    final ExaminationResultPresenter presenter;
    final String ngayKham;
    final List pathImagingResult;
    final List pathLabTestResult;
    final List pathDateRecord3;
    final List pathImages;

    ExaminationResultMapper(ExaminationResultPresenter presenter, String ngayKham, List pathImagingResult, List pathLabTestResult, List pathDateRecord3, List pathImages) {
        this.presenter = presenter;
        this.ngayKham = ngayKham;
        this.pathImagingResult = pathImagingResult;
        this.pathLabTestResult = pathLabTestResult;
        this.pathDateRecord3 = pathDateRecord3;
        this.pathImages = pathImages;
    }

    @Override
    public f_2 apply(KetQuaKham response) throws Exception {
        // Every follow-up request uses this code. The date passed on is the one the user entered,
        // not one read from the response.
        String examinationCode = response.getExaminationCode();
        // Imaging, lab test and prescription records are saved in turn, then the examination images are uploaded
        return b_2.g().h(ExaminationResultPresenter.forwardImagingTask(presenter, examinationCode, ngayKham, pathImagingResult)).h(ExaminationResultPresenter.forwardLabTask(presenter, examinationCode, ngayKham, pathLabTestResult)).h(ExaminationResultPresenter.forwardPrescriptionTask(presenter, examinationCode, ngayKham, pathDateRecord3))
                .c(b_2.j(new ExamFileUploadTask(this, examinationCode)));
    }
}
