package app.examination.sync;

import java.util.concurrent.Callable;

import app.reactive.b_2;
import app.reactive.f_2;
import app.reactive.v_2;

/**
 * Uploads the examination's own images once the three record steps are done. A null or empty image
 * list skips the upload.
 */
class ExamFileUploadTask implements Callable<f_2> {
    final ExaminationResultMapper mapper;
    final String examinationCode;

    ExamFileUploadTask(ExaminationResultMapper mapper, String examinationCode) {
        this.mapper = mapper;
        this.examinationCode = examinationCode;
    }

    @Override
    public f_2 call() throws Exception {
        if (mapper.pathImages != null && !mapper.pathImages.isEmpty()) {
            return v_2.q(mapper.pathImages).r(new PathToFileMapper(this))
                    .m(new FileListUploader(this));
        } else {
            return b_2.g();
        }
    }
}
