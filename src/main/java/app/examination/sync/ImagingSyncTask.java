package app.examination.sync;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.reactive.b_2;
import app.reactive.f_2;
import app.reactive.g_2;

/**
 * Creates the imaging record for the examination, then uploads its files under the code the server
 * returns for that record.
 */
class ImagingSyncTask implements g_2 {
    final ExaminationResultPresenter presenter;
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
    public f_2 a(b_2 upstream) {
        // files must not be null. An empty list creates no imaging record and adds only b_2.g()
        // after upstream.
        if (!files.isEmpty()) {
            return upstream.c(presenter.getDataManager().getApiService()
                    .getImagingResult(null, examinationCode, presenter.getContext().getString(2131887240), "", "")
                    .m(new ImagingAnalysisMapper(this)))
                    .k(500, TimeUnit.MILLISECONDS);
        } else {
            return upstream.c(b_2.g());
        }
    }

}
