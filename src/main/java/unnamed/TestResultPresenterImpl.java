/*
 * Saves test results for the edit screen as RxJava chains: validate the note and images, save the
 * test through the API, then sync its images, with progress shown on the view while it runs.
 * Creating uploads every picked image under the test code the save returns; updating compares the
 * stored image links with the picked ones and, when they differ, runs deletions then uploads. Each
 * chain is kept in the composite disposable, and results reach the view only while it is attached.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import errors.AppException;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import app.converter.ProgressListener2;
import app.util.AttachmentUtils;
import app.util.FileUtils;
import app.util.ListUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.ArrayList;
import java.util.List;

public class TestResultPresenterImpl<V extends TestResultView> extends BasePresenter<V> implements TestResultPresenter<V> {

    private Completable uploadImages(String testCode, String examCode, List<String> files) {
        // Null or empty lists complete at once without compressing or calling the API.
        if (files == null || files.isEmpty()) return Completable.complete();
        return Single.just(files).compose(getRxHelper().compressImages()).flatMapCompletable(imageFiles -> {
            ProgressListener2 progressListener = (current, total) -> {
                String currentStr = FileUtils.formatFileSize(current);
                String totalStr = FileUtils.formatFileSize(total);
                // Each progress tick formats both byte counts with formatFileSize into the
                // progress message, and ticks are dropped while no view is attached.
                if (isViewAttached()) getView().updateProgress(getContext().getString(R.string.text_progress_bar_message, currentStr, totalStr));
            };
            return getDataManager().getApiHelper().uploadTestImages(testCode, examCode, imageFiles, progressListener);
        });
    }

    private Completable validateRequired(String v, List<String> files, boolean isRequired) {
        // fromAction defers the checks to subscription, and a thrown exception becomes the chain's
        // error, so nothing is saved when validation fails.
        return Completable.fromAction(() -> {
            Validator.validate(getContext(), v, R.string.text_exam_result, "required");
            // With isRequired false, as on update, an empty image list passes.
            if (isRequired && files.isEmpty()) throw new AppException(getContext().getString(R.string.error_please_pick_an_image));
        });
    }

    @Override
    public void createResult(String userCode, String examCode, String note, List<String> images) {
        // saveTest gets a null test code here, and the images are uploaded under the code of the
        // saved item it returns; the examCode argument is the date the fragment passes.
        Disposable subscription = validateRequired(note, images, true)
                .andThen(getDataManager().getApiHelper().saveTest(null, userCode, note))
                .flatMapCompletable(item -> uploadImages(item.getTestCode(), examCode, images))
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) getView().onInsertOrUpdateSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) handleError(e);
                    }
                });
        getCompositeDisposable().add(subscription);
    }

    @Override
    public void updateResult(String testCode, String userCode, String examCode, String note, List<Image> filteredImages, List<String> images) {
        Disposable subscription = validateRequired(note, images, false)
                .andThen(getDataManager().getApiHelper().saveTest(testCode, userCode, note))
                .flatMapCompletable(item -> {
                    List<String> savedImages = new ArrayList<>();
                    if (filteredImages != null && !filteredImages.isEmpty())
                        for (Image image : filteredImages) savedImages.add(image.getLink());

                    // When hasSameElements reports a match, the chain completes after the save
                    // without deleting or uploading.
                    if (ListUtils.hasSameElements(savedImages, images)) return Completable.complete();

                    List<String> addImages = ListUtils.missingFromFirst(savedImages, images);
                    List<String> deleteImages = ListUtils.missingFromSecond(savedImages, images);

                    // All deletions must complete before uploads start, and any failed deletion
                    // ends the chain without uploading.
                    return Observable.fromIterable(AttachmentUtils.getObjectNames(filteredImages, deleteImages))
                            .flatMapCompletable(objectName -> getDataManager().getApiHelper().deleteTestImage(objectName))
                            .andThen(uploadImages(item.getTestCode(), examCode, addImages));
                })
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) getView().onInsertOrUpdateSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) handleError(e);
                    }
                });
        getCompositeDisposable().add(subscription);
    }
}
