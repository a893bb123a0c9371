/*
 * The single callback, made once a save and its image sync have completed.
 */
package app.prescription2;

import com.sylerix.medihome.component.base.BaseContract;

public interface PrescriptionView extends BaseContract.View {

	void onInsertOrUpdateSuccess();
}
