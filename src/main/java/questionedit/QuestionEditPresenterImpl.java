/*
 * Sends question text and images to the server with RxJava chains. Each save first validates the
 * content, then creates or updates the question, then syncs images under the returned question
 * key. The chains run with a progress indicator on the view, report success or errors only while a
 * view is attached, and are held in the composite disposable.
 */
package questionedit;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import app.converter.ProgressListener2;
import app.util.FileUtils;
import app.util.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.Validator;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;

public class QuestionEditPresenterImpl<V extends QuestionEditView> extends BasePresenter<V> implements QuestionEditPresenter<V> {

    /**
     * Maps each path to the object name of every stored image whose link equals it. Order follows
     * paths; unmatched paths are dropped, and a link stored twice yields two names.
     */
    private List<String> toObjectNames(List<Image> regs, List<String> paths) {
        List<String> result = new ArrayList<>();
        for (String path : paths) {
            for (Image reg : regs) {
                if (path.equals(reg.getLink())) {
                    result.add(reg.getObjectName());
                }
            }
        }
        return result;
    }

    /**
     * Returns at once for a null or empty list, so no compression or upload request is made.
     * Otherwise the images are compressed and uploaded in one request.
     */
    private io.reactivex.Completable uploadImages(final String questionKey, List<String> imagePaths) {
        if (imagePaths == null || imagePaths.isEmpty()) return io.reactivex.Completable.complete();
        return Single.just(imagePaths)
                .compose(getRxHelper().compressImages())
                .flatMapCompletable(new io.reactivex.functions.Function<List<File>, CompletableSource>() {
                    @Override
                    public CompletableSource apply(List<File> files) throws Exception {
                        return getDataManager().getApiHelper().uploadQuestionImages(questionKey, files, new ProgressListener2() {
                            @Override
                            public void onProgress(long uploadedBytes, long totalBytes) {
                                String progress = FileUtils.formatFileSize(uploadedBytes);
                                String total = FileUtils.formatFileSize(totalBytes);
                                // Progress is shown as formatted sizes, and only while the view is
                                // still attached.
                                if (isViewAttached()) getView().updateProgress(getContext().getString(R.string.common_upload_progress_text_doclap, progress, total));
                            }
                        });
                    }
                });
    }

    /**
     * Validation runs inside fromAction, so it happens on subscription; an exception there ends
     * the chain as an error before the server call is subscribed.
     */
    private io.reactivex.Completable requiredError(String content) {
        return io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                Validator.validate(getContext(), content, R.string.hoid_content_empty_error, "required");
            }
        });
    }

    @Override
    public void insertQuestion(final PatientRecord patientRecord, final String content, final List<String> imagePaths) {
        //validate on client site
        io.reactivex.disposables.Disposable disposable = requiredError(content)
                .andThen(getDataManager().getApiHelper().askQuestion(patientRecord, content))
                .flatMapCompletable(new io.reactivex.functions.Function<QuestionAnswer, CompletableSource>() {
                    @Override
                    public CompletableSource apply(QuestionAnswer qa) throws Exception {
                        // Images can only be uploaded after the question exists, because they are
                        // attached to its new key.
                        return uploadImages(qa.getQuestionKey(), imagePaths);
                    }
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
        // Held in the composite disposable so the request can be disposed together with the
        // presenter's other work.
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void updateQuestion(final String questionKey, final PatientRecord patientRecord, final String content, final List<Image> oldImages, final List<String> newImages) {
        io.reactivex.disposables.Disposable disposable = requiredError(content)
                .andThen(getDataManager().getApiHelper().updateQuestion(questionKey, patientRecord, content)) //update question
                .flatMapCompletable(new io.reactivex.functions.Function<QuestionAnswer, CompletableSource>() {
                    @Override
                    public CompletableSource apply(QuestionAnswer qa) throws Exception {
                        //diff image
                        List<String> oldImages2 = new ArrayList<>();
                        if (oldImages != null && !oldImages.isEmpty()) {
                            for (Image image : oldImages) {
                                oldImages2.add(image.getLink());
                            }
                        }
                        // When links are unchanged the update stops here, with no image requests.
                        if (ListUtils.hasSameElements(oldImages2, newImages)) return io.reactivex.Completable.complete();
                        //diff result
                        final List<String> addFiles = ListUtils.missingFromFirst(oldImages2, newImages);
                        List<String> deleteFiles = ListUtils.missingFromSecond(oldImages2, newImages);
                        // Deleting needs server object names, not links, so the paths to remove
                        // are matched back to the stored images. Example: delete list [a] with
                        // stored images a and b gives only a's object name.
                        List<String> deleteObjectNames = toObjectNames(oldImages, deleteFiles);
                        //client delete
                        return Observable.fromIterable(deleteObjectNames)
                                .flatMapCompletable(new io.reactivex.functions.Function<String, CompletableSource>() {
                                    @Override
                                    public CompletableSource apply(String s) throws Exception {
                                        return getDataManager().getApiHelper().deleteImage(s);
                                    }
                                })
                                .andThen(uploadImages(qa.getQuestionKey(), addFiles));
                    }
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
        getCompositeDisposable().add(disposable);
    }
}
