/*
 * Declares the three requests a chronic disease screen makes of its presenter, each answered
 * through the bound view type.
 */
package app.chronicdisease;

import com.sylerix.medihome.component.base.BaseContract;

public interface ChronicDiseasePresenterContract<V extends BaseContract.View>
		extends BaseContract.Presenter<V> {

	void getBmiData(int patientId, String fromDate, String toDate);

	void getPatientChronicTemplateGroup(int patientId, String userCode);

	void deleteRecord(int id);
}
