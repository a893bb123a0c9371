/*
 * View contract for receiving the fetched service and displaying it.
 */
package app.specialservice;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.special.SpecialService;

public interface ServiceDetailView extends BaseContract.View {
    void showServiceDetail(SpecialService service);
}
