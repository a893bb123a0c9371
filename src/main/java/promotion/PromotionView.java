/*
 * Callbacks the presenter uses to deliver the promotion list, a checked promotion and an applied
 * promotion.
 */
package promotion;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Promotion;

import java.util.List;

public interface PromotionView extends BaseContract.View {

    void onGetDataSuccess(List<Promotion> promotions);

    void onPromotionApplied(Promotion promotion);

    void showApplySuccess(Promotion promotion);
}
