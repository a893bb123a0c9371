/*
 * Presenter contract whose single added operation submits scanned QR text.
 */
package app.insurancecard;

import com.sylerix.medihome.component.base.BaseContract;

public interface CardScanPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void submitQrCode(String qrCode);
}
