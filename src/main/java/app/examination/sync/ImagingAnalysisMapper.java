package app.examination.sync;

import com.sylerix.medihome.data.model.response.drbinh.ChanDoanHinhAnh;

import functional.d_2;
import app.reactive.f_2;

class ImagingAnalysisMapper implements d_2<ChanDoanHinhAnh, f_2> {
    final ImagingSyncTask task;

    ImagingAnalysisMapper(ImagingSyncTask task) {
        this.task = task;
    }

    @Override
    public f_2 apply(ChanDoanHinhAnh response) throws Exception {
        // The upload is keyed by the new record's analysis code, not by the examination code.
        return ExaminationResultPresenter.forwardImagingUpload(task.presenter, response.getImageAnalyseCode(), task.examinationDate, task.files);
    }
}
