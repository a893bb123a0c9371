/*
 * Presenter operations for the package screen, keyed by package key, plus a referral code.
 */
package app.seltenix;

import com.sylerix.medihome.component.base.BaseContract;

public interface SelteNixPresenterContract<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void applyReferralCode(String str, String str2);

    void createOrder(String str);

    void loadPackage(String str);
}
