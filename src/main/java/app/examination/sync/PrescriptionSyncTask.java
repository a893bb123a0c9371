package app.examination.sync;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.reactive.b_2;
import app.reactive.f_2;
import app.reactive.g_2;

/**
 * Creates the prescription record for the examination, then uploads its files under the drug code
 * the server returns.
 */
class PrescriptionSyncTask implements g_2 {
    final ExaminationResultPresenter presenter;
    final List files;
    final String examinationCode;
    final String examinationDate;

    PrescriptionSyncTask(ExaminationResultPresenter presenter, List files, String examinationCode, String examinationDate) {
        this.presenter = presenter;
        this.files = files;
        this.examinationCode = examinationCode;
        this.examinationDate = examinationDate;
    }

    @Override
    public f_2 a(b_2 upstream) {
        // files must not be null. An empty list submits no prescription and adds only b_2.g()
        // after upstream.
        if (!files.isEmpty()) {
            return upstream.c(presenter.getDataManager().getApiService()
                    .submitPrescription(null,examinationCode,"",null)
                    .m(new PrescriptionMapper(this)))
                    .k(500, TimeUnit.MILLISECONDS);
        } else {
            return upstream.c(b_2.g());
        }
    }

}
