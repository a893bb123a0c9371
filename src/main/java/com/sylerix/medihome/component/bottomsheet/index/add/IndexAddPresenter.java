/*
 * Turns the text a user typed for one DiseaseType into a save request, sends it through the API
 * helper and reports the outcome to the attached view. Each public method builds its request
 * inside Single.fromCallable, so a validation or parse failure becomes an error in the stream and
 * is not thrown at the caller. For grouped indexes, createListIndexRequest places up to three
 * input values under template codes and reuses ids from the group being edited. The BMI path sets
 * height and weight directly on a ChronicDiseaseBmi. In both paths the built request goes through
 * flatMap to its save call, and the subscription joins the presenter's composite disposable.
 */
package com.sylerix.medihome.component.bottomsheet.index.add;

import io.reactivex.functions.Function;

import android.text.TextUtils;

import app.chronic.DiseaseType;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.ChronicDisease;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import errors.AppException;

import unnamed.DateFormatter;
import unnamed.Validator;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

public class IndexAddPresenter <V extends IndexAddContract.View>  extends BasePresenter<V> implements IndexAddContract.Presenter<V> {





    /**
     * Builds one ChronicDisease per template code for the given type, filling in the matching
     * positional value. The parameter names fit only DUONG_HUYET. Elsewhere bs is the first value
     * and mmol the second: for HUYET_AP these are BP_SYS and BP_DIAS, and for BMI they are
     * input_height and input_weight. Single-value types read only bs.
     */
    private List<ChronicDisease> createListIndexRequest(ChronicDiseaseGroup chronicDiseaseGroup, DiseaseType type, double bs, double mmol, double hba1c) {
        List<ChronicDisease> requests = new ArrayList<>();
        // There is no default branch, so a type not listed here yields an empty list.
        switch (type) {
            case DUONG_HUYET:
                int idBS = 0;
                int idMmol = 0;
                int idHba1c = 0;
                // When editing, each entry takes the id of the existing entry whose template code
                // starts with the same prefix. If nothing matches, or there is no existing group,
                // the id stays 0. If several entries match one prefix, the last one in the list
                // wins.
                if (chronicDiseaseGroup != null && chronicDiseaseGroup.getPatientChronicDiseases() != null){
                    for (ChronicDisease chronicDisease : chronicDiseaseGroup.getPatientChronicDiseases()){
                        // The prefixes do not overlap: "BSs" does not match "BS_HbA1c" or
                        // "BS_mmolL", because the third character differs.
                        if (chronicDisease.getChronicDiseaseTemplateCode().startsWith("BSs")) {
                            idBS = chronicDisease.getId();
                        } else if (chronicDisease.getChronicDiseaseTemplateCode().startsWith("BS_HbA1c")) {
                            idHba1c = chronicDisease.getId();
                        } else if (chronicDisease.getChronicDiseaseTemplateCode().startsWith("BS_mmolL")) {
                            idMmol = chronicDisease.getId();
                        }
                    }
                }

                // Entries are added in the order BSs, BS_HbA1c, BS_mmolL, which is not the order
                // of the method's parameters.
                ChronicDisease requestBS = new ChronicDisease();
                requestBS.setId(idBS);
                requestBS.setChronicDiseaseTemplateCode("BSs");
                requestBS.setInputValue(bs);
                requests.add(requestBS);

                ChronicDisease requestHBA1c = new ChronicDisease();
                requestHBA1c.setId(idHba1c);
                requestHBA1c.setChronicDiseaseTemplateCode("BS_HbA1c");
                requestHBA1c.setInputValue(hba1c);
                requests.add(requestHBA1c);

                ChronicDisease requestMmol = new ChronicDisease();
                requestMmol.setId(idMmol);
                requestMmol.setChronicDiseaseTemplateCode("BS_mmolL");
                requestMmol.setInputValue(mmol);
                requests.add(requestMmol);

                break;
            // The systolic entry takes bs and the diastolic entry takes mmol. These match the
            // first and second text fields that insertOrUpdate parses into value1 and value2.
            case HUYET_AP:
                int idAPSys = 0;
                int idAPDia = 0;
                if (chronicDiseaseGroup != null && chronicDiseaseGroup.getPatientChronicDiseases() != null){
                    for (ChronicDisease chronicDisease : chronicDiseaseGroup.getPatientChronicDiseases()){
                        if (chronicDisease.getChronicDiseaseTemplateCode().startsWith("BP_SYS")) {
                            idAPSys = chronicDisease.getId();
                        } else if (chronicDisease.getChronicDiseaseTemplateCode().startsWith("BP_DIAS")) {
                            idAPDia = chronicDisease.getId();
                        }
                    }
                }

                ChronicDisease requestAPTT = new ChronicDisease();
                requestAPTT.setId(idAPSys);
                requestAPTT.setChronicDiseaseTemplateCode("BP_SYS");
                requestAPTT.setInputValue(bs);
                requests.add(requestAPTT);

                ChronicDisease requestAPTTr = new ChronicDisease();
                requestAPTTr.setId(idAPDia);
                requestAPTTr.setChronicDiseaseTemplateCode("BP_DIAS");
                requestAPTTr.setInputValue(mmol);
                requests.add(requestAPTTr);

                break;

            case NHIP_TIM:
                int idHeartBeats = 0;
                if (chronicDiseaseGroup != null && chronicDiseaseGroup.getPatientChronicDiseases() != null){
                    for (ChronicDisease chronicDisease : chronicDiseaseGroup.getPatientChronicDiseases()){
                        if (chronicDisease.getChronicDiseaseTemplateCode().startsWith("HB")) {
                            idHeartBeats = chronicDisease.getId();
                        }
                    }
                }

                ChronicDisease requestHB = new ChronicDisease();
                requestHB.setId(idHeartBeats);
                requestHB.setChronicDiseaseTemplateCode("HB");
                requestHB.setInputValue(bs);
                requests.add(requestHB);
                break;

            case NHIET_DO:
                int idTemp = 0;
                if (chronicDiseaseGroup != null && chronicDiseaseGroup.getPatientChronicDiseases() != null){
                    for (ChronicDisease chronicDisease : chronicDiseaseGroup.getPatientChronicDiseases()){
                        if (chronicDisease.getChronicDiseaseTemplateCode().startsWith("TEMP")) {
                            idTemp = chronicDisease.getId();
                        }
                    }
                }

                ChronicDisease requestTemp = new ChronicDisease();
                requestTemp.setId(idTemp);
                requestTemp.setChronicDiseaseTemplateCode("TEMP");
                requestTemp.setInputValue(bs);
                requests.add(requestTemp);
                break;

            case SPO2:
                int idOxy = 0;
                if (chronicDiseaseGroup != null && chronicDiseaseGroup.getPatientChronicDiseases() != null) {
                    for (ChronicDisease chronicDisease : chronicDiseaseGroup.getPatientChronicDiseases()) {
                        if (chronicDisease.getChronicDiseaseTemplateCode().startsWith("SPO2")) {
                            idOxy = chronicDisease.getId();
                        }
                    }
                }

                ChronicDisease requestOxy = new ChronicDisease();
                requestOxy.setId(idOxy);
                requestOxy.setChronicDiseaseTemplateCode("SPO2");
                requestOxy.setInputValue(bs);
                requests.add(requestOxy);
                break;
            // For BMI, bs holds height and mmol holds weight. insertOrUpdateBmi does not call this
            // method; it sends its own ChronicDiseaseBmi.
            case BMI:

                int idHeight = 0;
                int idWeight = 0;
                if (chronicDiseaseGroup != null && chronicDiseaseGroup.getPatientChronicDiseases() != null){
                    for (ChronicDisease chronicDisease : chronicDiseaseGroup.getPatientChronicDiseases()){
                        if (chronicDisease.getChronicDiseaseTemplateCode().startsWith("input_height")) {
                            idHeight = chronicDisease.getId();
                        } else if (chronicDisease.getChronicDiseaseTemplateCode().startsWith("input_weight")) {
                            idWeight = chronicDisease.getId();
                        }
                    }
                }

                ChronicDisease requestHeight = new ChronicDisease();
                requestHeight.setId(idHeight);
                requestHeight.setChronicDiseaseTemplateCode("input_height");
                requestHeight.setInputValue(bs);
                requests.add(requestHeight);

                ChronicDisease requestWeight = new ChronicDisease();
                requestWeight.setId(idWeight);
                requestWeight.setChronicDiseaseTemplateCode("input_weight");
                requestWeight.setInputValue(mmol);
                requests.add(requestWeight);
                break;

        }

        // Returns a new list each time, so the request never shares a list with the
        // chronicDiseaseGroup passed in.
        return requests;
    }

    /**
     * Rejects a value that is exactly 0. The localized message is formatted with the field label,
     * so the user sees which field failed.
     */
    private void validValueGreaterThanZero(double data, String label) throws AppException {
        if (data == 0){
            throw new AppException(String.format(getContext().getString(R.string.app_error_value_greater_than_zero), label));
        }
    }

    /**
     * Validates the inputs, builds a ChronicDiseaseGroup and saves it. The same call covers a new
     * record (chronicDiseaseGroup null) and an edit of an existing one.
     */
    @Override
    public void insertOrUpdate(final ChronicDiseaseGroup chronicDiseaseGroup, final int recordId, final DiseaseType diseaseType, final String bs, final String mmol, final String hba1c, final String labelBs, final String labelMmol, final String labelHba1c, final String date, final String time) {
        Disposable disposable = Single.fromCallable(new Callable<ChronicDiseaseGroup>() {
            @Override
            public ChronicDiseaseGroup call() throws Exception {
                // The first step requires non-empty text for each field that the type uses. For
                // example, HUYET_AP requires bs and mmol. BMI and unlisted types skip this step,
                // so blank fields later parse as 0.
                switch (diseaseType){
                    case DUONG_HUYET:
                        Validator.validateRules(getContext(), bs, labelBs, "required");
                        Validator.validateRules(getContext(), mmol, labelMmol, "required");
                        Validator.validateRules(getContext(), hba1c, labelHba1c, "required");
                        break;
                    case HUYET_AP:
                        Validator.validateRules(getContext(), bs, labelBs, "required");
                        Validator.validateRules(getContext(), mmol, labelMmol, "required");
                        break;
                    case NHIP_TIM:
                    case NHIET_DO:
                    case SPO2:
                        Validator.validateRules(getContext(), bs, labelBs, "required");
                        break;
                }

                // Empty text becomes 0. Non-numeric text makes Double.parseDouble throw
                // NumberFormatException, which reaches onError like any validation failure.
                double value1 = 0;
                if (!TextUtils.isEmpty(bs)){
                    value1 = Double.parseDouble(bs);
                }

                double value2 = 0;
                if (!TextUtils.isEmpty(mmol)){
                    value2 = Double.parseDouble(mmol);
                }

                double value3 = 0;
                if (!TextUtils.isEmpty(hba1c)){
                    value3 = Double.parseDouble(hba1c);
                }

                // The zero check covers only the fields the type needs. For DUONG_HUYET, hba1c
                // must be non-empty but may be 0, since value3 is not checked here.
                if (diseaseType.equals(DiseaseType.DUONG_HUYET) || diseaseType.equals(DiseaseType.HUYET_AP)){
                    validValueGreaterThanZero(value1, labelBs);
                    validValueGreaterThanZero(value2, labelMmol);
                } else if (diseaseType.equals(DiseaseType.NHIP_TIM) || diseaseType.equals(DiseaseType.SPO2) || diseaseType.equals(DiseaseType.NHIET_DO)){
                    validValueGreaterThanZero(value1, labelBs);
                }

                // Only SpO2 has an upper bound: 100 is accepted and 100.5 is rejected.
                if (diseaseType.equals(DiseaseType.SPO2) && value1 > 100) {
                    throw new AppException(getContext().getString(R.string.app_error_spo2));
                }

                ChronicDiseaseGroup request = new ChronicDiseaseGroup();
                request.setChronicDiseaseTemplateGroupCode(diseaseType.getMaBenh());
                request.setPatientRecordId(recordId);
                // The existing id is copied only when it is non-negative. Otherwise the request
                // keeps its default id.
                if (chronicDiseaseGroup != null && chronicDiseaseGroup.getId() >= 0){
                    request.setId(chronicDiseaseGroup.getId());
                }
                // Joins date and time with a space and appends ":00" to match the pattern. This
                // expects date as day/month/year and time as hours:minutes. The parsed calendar is
                // then stored as epoch milliseconds.
                request.setInputTime(DateFormatter.parse("dd/MM/yyyy HH:mm:00", String.format("%s %s:00", date, time)).getTimeInMillis());
                // Passes the original group, not the new request, so that ids can be looked up
                // from the existing entries.
                request.setPatientChronicDiseases(createListIndexRequest(chronicDiseaseGroup, diseaseType, value1, value2, value3));
                return request;
            }
        }).flatMap(new Function<ChronicDiseaseGroup, SingleSource<ChronicDiseaseGroup>>() {
            @Override
            public SingleSource<ChronicDiseaseGroup> apply(ChronicDiseaseGroup requestBaseIndex) throws Exception {
                // Runs only after the callable has produced a request. The save call's Single
                // becomes the result of the whole chain.
                return getDataManager().getApiHelper().saveChronic(requestBaseIndex);
            }
        }).compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<ChronicDiseaseGroup>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Errors reach handleError only while the view is attached, so a dismissed
                        // sheet is not touched. This covers validation, parsing and network
                        // failures alike.
                        if (isViewAttached()) {
                            handleError(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(ChronicDiseaseGroup chronicDiseaseGroup) {
                        // The saved group returned by the server is not used. The view is only
                        // told that the save succeeded.
                        if (isViewAttached()) {
                            getView().onInsertOrUpdateSuccess();

                        }
                    }
                });
        // Registering the disposable lets the presenter cancel the pending save together with its
        // other subscriptions.
        getCompositeDisposable().add(disposable);
    }

    /**
     * The BMI counterpart of insertOrUpdate. It follows the same validate, build, save and notify
     * order, but sends height and weight as fields of a ChronicDiseaseBmi instead of a list of
     * entries.
     */
    @Override
    public void insertOrUpdateBmi(final ChronicDiseaseBmi chronicDiseaseBmi, final int recordId, final String height, final String weight, final String labelHeight, final String labelWeight, final String date, final String time) {
        Disposable disposable = Single.fromCallable(new Callable<ChronicDiseaseBmi>() {
            @Override
            public ChronicDiseaseBmi call() throws Exception {
                // Both fields are required. Each one still goes through the explicit zero check
                // below, which gives its own message.
                Validator.validateRules(getContext(), height, labelHeight, "required");
                Validator.validateRules(getContext(), weight, labelWeight, "required");

                double numberHeight = 0;
                if (!TextUtils.isEmpty(height)){
                    numberHeight = Double.parseDouble(height);
                }

                double numberWeight = 0;
                if (!TextUtils.isEmpty(weight)){
                    numberWeight = Double.parseDouble(weight);
                }

                // Each field has its own localized message here, unlike insertOrUpdate, which
                // formats a shared message with the label. A typed "0" for height fails at this
                // step.
                if (numberHeight == 0){
                    throw new AppException(getContext().getString(R.string.app_validate_height_requied));
                }

                if (numberWeight == 0){
                    throw new AppException(getContext().getString(R.string.app_validate_weight_requied));
                }

                ChronicDiseaseBmi request = new ChronicDiseaseBmi();
                // The template code comes from the BMI enum constant, so it does not depend on any
                // value in chronicDiseaseBmi.
                request.setChronicDiseaseTemplateCode(DiseaseType.BMI.getMaBenh());
                request.setPatientRecordId(recordId);
                // Same rule as the grouped path: an existing non-negative id turns the save into
                // an edit of that record.
                if (chronicDiseaseBmi != null && chronicDiseaseBmi.getId() >= 0){
                    request.setId(chronicDiseaseBmi.getId());
                }
                // Builds the timestamp from the same date/time joining and pattern as
                // insertOrUpdate.
                request.setInputTime(DateFormatter.parse("dd/MM/yyyy HH:mm:00", String.format("%s %s:00", date, time)).getTimeInMillis());
                request.setInputHeight(numberHeight);
                request.setInputWeight(numberWeight);

                return request;
            }
        }).flatMap(new Function<ChronicDiseaseBmi, SingleSource<ChronicDiseaseBmi>>() {
            @Override
            public SingleSource<ChronicDiseaseBmi> apply(ChronicDiseaseBmi requestBaseIndex) throws Exception {
                // Uses saveBmi rather than saveChronic, because the request type differs.
                return getDataManager().getApiHelper().saveBmi(requestBaseIndex);
            }
        }).compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<ChronicDiseaseBmi>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // As in the grouped path, errors are shown only while the view is
                        // attached.
                        if (isViewAttached()) {
                            handleError(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(ChronicDiseaseBmi chronicDiseaseBmi) {
                        if (isViewAttached()) {
                            getView().onInsertOrUpdateSuccess();

                        }
                    }
                });
        // Registered with the same composite disposable, so a pending BMI save is disposed along
        // with any other pending request.
        getCompositeDisposable().add(disposable);
    }
}
