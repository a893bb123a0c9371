/*
 * View callback that receives appointment activities already split into one inner list per patient
 * record code.
 */
package appointment;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.AppointmentActivity;

import java.util.List;

public interface AppointmentView extends BaseContract.View {

    void onGetDataSuccess(List<List<AppointmentActivity>> response);
}
