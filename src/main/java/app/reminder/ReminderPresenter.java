/*
 * Contract for saving a reminder form; the implementation narrows the view type to ReminderView.
 */
package app.reminder;

import com.sylerix.medihome.component.base.BaseContract;

import java.util.List;

public interface ReminderPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void saveReminder(int typeIndex, String startDate, List<String> times, String note, boolean shouldRepeat, List<String> days, String endDate);
}
