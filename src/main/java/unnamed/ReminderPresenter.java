/*
 * Presenter contract for saving a reminder from raw form values, used by ReminderFragment.
 */
package unnamed;

import com.sylerix.medihome.component.base.BaseContract;

import java.util.List;

public interface ReminderPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void saveReminder(int id, int reminderType, long datetime,
                      String note, boolean isRepeat, List<String> daysOfWeek, String dateEnd);
}
