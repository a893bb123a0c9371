/*
 * Turns form values into patient-record requests and runs the create, update and insurance-card
 * lookup calls through RxJava. addRecord and updateRecord both start from buildRecordRequest,
 * which validates and converts the inputs inside a Single so that failures arrive in onError. They
 * then call the API and, when needed, a set-default call before reporting to the view. Each
 * subscription goes through withProgress, is added to the composite disposable, and calls the view
 * only while it is attached.
 */
package patientrecord2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import io.reactivex.functions.Function;
import app.prefs.AppPreferences;
import app.util.AppUtils;
import io.reactivex.SingleSource;
import errors.AppException;
import network.ApiException;

import unnamed.DateFormatter;
import unnamed.Validator;

import io.reactivex.Single;

public class PatientRecordPresenter<V extends PaymentMethod> extends BasePresenter<V> implements PatientRecordContract<V> {

    /**
     * Create flow: build a request with edit false, which adds the user key, send the create call,
     * optionally mark the new record as default, then report onRecordCreated.
     */
    @Override
    public void addRecord(final List<PatientRecordDto> currentRecords,
                          final boolean setDefault,
                          final String name,
                          final boolean patientGender,
                          final String dob,
                          final boolean ethnic,
                          final String zip,
                          final String phone,
                          final String address,
                          final String weight,
                          final String height,
                          final String patientId,
                          final String healthInsuranceCode) {

        io.reactivex.disposables.Disposable disposable = buildRecordRequest(
                false,
                currentRecords,
                name,
                patientGender,
                dob,
                ethnic,
                zip,
                phone,
                address,
                weight,
                height,
                patientId,
                healthInsuranceCode
        ).flatMap(new Function<JSONObject, SingleSource<PatientRecordDto>>() {
            @Override
            public SingleSource<PatientRecordDto> apply(JSONObject jsonObject) throws Exception {
                return getDataManager().getApiHelper().createPatientRecord(jsonObject);
            }
        })

                .flatMap(new Function<PatientRecordDto, SingleSource<PatientRecord>>() {
                    @Override
                    public SingleSource<PatientRecord> apply(@NonNull PatientRecordDto patientRecordDto) throws Exception {

                        // Default is set only when it was requested and the created record has a
                        // code; otherwise the record is emitted as it is and the default call is
                        // skipped.
                        if (setDefault && patientRecordDto.getPatientRecord() != null && patientRecordDto.getPatientRecord().getCode() != null) {

                            // andThen waits for the default call to complete before emitting the
                            // created record; an error there fails the whole chain even though the
                            // record already exists.
                            return getDataManager().getApiHelper().setDefaultPatientRecord(patientRecordDto.getPatientRecord().getCode())

                                    .andThen(Single.just(patientRecordDto.getPatientRecord()));

                        } else {
                            return Single.just(patientRecordDto.getPatientRecord());
                        }
                    }
                })

                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<PatientRecord>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors that arrive after the view has detached are dropped.
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull PatientRecord profile) {
                        if (isViewAttached()) {
                            getView().onRecordCreated(profile);
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    /**
     * Runs lazily on subscription, and any exception thrown in call, including the AppException
     * checks, becomes the Single's error.
     */
    private Single<JSONObject> buildRecordRequest(final boolean edit,
                                               final List<PatientRecordDto> currentRecords,
                                               final String name,
                                               final boolean patientGender,
                                               final String dob,
                                               final boolean ethnic,
                                               final String zip,
                                               final String phone,
                                               final String address,
                                               final String weight,
                                               final String height,
                                               final String patientId,
                                               final String healthInsuranceCode) {

        return Single.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {

                Validator.validate(getContext(), name, R.string.all_name, "required");
                Validator.validate(getContext(), dob, R.string.all_birth_date, "required");

                PatientRecord record = new PatientRecord();

                // Height and weight must both be present or both be empty; for example, a weight
                // of "70" with an empty height fails here.
                if (!TextUtils.isEmpty(weight) && TextUtils.isEmpty(height)
                        || TextUtils.isEmpty(weight) && !TextUtils.isEmpty(height)) {
                    throw new AppException(getContext().getString(R.string.all_validator_required_height_and_weight));
                }

                //convert weight , height
                if (!TextUtils.isEmpty(weight) && !TextUtils.isEmpty(height)) {

                    double heightValue = 0;
                    double weightValue = 0;

                    try {
                        // The parameters arrive crossed from the fragment, so weight parses into
                        // heightValue and height into weightValue. An unparseable value leaves 0
                        // and triggers the matching required error below; for example, "abc" gives
                        // 0.
                        heightValue = Double.parseDouble(weight);
                        weightValue = Double.parseDouble(height);

                    } catch (Exception ignore) {
                    }

                    if (heightValue == 0) {
                        throw new AppException(getContext().getString(R.string.all_validator_required_height));
                    }

                    if (weightValue == 0) {
                        throw new AppException(getContext().getString(R.string.all_validator_required_weight));
                    }

                    // The upper limits are 250 for height and 350 for weight; negative values pass
                    // these checks.
                    if (heightValue > 250) {
                        throw new AppException(getContext().getString(R.string.all_validator_max_height));
                    }

                    if (weightValue > 350) {
                        throw new AppException(getContext().getString(R.string.all_validator_max_weight));
                    }

                    record.setPatientHeight(heightValue);

                    record.setPatientWeight(weightValue);

                    record.setPatientBMI(AppUtils.calculateBmi(heightValue, weightValue));
                }

                //valid email
                Validator.validate(getContext(), address, R.string.all_email, "valid_email");

                // Converts dd/MM/yyyy to yyyy-MM-dd, e.g. 05/11/1985 becomes 1985-11-05.
                String formattedDob = DateFormatter.convert("dd/MM/yyyy", "yyyy-MM-dd", dob);

                // The setters follow the fragment's field mapping: phone holds the address,
                // address the email and zip the phone number.
                record.setPatientAddress(phone);
                record.setPatientDob(formattedDob);
                record.setPatientEmail(address);
                record.setPatientGender(patientGender);
                record.setPatientName(name);
                // true becomes "25" and false becomes "55", which matches how the fragment reads
                // its radios back; nationality is always "084".
                record.setPatientEthic(ethnic ? "25" : "55");
                record.setPatientNationality("084");
                record.setPatientPhoneNumber(zip);
                record.setPatientId(patientId);
                record.setPatientHealthInsuranceCode(healthInsuranceCode);

                // Create requests wrap the record JSON together with the user key, while edit
                // requests send the bare record JSON.
                if (!edit) {

                    JSONObject request = new JSONObject();
                    // The record goes through Gson and then org.json so it can be nested as an
                    // object inside the request.
                    request.put("patient_record", new JSONObject(getGson().toJson(record)));
                    request.put("user_key", AppPreferences.getInstance().getUserKey());
                    return request;

                } else {
                    return new JSONObject(getGson().toJson(record));
                }
            }
        });
    }

    /**
     * Sends the scanned text for decoding, keeps the raw text on the returned card, and hands the
     * card to onInsuranceCardLoaded.
     */
    @Override
    public void lookupInsuranceCard(String qrCode) {

        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper().decodeHealthInsurance(qrCode)
                .map(new Function<HealthInsuranceCard, HealthInsuranceCard>() {
                    @Override
                    public HealthInsuranceCard apply(HealthInsuranceCard healthInsuranceCard) throws Exception {
                        healthInsuranceCard.setRaw(qrCode);
                        return healthInsuranceCard;
                    }
                })

                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<HealthInsuranceCard>() {
                    @Override
                    public void onSuccess(HealthInsuranceCard healthInsuranceCard) {
                        if (isViewAttached()) {
                            getView().onInsuranceCardLoaded(healthInsuranceCard);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (!isViewAttached())
                            return;

                        // A 500 status gets its own toast; every other error goes to handleError
                        // with the extra "message" argument.
                        if (e instanceof ApiException && ((ApiException) e).getStatusCode() == 500) {

                            getView().toastError(R.string.all_lookup_insurance_error_500);

                        } else {
                            handleError(e, "message");
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    /**
     * Update flow: build an edit request and update by id. Then set the returned record's default
     * flag to the form value, and call the default endpoint only when that value differs from the
     * stored one.
     */
    @Override
    public void updateRecord(final int id, final boolean editingDefault, final boolean setDefault, final String name, final boolean patientGender, final String dob, final boolean ethnic, final String zip, final String phone, final String address, final String weight, final String height, final String patientId, final String healthInsuranceCode) {

        io.reactivex.disposables.Disposable disposable = buildRecordRequest(true, null, name, patientGender, dob, ethnic, zip, phone, address, weight, height, patientId, healthInsuranceCode)
                .flatMap(new Function<JSONObject, SingleSource<PatientRecord>>() {
                    @Override
                    public SingleSource<PatientRecord> apply(JSONObject jsonObject) throws Exception {
                        return getDataManager().getApiHelper().updatePatientRecord(id, jsonObject);
                    }
                })

                .flatMap(new Function<PatientRecord, SingleSource<PatientRecord>>() {
                    @Override
                    public SingleSource<PatientRecord> apply(final PatientRecord patientRecord) throws Exception {

                        // The flag is set locally before any endpoint call, so the emitted record
                        // carries the chosen state whether or not the call is made.
                        patientRecord.setDefaultRecord(setDefault);

                        // Only a change triggers the call, and the fragment lets an existing
                        // record change only from false to true.
                        if (editingDefault != setDefault) {
                            return getDataManager().getApiHelper().setDefaultPatientRecord(patientRecord.getCode())

                                    .andThen(Single.just(patientRecord));
                        } else {
                            return Single.just(patientRecord);
                        }
                    }
                })

                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<PatientRecord>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(PatientRecord profile) {
                        if (isViewAttached()) {
                            getView().onRecordUpdated(profile);
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }

}
