/*
 * View callback that receives the promotion the server returned after a successful apply.
 */
package app.promotion;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Promotion;

public interface PromotionView extends BaseContract.View {

    void showPromotionApplied(Promotion item);
}
