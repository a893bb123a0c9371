/*
 * Final stage of submitting. After the save returns, it compares the links of the step's images
 * with imageLinks. If they differ, it deletes and uploads attachments before emitting the saved
 * result again.
 */
package app.exam;

import io.reactivex.functions.Function;

import com.sylerix.medihome.data.model.response.KetQuaKham;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;

import app.util.AttachmentUtils;
import app.util.ListUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

class UploadImagesStep implements Function<KetQuaKham, SingleSource<KetQuaKham>> {

    final SubmitExaminationStep submitStep;

    UploadImagesStep(SubmitExaminationStep step) {
        this.submitStep = step;
    }

    @Override
    public SingleSource<KetQuaKham> apply(KetQuaKham ketQuaKham) throws Exception {
        // Null or empty images give an empty link list, which is still compared with imageLinks.
        List<String> currentImages = new ArrayList<>();
        if (submitStep.images != null && !submitStep.images.isEmpty()) {
            for (Image image : (List<Image>) submitStep.images) {
                currentImages.add(image.getLink());
            }
        }

        // Không có sự thay đổi nhỏ nhất dẫn đến mình phải cập nhật lại attachments
        if (ListUtils.hasSameElements(currentImages, submitStep.imageLinks)) {
            return Single.just(ketQuaKham);
        }

        List<String>  needUploadedImages = ListUtils.missingFromFirst(currentImages, submitStep.imageLinks);

        List<String> toBeDeletedImages = ListUtils.missingFromSecond(currentImages, submitStep.imageLinks);

        // AttachmentUtils derives the object names to delete from both images and
        // toBeDeletedImages. flatMapCompletable starts a delete for each name without waiting for
        // the others.
        Completable first = Observable.fromIterable(
                AttachmentUtils.getObjectNames(submitStep.images, toBeDeletedImages))

                .flatMapCompletable(new ImageLinkFetcher(this));

        Completable second = ExaminationPresenter.uploadFiles(
                submitStep.presenter, submitStep.examinationCode,
                DateFormatter.convert(
                        "dd/MM/yyyy",
                        "yyyy-MM-dd",
                        submitStep.date
                ),
                needUploadedImages
        );

        // Every deletion must finish before the uploads start. The saved KetQuaKham is emitted
        // unchanged only after both, and any failure fails the whole Single even though
        // saveExamination has already succeeded.
        return first.andThen(second).andThen(Single.just(ketQuaKham));
    }
}
