/*
 * Turns each attachment key into a deleteExaminationAttachment call. It reaches the data manager
 * through UploadImagesStep, that step's SubmitExaminationStep and its presenter.
 */
package app.exam;

import io.reactivex.functions.Function;

import io.reactivex.CompletableSource;

class ImageLinkFetcher implements Function<String, CompletableSource> {

    final UploadImagesStep uploadStep;

    ImageLinkFetcher(UploadImagesStep step) {
        this.uploadStep = step;
    }

    @Override
    public CompletableSource apply(String key) throws Exception {
        return uploadStep.submitStep.presenter.getDataManager()
                .getApiService()
                .deleteExaminationAttachment(
                        key
                );
    }
}
