/*
 * Builds the last step of an examination save, which uploads the examination's image paths as
 * attachments. ExaminationResultMapper wraps this task in Completable.defer, so call() reads
 * pathImages only after the record saves before it have completed.
 */
package app.examination.sync;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

class ExamFileUploadTask implements Callable<CompletableSource> {
    final ExaminationResultMapper mapper;
    final String examinationCode;

    ExamFileUploadTask(ExaminationResultMapper mapper, String examinationCode) {
        this.mapper = mapper;
        this.examinationCode = examinationCode;
    }

    @Override
    public CompletableSource call() throws Exception {
        // A null or empty list completes at once without calling the API. If the list is non-empty
        // but none of its paths exist, the uploader still runs with an empty file list.
        if (mapper.pathImages != null && !mapper.pathImages.isEmpty()) {
            return Single.just(mapper.pathImages).map(new PathToFileMapper(this))
                    .flatMapCompletable(new FileListUploader(this));
        } else {
            return Completable.complete();
        }
    }
}
