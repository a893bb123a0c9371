/*
 * View contract that receives one loaded page of special services along with the reset flag given
 * to the load call.
 */
package app.specialservice2;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.special.SpecialService;

import java.util.List;

public interface SpecialServiceView extends BaseContract.View {
    void showSpecialServices(List<SpecialService> specialServices, boolean reset);
}
