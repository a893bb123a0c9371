/*
 * View contract for the provider list, receiving providers already grouped into one list per
 * provider name.
 */
package lifeinsurance.provider;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.LifeInsuranceProvider;

import java.util.List;

public interface ProviderView extends BaseContract.View {
    void onGetDataSuccess(List<List<LifeInsuranceProvider>> data);
}
