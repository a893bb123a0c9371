/*
 * Drives the examination screen: it loads one examination by patient record code and submits an
 * edited one. Submitting is a chain. buildExaminationRequest checks the fields and turns them into
 * a JSONObject, SubmitExaminationStep saves it, and UploadImagesStep then updates the image
 * attachments, deleting some and uploading others through uploadExistingFiles. Each request is
 * subscribed here. Its result or error reaches the view only while the view is attached, and its
 * Disposable is kept in the presenter's composite disposable.
 */
package app.exam;

import android.text.TextUtils;

import io.reactivex.functions.Function;

import app.converter.ProgressListener2;
import app.util.FileUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.KetQuaKham;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import unnamed.DateFormatter;
import unnamed.Validator;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

public class ExaminationPresenter<V extends ExamView> extends BasePresenter<V>
        implements ExamPresenter<V> {

    // Lets the submit steps reach the private upload helper.
    static Completable uploadFiles(ExaminationPresenter presenter, String examinationCode, String date, List list) {
        // The list must hold path strings. It reaches uploadExistingFiles as an unchecked
        // List<String>, so a non-String element fails with a ClassCastException when the paths are
        // iterated.
        return presenter.uploadExistingFiles(examinationCode, date, list);
    }

    /**
     * The links and object names in images are compared against arguments, and arguments supplies
     * the paths to upload. Both are used by UploadImagesStep only after the save succeeds.
     */
    @Override
    public void submitExamination(String examinationCode, String patientRecordCode, String address,
                                  String dateOfExamination, String dateIssued, String hospitalName, String diagnose,
                                  String summary, List<Image> images, List<String> arguments) {
        // The save runs only after the request object is built, so a failing check stops the chain
        // before any network call. The composed transformer wraps the whole chain, including the
        // attachment changes.
        final Disposable disposable = buildExaminationRequest(examinationCode, patientRecordCode,
                address, dateOfExamination, dateIssued, hospitalName, diagnose, summary)
                .flatMap(new SubmitExaminationStep(this, images, arguments,
                        examinationCode, dateOfExamination))
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<KetQuaKham>() {
                    @Override
                    public void onSuccess(KetQuaKham ketQuaKham) {
                        // When the view has detached, a late result is dropped instead of
                        // delivered.
                        if (isViewAttached()) {
                            getView().onExaminationSaved(ketQuaKham);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        // Kept so this request can be disposed together with the presenter's other subscriptions.
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadExamination(String patientRecordCode) {
        final String MA_BENH_AN = patientRecordCode;

        // A single API call with no field checks; it uses singleSchedulers rather than the
        // withProgress transformer that submitting uses.
        final Disposable disposable = getDataManager().getApiService()
                .getExaminationByCode(
                MA_BENH_AN).compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<KetQuaKham>() {
                    @Override
                    public void onSuccess(KetQuaKham ketQuaKham) {
                        if (isViewAttached()) {
                            getView().showExamination(ketQuaKham);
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

    /**
     * The work is deferred inside fromCallable, so nothing runs until subscription. Anything
     * thrown by the checks, the date conversion or the JSON parsing arrives as onError instead of
     * escaping to the caller.
     */
    private Single<JSONObject> buildExaminationRequest(String examinationCode,
                                                    String patientRecordCode, String address, String dateOfExamination,
                                                    String dateIssued, String hospitalName, String diagnose, String summary) {
        final String MA_KHAM = examinationCode;
        final String MA_BENH_AN = patientRecordCode;
        final String DIA_CHI = address;
        final String NGAY_KHAM = dateOfExamination;
        final String CHAN_DOAN = diagnose;
        final String KET_LUAN = summary;

        return Single.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                // Only address, examination date and summary are checked with required; diagnose
                // and the other values go through unchecked.
                Validator.validate(getContext(), DIA_CHI, R.string.error_required_department, "required");
                Validator.validate(getContext(), NGAY_KHAM, R.string.error_required_date_of_examination, "required");
                Validator.validate(getContext(), KET_LUAN, R.string.error_required_summary, "required");

                KetQuaKham examination = new KetQuaKham();
                examination.setAddress(DIA_CHI);
                examination.setDiagnose(CHAN_DOAN);
                examination.setSummary(KET_LUAN);
                examination.setCauseOfExamination(dateIssued);
                examination.setPathological(hospitalName);
                // The examination date is handed to DateFormatter with the patterns dd/MM/yyyy and
                // yyyy-MM-dd. UploadImagesStep uses the same pair for the upload date.
                examination.setDateOfExamination(DateFormatter.convert("dd/MM/yyyy", "yyyy-MM-dd", NGAY_KHAM));
                examination.setPatientRecordCode(MA_BENH_AN);

                // A null or empty code leaves the field unset, so the request carries an
                // examination code only when one was given.
                if (!TextUtils.isEmpty(MA_KHAM)) {
                    examination.setExaminationCode(MA_KHAM);
                }

                String data = getGson().toJson(examination);
                JSONObject output = new JSONObject(data);
                return output;
            }
        });
    }

    private Completable uploadExistingFiles(String examinationCode, final String dateIssued, List<String> attachedFiles) {
        final String MA_KHAM = examinationCode;
        final String NGAY_CAP = dateIssued;
        final List<String> ATTACHMENTS = attachedFiles;

        // With no paths there is no request: a null or empty list completes at once.
        if (ATTACHMENTS == null || ATTACHMENTS.isEmpty()) {
            return Completable.complete();
        }

        return Single.just(ATTACHMENTS)
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(List<String> stringList) throws Exception {
                        List<File> list = new ArrayList<File>();
                        for (String path : stringList) {
                            File file = new File(path);
                            // Paths that do not exist or are not regular files are dropped without
                            // error. If none remain, the upload call still runs with an empty
                            // list.
                            if (file.isFile()) {
                                list.add(file);
                            }
                        }
                        return list;
                    }
                })
                .flatMapCompletable(new Function<List<File>, CompletableSource>() {
                    @Override
                    public CompletableSource apply(List<File> list) throws Exception {

                        return getDataManager().getApiService().uploadExaminationAttachments(
                                MA_KHAM, NGAY_CAP, list, new ProgressListener2() {
                                    @Override
                                    public void onProgress(long currentLength, long totalLength) {

                                        String strCurrentLength = FileUtils.formatFileSize(currentLength);
                                        String strTotalLength = FileUtils.formatFileSize(totalLength);

                                        // Progress can arrive after the view detaches, so the
                                        // update is guarded. Both byte counts are formatted by
                                        // FileUtils.formatFileSize and placed into
                                        // R.string.progress_percent.
                                        if (isViewAttached()) getView().updateProgress(getContext().getString(
                                                R.string.progress_percent,
                                                strCurrentLength, strTotalLength
                                        ));
                                    }
                                }
                        );
                    }
                });
    }
}
