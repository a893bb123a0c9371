package app.examination.sync;

import java.io.File;
import java.util.List;

import app.api.endpoints.ApiService;
import functional.d_2;
import app.reactive.f_2;

/**
 * Sends the image files under the examination code and date, and reports progress through
 * UploadProgressListener.
 */
class FileListUploader implements d_2<List<File>, f_2> {
    final ExamFileUploadTask task;

    FileListUploader(ExamFileUploadTask task) {
        this.task = task;
    }

    @Override
    public f_2 apply(List<File> files) throws Exception {
        ApiService apiService = task.mapper.presenter.getDataManager().getApiService();
        return apiService
                .uploadImages(task.examinationCode, task.mapper.ngayKham, files, new UploadProgressListener(this));
    }
}
