/*
 * Sends the File list produced by PathToFileMapper to uploadExaminationAttachments. It uses the
 * examination code held by the owning ExamFileUploadTask and the date held by its mapper, and
 * UploadProgressListener reports the bytes sent.
 */
package app.examination.sync;

import java.io.File;
import java.util.List;

import app.api.endpoints.ApiService;
import io.reactivex.functions.Function;
import io.reactivex.CompletableSource;

class FileListUploader implements Function<List<File>, CompletableSource> {
    final ExamFileUploadTask task;

    FileListUploader(ExamFileUploadTask task) {
        this.task = task;
    }

    @Override
    public CompletableSource apply(List<File> files) throws Exception {
        ApiService apiService = task.mapper.presenter.getDataManager().getApiService();
        return apiService
                .uploadExaminationAttachments(task.examinationCode, task.mapper.ngayKham, files, new UploadProgressListener(this));
    }
}
