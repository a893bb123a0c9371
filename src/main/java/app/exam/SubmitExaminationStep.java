package app.exam;

import functional.d_2;

import com.sylerix.medihome.data.model.response.KetQuaKham;

import java.util.List;

import org.json.JSONObject;

import app.reactive.x_2;

/**
 * Carries the form state for the save chain. It saves the JSON body and hands the saved result to
 * UploadImagesStep.
 */
class SubmitExaminationStep implements d_2<JSONObject, x_2<KetQuaKham>> {

    final ExaminationPresenter presenter;

    final List images;

    final List imageLinks;

    final String examinationCode;

    final String date;

    SubmitExaminationStep(ExaminationPresenter presenter,
                          List images, List imageLinks, String examinationCode, String date) {
        this.presenter = presenter;
        this.images = images;
        this.imageLinks = imageLinks;
        this.examinationCode = examinationCode;
        this.date = date;
    }

    @Override
    public x_2<KetQuaKham> apply(JSONObject input) throws Exception {
        return presenter.getDataManager()
                .getApiService()
                .saveExamination(
                        input
                ).l(new UploadImagesStep(this));
    }
}
