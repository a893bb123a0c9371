/*
 * Callbacks through which the presenter reports results to the appointment detail screen: the
 * loaded appointment, a completed cancel or rating, rating comment suggestions, a payment order to
 * start, the rating state and site bank info.
 */
package app.appointment.detail;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.Order;
import com.sylerix.medihome.data.model.RatingComment;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.HenKham;

import java.util.List;

public interface AppointmentView extends BaseContract.View {

    void onGetAppointmentSuccess(HenKham appointment);

    void onCancelAppointmentSuccess();

    void onCreateAppointmentRatingSuccess();

    void onGetListRatingCommentSuccess(List<RatingComment> ratingCommentList);

    void startPayment(Order orderResponse);

    void showRatingState(Integer rating, String content);

    void showBankTransferInfo(Site site);
}
