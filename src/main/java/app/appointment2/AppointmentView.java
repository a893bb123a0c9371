/*
 * View callback that receives the list of appointment activities once they are loaded.
 */
package app.appointment2;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.AppointmentActivity;

import java.util.List;

public interface AppointmentView extends BaseContract.View {
    void onGetDataSuccess(List<AppointmentActivity> list);
}
