/*
 * Saves imaging reports through the API as RxJava chains and reports the outcome to
 * ImagingReportView. Each chain validates the phone value, saves the report fields, then uploads
 * compressed pictures under the code the server returns; updates also delete pictures that are no
 * longer in the list. The scheduler provider adds the progress UI, upload progress text goes to
 * the view, and every subscription joins the composite disposable. Results reach the view only
 * while it is attached.
 */
package app.imaging.report;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.drbinh.ChanDoanHinhAnh;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import app.converter.ProgressListener2;

import io.reactivex.observers.DisposableCompletableObserver;

import io.reactivex.disposables.Disposable;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Single;

import app.util.AttachmentUtils;
import app.util.FileUtils;
import app.util.ListUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import unnamed.RuleFormatter;
import unnamed.Validator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagingReportPresenterImpl<V extends ImagingReportView> extends BasePresenter<V> implements ImagingReportPresenter<V> {

    /**
     * Validation runs lazily inside fromAction, so a failure becomes an error in the chain and the
     * save call is never subscribed; the value must be present and at most 254 characters.
     */
    private Completable checkRequired(final String phone) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                Validator.validate(getContext(), phone, R.string.text_imaging_reason_analyse, "required", RuleFormatter.maxLengthRule(254));
            }
        });
    }

    /**
     * A null or empty list gives a Completable that completes at once, so no compression or upload
     * request is made.
     */
    private Completable uploadImages(final String code, final String date, List<String> images) {
        if (images == null || images.isEmpty()) {
            return Completable.complete();
        }
        return Single.just(images)
                .compose(getRxHelper().compressImages())
                .flatMapCompletable(new Function<List<File>, CompletableSource>() {
                    @Override
                    public CompletableSource apply(List<File> files) throws Exception {
                        // Uploads all compressed files in one call under the given report code and
                        // date; each progress callback turns byte counts into readable sizes for
                        // the progress text and is dropped once the view has detached.
                        return getDataManager().getApiHelper().uploadImageAnalysation(code, date, files, new ProgressListener2() {
                            @Override
                            public void onProgress(long bytesWritten, long totalBytes) {
                                String current = FileUtils.formatFileSize(bytesWritten);
                                String total = FileUtils.formatFileSize(totalBytes);

                                if (isViewAttached()) getView().updateProgress(getContext().getString(R.string.dialog_progress_uploading, current, total));
                            }
                        });
                    }
                });
    }

    @Override
    public void createReport(final String record, final String date, final String phone, final String email, final String request, final List<String> images) {
        // A new report is saved with a null code, and pictures are uploaded under the code in the
        // server's response, so no upload can start before the save succeeds.
        Disposable disposable = checkRequired(phone)
                .andThen(getDataManager().getApiHelper().saveImageAnalysation(null, record, phone, email, request))
                .flatMapCompletable(new Function<ChanDoanHinhAnh, CompletableSource>() {
                    @Override
                    public CompletableSource apply(ChanDoanHinhAnh chanDoanHinhAnh) throws Exception {
                        return uploadImages(chanDoanHinhAnh.getImageAnalyseCode(), date, images);
                    }
                })
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onInsertOrUpdateSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });

        // Registered with the presenter's composite disposable so it is disposed together with the
        // presenter's other requests.
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void updateReport(final String code, final String record, final String date, final String phone, final String email, final String request, final List<Image> images, final List<String> filePaths) {
        // The report is saved under its existing code before any file work, so an error while
        // deleting or uploading reaches onError after the fields are already stored.
        Disposable disposable = checkRequired(phone)
                .andThen(getDataManager().getApiHelper().saveImageAnalysation(code, record, phone, email, request))
                .flatMapCompletable(new Function<ChanDoanHinhAnh, CompletableSource>() {
                    @Override
                    public CompletableSource apply(ChanDoanHinhAnh chanDoanHinhAnh) throws Exception {
                        // Existing attachments are reduced to their links so they can be compared
                        // with the picker's paths.
                        List<String> oldFiles = new ArrayList<>();

                        if (images != null && !images.isEmpty()) {
                            for (Image image : images) {
                                oldFiles.add(image.getLink());
                            }
                        }

                        // If the picker still holds the same links as before, no delete or upload
                        // call is made.
                        if (ListUtils.hasSameElements(oldFiles, filePaths)) {
                            return Completable.complete();
                        }

                        List<String> filesToUpload = ListUtils.missingFromFirst(oldFiles, filePaths);
                        List<String> filesToDelete = ListUtils.missingFromSecond(oldFiles, filePaths);
                        // Links marked for deletion are mapped back to the storage object names of
                        // the matching Image entries, which is what the delete call takes.
                        List<String> objectsToDelete = AttachmentUtils.getObjectNames(images, filesToDelete);

                        // Delete the removed images first, then upload the newly added ones
                        return Flowable.fromIterable(objectsToDelete)
                                .flatMapCompletable(new Function<String, CompletableSource>() {
                                    @Override
                                    public CompletableSource apply(String objectKey) throws Exception {
                                        // Each deletion is a separate call; andThen subscribes to
                                        // the upload only after all of them complete, so any
                                        // failed deletion skips the upload.
                                        return getDataManager().getApiHelper().deleteAnalysationImage(objectKey);
                                    }
                                })
                                .andThen(uploadImages(chanDoanHinhAnh.getImageAnalyseCode(), date, filesToUpload));
                    }
                })
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onInsertOrUpdateSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }
}
