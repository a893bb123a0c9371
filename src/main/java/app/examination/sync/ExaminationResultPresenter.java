/*
 * Saves an examination result and its attached files through the API service, and reports progress
 * to a RecordView. saveRecord validates the form, posts the examination, and passes the returned
 * KetQuaKham to ExaminationResultMapper. The mapper reaches this class's private task builders and
 * upload methods through the package-level forward methods. Each builder returns a transformer
 * that creates one server record and then calls back into the matching upload method with that
 * record's code. The whole chain runs under one progress indicator and is tracked in the composite
 * disposable.
 */
package app.examination.sync;

import io.reactivex.functions.Function;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.KetQuaKham;

import app.converter.ProgressListener2;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

import app.util.FileUtils;

import unnamed.Validator;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * V must be a RecordView because the chain calls closeScreen and updateProgress on getView().
 */
public class ExaminationResultPresenter<V extends RecordView> extends BasePresenter<V> implements RecordPresenter<V> {

    /**
     * Runs the whole save asynchronously and returns at once. The outcome reaches the view through
     * closeScreen on success or handleError on failure, and each is skipped if the view has been
     * detached. images feeds the final attachment upload, while the other three lists each create
     * one record when they are non-empty.
     */
    @Override
    public void saveRecord(
            final String patientRecordCode,
            final String address,
            final String examinationDate,
            final String regardingInformation,
            final String summary,
            final String additionalInstruction,
            final String diagnose,
            final List<String> imagingResult,
            final List<String> labTestResult,
            final List<String> dateRecord2,
            final List<String> images
    )
    {
        // The chain runs in this order: build the JSON body, post it with saveExamination, wait
        // 500 ms after the reply, then run the record saves and uploads from
        // ExaminationResultMapper. An exception thrown here or in any later step skips the
        // remaining steps and ends in onError.
        Disposable disposable = Single.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {

                // Only address, examinationDate and summary are checked, each against the
                // "required" rule. The other text fields are passed on unchecked.
                Validator.validate(getContext(), address, 2131886436, "required");
                Validator.validate(getContext(), examinationDate, 2131886435, "required");
                Validator.validate(getContext(), summary, 2131886273, "required");
                // The file path lists go to ExaminationResultMapper instead.
                KetQuaKham result = new KetQuaKham();
                result.setAddress(address);
                result.setCauseOfExamination(additionalInstruction);
                result.setPathological(regardingInformation);
                result.setDiagnose(diagnose);
                result.setSummary(summary);
                result.setDateOfExamination(examinationDate);
                result.setPatientRecordCode(patientRecordCode);
                // The model is serialised with the presenter's Gson and parsed back, so the
                // request body carries the fields exactly as Gson writes them for KetQuaKham.
                String value = getGson().toJson(result);
                return new JSONObject(value);
            }
        }).flatMap(new Function<JSONObject, SingleSource<KetQuaKham>>() {
            @Override
            public SingleSource<KetQuaKham> apply(JSONObject jsonObject) throws Exception {
                // The mapper receives the server's reply rather than the local object, because the
                // local object never has an examination code set. The 500 ms delay that follows
                // holds the reply before the follow-up requests begin.
                return getDataManager().getApiService().saveExamination(jsonObject);
            }
        })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMapCompletable(new ExaminationResultMapper(this, examinationDate, imagingResult, labTestResult, dateRecord2, images))
                .compose(getSchedulerProvider().completableWithProgressTag(getView(), getContext().getString(2131887143)))
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    // Reached only after the examination, every non-empty record and the
                    // attachment upload have all completed.
                    @Override
                    public void onComplete() {
                        // The save can finish after the screen has gone, so the view is touched
                        // only while it is still attached.
                        if (isViewAttached()) {
                            getView().closeScreen();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error that arrives with no attached view is dropped without being
                        // handled.
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        // Registering the subscription lets the presenter's composite dispose an in-flight save,
        // after which later steps are not started.
        getCompositeDisposable().add(disposable);
    }

    /**
     * Each builder wraps its path list in a transformer that adds one record save and its upload
     * after whatever Completable it is composed onto. In all three tasks the examination date
     * reaches only the upload, not the record save.
     */
    private CompletableTransformer createImagingTask(String examinationCode, String ngayKham, List<String> pathImagingResult) {
        return new ImagingSyncTask(this, pathImagingResult, examinationCode, ngayKham);
    }

    private CompletableTransformer createPrescriptionTask(String examinationCode, String ngayKham, List<String> pathDateRecords2) {
        return new PrescriptionSyncTask(this, pathDateRecords2, examinationCode, ngayKham);
    }

    private CompletableTransformer createLabTask(String examinationCode, String ngayKham, List<String> pathLabTestResult) {
        return new LabTestSyncTask(this, pathLabTestResult, examinationCode, ngayKham);
    }

    /**
     * A null or empty list returns Completable.g() and never calls the API. Otherwise the paths are turned
     * into files and uploaded under testCode.
     */
    private Completable uploadImagingFiles(final String testCode, final String ngayKham, final List<String> imagingResult) {
        if(imagingResult == null || imagingResult.isEmpty()) {
            return Completable.complete();
        } else {
            // The Rx helper's compressImages turns the path list into the File list that is sent.
            // The progress message is the label followed by sent/total in parentheses, with both
            // sizes formatted by FileUtils.formatFileSize.
            return Single.just(imagingResult).compose(getRxHelper().compressImages()).flatMapCompletable(new Function<List<File>, CompletableSource>() {
                @Override
                public CompletableSource apply(List<File> files) throws Exception {
                    return getDataManager().getApiService().uploadImageAnalysation(testCode, ngayKham, files, new ProgressListener2() {
                        @Override
                        public void onProgress(long Byte, long totalByte) {
                            String progress = FileUtils.formatFileSize(Byte);
                            String fileSize = FileUtils.formatFileSize(totalByte);
                            // ImagingSyncTask uses this same label string as the name of the
                            // imaging record it creates.
                            String msg = String.format("%s (%s/%s)", getContext().getString(2131887240), progress, fileSize);
                            // Progress callbacks can keep arriving after the screen closes, so
                            // updates are skipped once the view is detached.
                            if (isViewAttached()) getView().updateProgress(msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * Same shape as uploadImagingFiles, but it posts through uploadDrugImages with its own label.
     * labTestCode receives the drug code from the record that PrescriptionMapper was given.
     */
    private Completable uploadPrescriptionFiles(final String labTestCode, final String ngayKham, final List<String> prescription) {
        if(prescription == null || prescription.isEmpty()) {
            return Completable.complete();
        } else {
            return Single.just(prescription).compose(this.getRxHelper().compressImages()).flatMapCompletable(new Function<List<File>, CompletableSource>() {
                @Override
                public CompletableSource apply(List<File> files) throws Exception {
                    return getDataManager().getApiService().uploadDrugImages(labTestCode, ngayKham, files, new ProgressListener2() {
                        @Override
                        public void onProgress(long Byte, long totalByte) {
                            String progress = FileUtils.formatFileSize(Byte);
                            String fileSize = FileUtils.formatFileSize(totalByte);
                            String msg = String.format("%s (%s/%s)", getContext().getString(2131887243), progress, fileSize);
                            if (isViewAttached()) getView().updateProgress(msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * The lab counterpart, sending files through uploadTestImages. prescriptionCode receives the
     * test code from LabTestMapper, and the progress label matches the lab record's name.
     */
    private Completable uploadLabFiles(final String prescriptionCode, final String ngayKham, final List<String> labFiles) {
        if(labFiles == null || labFiles.isEmpty()) {
            return Completable.complete();
        } else {
            return Single.just(labFiles).compose(this.getRxHelper().compressImages()).flatMapCompletable(new Function<List<File>, CompletableSource>() {
                @Override
                public CompletableSource apply(List<File> files) throws Exception {
                    return getDataManager().getApiService().uploadTestImages(prescriptionCode, ngayKham, files, new ProgressListener2() {
                        @Override
                        public void onProgress(long Byte, long totalByte) {
                            String progress = FileUtils.formatFileSize(Byte);
                            String fileSize = FileUtils.formatFileSize(totalByte);
                            String msg = String.format("%s (%s/%s)", getContext().getString(2131887245), progress, fileSize);
                            if (isViewAttached()) getView().updateProgress(msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * Package-level bridges that let ExaminationResultMapper reach the private builders. s2 is the
     * examination code, s is the examination date, and strings is the path list.
     */
    static CompletableTransformer forwardImagingTask(ExaminationResultPresenter presenter, String s2, String s, List<String> strings) {
        return presenter.createImagingTask(s2, s, strings);
    }

    static CompletableTransformer forwardPrescriptionTask(ExaminationResultPresenter presenter, String s2, String s, List<String> strings) {
        return presenter.createPrescriptionTask(s2, s, strings);
    }

    static CompletableTransformer forwardLabTask(ExaminationResultPresenter presenter, String s2, String s, List<String> strings) {
        return presenter.createLabTask(s2, s, strings);
    }

    /**
     * These are called by the three response mappers once the matching record exists, with that
     * record's code as s2 and the examination date as s.
     */
    static Completable forwardImagingUpload(ExaminationResultPresenter presenter, String s2, String s, List<String> strings) {
        return presenter.uploadImagingFiles(s2, s, strings);
    }

    static Completable forwardPrescriptionUpload(ExaminationResultPresenter presenter, String s2, String s, List<String> strings) {
        return presenter.uploadPrescriptionFiles(s2, s, strings);
    }

    static Completable forwardLabUpload(ExaminationResultPresenter presenter, String s2, String s, List<String> strings) {
        return presenter.uploadLabFiles(s2, s, strings);
    }

}
