/*
 * Presenter contract for applying a promotion code, with a guest flag and a site code.
 */
package app.promotion;

import com.sylerix.medihome.component.base.BaseContract;

public interface PromotionPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void applyPromotion(boolean isGuest, String promotionCode, String siteCode);
}
