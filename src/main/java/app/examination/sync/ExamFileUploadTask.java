package app.examination.sync;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

/**
 * Uploads the examination's own images once the three record steps are done. A null or empty image
 * list skips the upload.
 */
class ExamFileUploadTask implements Callable<CompletableSource> {
    final ExaminationResultMapper mapper;
    final String examinationCode;

    ExamFileUploadTask(ExaminationResultMapper mapper, String examinationCode) {
        this.mapper = mapper;
        this.examinationCode = examinationCode;
    }

    @Override
    public CompletableSource call() throws Exception {
        if (mapper.pathImages != null && !mapper.pathImages.isEmpty()) {
            return Single.q(mapper.pathImages).r(new PathToFileMapper(this))
                    .m(new FileListUploader(this));
        } else {
            return Completable.g();
        }
    }
}
