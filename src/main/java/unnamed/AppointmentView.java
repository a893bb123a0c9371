/*
 * View callbacks the appointment presenter uses to start payment.
 */
package unnamed;

import app.chronic.BankChannel;

import com.sylerix.medihome.component.base.BaseContract;

public interface AppointmentView extends BaseContract.View {

    void showPayment(BankChannel paymentMethod, String order, String key);

}
