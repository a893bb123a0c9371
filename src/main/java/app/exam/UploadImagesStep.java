package app.exam;

import functional.d_2;

import com.sylerix.medihome.data.model.response.KetQuaKham;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;

import app.util.AttachmentUtils;
import app.util.ListUtils;

import app.reactive.b_2;
import app.reactive.p_2;
import app.reactive.v_2;
import app.reactive.x_2;

/**
 * Runs on the saved examination. It deletes removed images, uploads new paths and then passes the
 * saved result on.
 */
class UploadImagesStep implements d_2<KetQuaKham, x_2<KetQuaKham>> {

    final SubmitExaminationStep submitStep;

    UploadImagesStep(SubmitExaminationStep step) {
        this.submitStep = step;
    }

    @Override
    public x_2<KetQuaKham> apply(KetQuaKham ketQuaKham) throws Exception {
        List<String> currentImages = new ArrayList<>();
        // A null image list is treated as having no stored images.
        if (submitStep.images != null && !submitStep.images.isEmpty()) {
            for (Image image : (List<Image>) submitStep.images) {
                currentImages.add(image.getLink());
            }
        }

        // Không có sự thay đổi nhỏ nhất dẫn đến mình phải cập nhật lại attachments
        if (ListUtils.hasSameElements(currentImages, submitStep.imageLinks)) {
            return v_2.q(ketQuaKham);
        }

        // This list feeds the upload and the next one feeds the deletions.
        List<String>  needUploadedImages = ListUtils.missingFromFirst(currentImages, submitStep.imageLinks);

        List<String> toBeDeletedImages = ListUtils.missingFromSecond(currentImages, submitStep.imageLinks);

        // Deletion works on stored object names, so the links to delete are mapped back through
        // the stored Image list.
        b_2 first = p_2.x(
                AttachmentUtils.getObjectNames(submitStep.images, toBeDeletedImages))

                .s(new ImageLinkFetcher(this));

        // The upload date is the form's examination date turned into yyyy-MM-dd.
        b_2 second = ExaminationPresenter.uploadFiles(
                submitStep.presenter, submitStep.examinationCode,
                DateFormatter.convert(
                        "dd/MM/yyyy",
                        "yyyy-MM-dd",
                        submitStep.date
                ),
                needUploadedImages
        );

        // The value passed on is the ketQuaKham from the save, not a reloaded copy.
        return first.c(second).f(v_2.q(ketQuaKham));
    }
}
