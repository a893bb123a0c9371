package com.sylerix.medihome.component.bottomsheet.index.info;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.ChronicDisease;

import java.util.List;

/**
 * Contract between the index info bottom sheet and its presenter: the template entries of one
 * disease type, and the same entries grouped for the two-column list.
 */
public interface IndexInfoContract {
    interface View extends BaseContract.View {

        void onGetPatientChronicTemplateGroupSuccess(List<ChronicDisease> chronicDiseaseList);

        void onGroupListSuccess(List<List<ChronicDisease>> list);

    }

    interface Presenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
        void getPatientChronicTemplateGroup(int patientId, String code);

        void groupList(List<ChronicDisease> list);
    }
}
