/*
 * View contract for receiving a page of packages and whether it replaces the list.
 */
package app.seltebex;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.PatientSelteNixDTO;

import java.util.List;

public interface PackageListView extends BaseContract.View {
    void showPackages(List<PatientSelteNixDTO> data, boolean needReload);
}
