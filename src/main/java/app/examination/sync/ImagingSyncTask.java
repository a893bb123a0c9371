/*
 * Adds the imaging part of an examination save to a Completable chain. When composed onto an
 * upstream, it waits for upstream to finish, then creates one imaging record for the examination
 * with saveImageAnalysation. It passes the reply to ImagingAnalysisMapper, which uploads the files
 * under that record's code.
 */
package app.examination.sync;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;

class ImagingSyncTask implements CompletableTransformer {
    final ExaminationResultPresenter presenter;
    /**
     * This is a raw list of path strings. Only its emptiness is checked here, and its contents go
     * to the upload.
     */
    final List files;
    final String examinationCode;
    final String examinationDate;

    ImagingSyncTask(ExaminationResultPresenter presenter, List files, String examinationCode, String examinationDate) {
        this.presenter = presenter;
        this.files = files;
        this.examinationCode = examinationCode;
        this.examinationDate = examinationDate;
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        // files must not be null. An empty list creates no imaging record and adds only Completable.g()
        // after upstream.
        if (!files.isEmpty()) {
            // The record save starts only after upstream completes. The record is named with the
            // same label the imaging upload shows, and the 500 ms delay holds completion before
            // the next composed task begins.
            return upstream.andThen(presenter.getDataManager().getApiService()
                    .saveImageAnalysation(null, examinationCode, presenter.getContext().getString(2131887240), "", "")
                    .flatMapCompletable(new ImagingAnalysisMapper(this)))
                    .delay(500, TimeUnit.MILLISECONDS);
        } else {
            return upstream.andThen(Completable.complete());
        }
    }

}
