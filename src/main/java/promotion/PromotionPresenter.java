/*
 * Declares the calls the promotion screen makes: load the list, apply a promotion, and check a
 * typed promotion code.
 */
package promotion;

import com.sylerix.medihome.component.base.BaseContract;

public interface PromotionPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadPromotions(boolean isOnline, String siteCode, boolean excluded);

    void applyPromotion(boolean isOnline, String organizationId, String siteCode);

    void checkPromotion(boolean isOnline, String organizationId, String siteCode);

}
