/*
 * View callback that receives a page of special services, with a flag that tells it to clear the
 * list first.
 */
package specialservice;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.special.SpecialService;

import java.util.List;

public interface SpecialServiceView extends BaseContract.View {

    void showServices(List<SpecialService> specialServices, boolean reset);
}
