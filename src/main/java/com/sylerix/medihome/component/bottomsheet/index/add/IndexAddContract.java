/*
 * Defines the view and presenter pair for the reading form. The view gets one success callback per
 * save kind. The presenter receives raw field texts, their titles, the date and time, and either
 * the existing model or null.
 */
package com.sylerix.medihome.component.bottomsheet.index.add;

import app.chronic.DiseaseType;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;

public interface IndexAddContract {
    interface View extends BaseContract.View {
        void onInsertOrUpdateSuccess();
        void onInsertOrUpdateBmiSuccess();
    }

    interface Presenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
        void insertOrUpdate(ChronicDiseaseGroup model, int patientRecordId, DiseaseType benh, String nameInput, String phoneInput, String emailInput, String nameLabelInput, String phoneLabelInput, String emailLabelInput, String date, String time);
        /**
         * BMI variant: it carries height and weight only, with no disease type.
         */
        void insertOrUpdateBmi(ChronicDiseaseBmi model, int patientRecordId, String heightInput, String weightInput, String heightLabelInput, String weightLabelInput, String date, String time);
    }
}
