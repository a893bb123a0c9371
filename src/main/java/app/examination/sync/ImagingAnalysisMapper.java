/*
 * Receives the imaging record the server has just created and starts uploading the imaging files
 * under that record's image-analysis code. The path list and examination date come from its
 * ImagingSyncTask.
 */
package app.examination.sync;

import com.sylerix.medihome.data.model.response.drbinh.ChanDoanHinhAnh;

import io.reactivex.functions.Function;
import io.reactivex.CompletableSource;

class ImagingAnalysisMapper implements Function<ChanDoanHinhAnh, CompletableSource> {
    final ImagingSyncTask task;

    ImagingAnalysisMapper(ImagingSyncTask task) {
        this.task = task;
    }

    @Override
    public CompletableSource apply(ChanDoanHinhAnh response) throws Exception {
        return ExaminationResultPresenter.forwardImagingUpload(task.presenter, response.getImageAnalyseCode(), task.examinationDate, task.files);
    }
}
