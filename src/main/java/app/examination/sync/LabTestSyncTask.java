/*
 * Adds the lab test part of an examination save to a Completable chain. Once upstream finishes, it
 * creates one lab test record for the examination with saveTest, then hands the reply to
 * LabTestMapper, which uploads the files under the new test code.
 */
package app.examination.sync;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;

class LabTestSyncTask implements CompletableTransformer {
    final ExaminationResultPresenter presenter;
    /**
     * This holds path strings for the lab files. Their contents are used only by the later upload.
     */
    final List files;
    final String examinationCode;
    final String examinationDate;

    LabTestSyncTask(ExaminationResultPresenter presenter, List files, String examinationCode, String examinationDate) {
        this.presenter = presenter;
        this.files = files;
        this.examinationCode = examinationCode;
        this.examinationDate = examinationDate;
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        // files must not be null. An empty list creates no lab test record and adds only Completable.g()
        // after upstream.
        if (!files.isEmpty()) {
            // The record is named with the same label the lab upload shows in its progress. The
            // 500 ms delay holds completion before the next composed task starts.
            return upstream.andThen(presenter.getDataManager().getApiService()
                    .saveTest(null, examinationCode, presenter.getContext().getString(2131887245))
                    .flatMapCompletable(new LabTestMapper(this)))
                    .delay(500, TimeUnit.MILLISECONDS);
        } else {
            return upstream.andThen(Completable.complete());
        }
    }

}
