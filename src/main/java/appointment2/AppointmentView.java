/*
 * View side of the contract, which receives the loaded list of appointment services to display.
 */
package appointment2;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.AppointmentService;

import java.util.List;

public interface AppointmentView extends BaseContract.View {

    void showServices(List<AppointmentService> list);
}
