/*
 * Second stage of submitting an examination: it sends the built JSONObject to saveExamination and
 * hands the saved KetQuaKham to UploadImagesStep. It only carries the presenter and the values
 * that UploadImagesStep reads back through its fields.
 */
package app.exam;

import io.reactivex.functions.Function;

import com.sylerix.medihome.data.model.response.KetQuaKham;

import java.util.List;

import org.json.JSONObject;

import io.reactivex.SingleSource;

class SubmitExaminationStep implements Function<JSONObject, SingleSource<KetQuaKham>> {

    final ExaminationPresenter presenter;

    final List images;

    /**
     * Receives the presenter's arguments list; UploadImagesStep compares it with the links taken
     * from images.
     */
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
    public SingleSource<KetQuaKham> apply(JSONObject input) throws Exception {
        return presenter.getDataManager()
                .getApiService()
                .saveExamination(
                        input
                ).flatMap(new UploadImagesStep(this));
    }
}
