package app.examination.sync;

import functional.d_2;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.KetQuaKham;

import app.converter.ProgressListener2;

import app.reactive.b_2;
import app.reactive.f_2;
import app.reactive.g_2;
import app.reactive.v_2;
import app.reactive.x_2;

import app.rx2.c_2;

import app.util.FileUtils;

import unnamed.Validator;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Saves an examination result, then creates the linked imaging, lab test and prescription records
 * and uploads their files from the given path lists.
 */
public class ExaminationResultPresenter<V extends RecordView> extends BasePresenter<V> implements RecordPresenter<V> {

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
        c_2 disposable = v_2.o(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {

                // Only address, examination date and summary are checked here. Diagnose and the
                // record code are sent as given.
                Validator.validate(getContext(), address, 2131886436, "required");
                Validator.validate(getContext(), examinationDate, 2131886435, "required");
                Validator.validate(getContext(), summary, 2131886273, "required");
                // Only these five fields go into the request. The file path lists go to
                // ExaminationResultMapper instead.
                KetQuaKham result = new KetQuaKham();
                result.setAddress(address);
                result.setDiagnose(diagnose);
                result.setSummary(summary);
                result.setDateOfExamination(examinationDate);
                result.setPatientRecordCode(patientRecordCode);
                // The model is serialized with Gson and parsed again, because the API call takes a
                // JSONObject rather than the model.
                String value = getGson().toJson(result);
                return new JSONObject(value);
            }
        }).l(new d_2<JSONObject, x_2<KetQuaKham>>() {
            @Override
            public x_2<KetQuaKham> apply(JSONObject jsonObject) throws Exception {
                // The reply carries the examination code that every follow-up record and upload is
                // keyed by.
                return getDataManager().getApiService().getTestResults(jsonObject);
            }
        })
                .e(500, TimeUnit.MILLISECONDS)
                .m(new ExaminationResultMapper(this, examinationDate, imagingResult, labTestResult, dateRecord2, images))
                .h(getSchedulerProvider().completableTransformer(getView(), getContext().getString(2131887143)))
                .z(new io.reactivex.observers.a_2() {
                    @Override
                    public void onComplete() {
                        // The view may be detached by the time the chain ends. In that case
                        // closing or reporting on it is skipped.
                        if (isViewAttached()) {
                            getView().closeScreen();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        // Registered with the composite so this chain is disposed along with the presenter's other
        // work.
        getCompositeDisposable().b(disposable);
    }

    /**
     * Each create method builds the step that adds one follow-up record for the examination and
     * uploads its files.
     */
    private g_2 createImagingTask(String examinationCode, String ngayKham, List<String> pathImagingResult) {
        return new ImagingSyncTask(this, pathImagingResult, examinationCode, ngayKham);
    }

    private g_2 createPrescriptionTask(String examinationCode, String ngayKham, List<String> pathDateRecords2) {
        return new PrescriptionSyncTask(this, pathDateRecords2, examinationCode, ngayKham);
    }

    private g_2 createLabTask(String examinationCode, String ngayKham, List<String> pathLabTestResult) {
        return new LabTestSyncTask(this, pathLabTestResult, examinationCode, ngayKham);
    }

    /**
     * A null or empty list returns b_2.g() and never calls the API. Otherwise the paths are turned
     * into files and uploaded under testCode.
     */
    private b_2 uploadImagingFiles(final String testCode, final String ngayKham, final List<String> imagingResult) {
        if(imagingResult == null || imagingResult.isEmpty()) {
            return b_2.g();
        } else {
            return v_2.q(imagingResult).c(getRxHelper().pathsToFiles()).m(new d_2<List<File>, f_2>() {
                @Override
                public f_2 apply(List<File> files) throws Exception {
                    return getDataManager().getApiService().uploadAttachments(testCode, ngayKham, files, new ProgressListener2() {
                        @Override
                        public void onProgress(long Byte, long totalByte) {
                            // The message reads "label (sent/total)", with both byte counts
                            // formatted by FileUtils.
                            String progress = FileUtils.formatFileSize(Byte);
                            String fileSize = FileUtils.formatFileSize(totalByte);
                            String msg = String.format("%s (%s/%s)", getContext().getString(2131887240), progress, fileSize);
                            getView().updateProgress(msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * Same pattern as uploadImagingFiles, using uploadFiles and its own progress label.
     */
    private b_2 uploadPrescriptionFiles(final String labTestCode, final String ngayKham, final List<String> prescription) {
        if(prescription == null || prescription.isEmpty()) {
            return b_2.g();
        } else {
            return v_2.q(prescription).c(this.getRxHelper().pathsToFiles()).m(new d_2<List<File>, f_2>() {
                @Override
                public f_2 apply(List<File> files) throws Exception {
                    return getDataManager().getApiService().uploadFiles(labTestCode, ngayKham, files, new ProgressListener2() {
                        @Override
                        public void onProgress(long Byte, long totalByte) {
                            String progress = FileUtils.formatFileSize(Byte);
                            String fileSize = FileUtils.formatFileSize(totalByte);
                            String msg = String.format("%s (%s/%s)", getContext().getString(2131887243), progress, fileSize);
                            getView().updateProgress(msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * Same pattern as uploadImagingFiles, using uploadMedicalFiles and its own progress label.
     */
    private b_2 uploadLabFiles(final String prescriptionCode, final String ngayKham, final List<String> labFiles) {
        if(labFiles == null || labFiles.isEmpty()) {
            return b_2.g();
        } else {
            return v_2.q(labFiles).c(this.getRxHelper().pathsToFiles()).m(new d_2<List<File>, f_2>() {
                @Override
                public f_2 apply(List<File> files) throws Exception {
                    return getDataManager().getApiService().uploadMedicalFiles(prescriptionCode, ngayKham, files, new ProgressListener2() {
                        @Override
                        public void onProgress(long Byte, long totalByte) {
                            String progress = FileUtils.formatFileSize(Byte);
                            String fileSize = FileUtils.formatFileSize(totalByte);
                            String msg = String.format("%s (%s/%s)", getContext().getString(2131887245), progress, fileSize);
                            getView().updateProgress(msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * These static bridges let the helper classes in this package reach the presenter's private
     * factory and upload methods.
     */
    static g_2 forwardImagingTask(ExaminationResultPresenter presenter, String s2, String s, List<String> strings) {
        return presenter.createImagingTask(s2, s, strings);
    }

    static g_2 forwardPrescriptionTask(ExaminationResultPresenter presenter, String s2, String s, List<String> strings) {
        return presenter.createPrescriptionTask(s2, s, strings);
    }

    static g_2 forwardLabTask(ExaminationResultPresenter presenter, String s2, String s, List<String> strings) {
        return presenter.createLabTask(s2, s, strings);
    }

    static b_2 forwardImagingUpload(ExaminationResultPresenter presenter, String s2, String s, List<String> strings) {
        return presenter.uploadImagingFiles(s2, s, strings);
    }

    static b_2 forwardPrescriptionUpload(ExaminationResultPresenter presenter, String s2, String s, List<String> strings) {
        return presenter.uploadPrescriptionFiles(s2, s, strings);
    }

    static b_2 forwardLabUpload(ExaminationResultPresenter presenter, String s2, String s, List<String> strings) {
        return presenter.uploadLabFiles(s2, s, strings);
    }

}
