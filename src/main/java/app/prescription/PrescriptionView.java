/*
 * Callbacks through which the presenter hands over loaded prescription data, asks the screen to
 * reload, or reports a load error.
 */
package app.prescription;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.drbinh.DonThuoc;
import com.sylerix.medihome.data.model.response.drbinh.DonThuocResponse;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.List;

public interface PrescriptionView extends BaseContract.View {

    void showPrescription(List<DonThuoc> drugs, List<Image> images, List<Image> otherFiles, String notes,
                          List<DonThuocResponse> prescriptions);

    void refreshData();

    void onGetDataError(String message);
}
