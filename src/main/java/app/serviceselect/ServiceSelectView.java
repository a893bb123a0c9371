/*
 * Receives the outcome of a service load: either the service list or ready-to-show error text.
 */
package app.serviceselect;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.AppointmentService;

import java.util.List;

public interface ServiceSelectView extends BaseContract.View {
    void onGetDataSuccess(List<AppointmentService> data);
    void onGetDataError(String message);
}
