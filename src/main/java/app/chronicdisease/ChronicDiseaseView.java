/*
 * Callbacks for the chronic disease screen; in onGetDataSuccess each outer list entry holds one
 * day's BMI records.
 */
package app.chronicdisease;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.ChronicDisease;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;

import java.util.List;

public interface ChronicDiseaseView extends BaseContract.View {

	void onGetDataSuccess(
			List<List<ChronicDiseaseBmi>> data);

	void onGetPatientChronicTemplateGroupSuccess(
			List<ChronicDisease> chronicDiseaseGroups);

	void onDeleteSuccess();
}
