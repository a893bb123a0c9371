package app.exam;

import functional.d_2;

import app.reactive.f_2;

/**
 * Maps each attachment object name to a deleteAttachment call, reached through the owning submit
 * step's presenter.
 */
class ImageLinkFetcher implements d_2<String, f_2> {

    final UploadImagesStep uploadStep;

    ImageLinkFetcher(UploadImagesStep step) {
        this.uploadStep = step;
    }

    @Override
    public f_2 apply(String key) throws Exception {
        return uploadStep.submitStep.presenter.getDataManager()
                .getApiService()
                .deleteAttachment(
                        key
                );
    }
}
