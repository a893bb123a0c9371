/*
 * Presenter contract for the reminder list: loading all reminders, deleting one by id and
 * position, and deleting a selected set.
 */
package reminder2;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.Reminder;

import java.util.List;

public interface ReminderPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void getData();

    void delete(int id, int position);

    void deleteSelected(List<Reminder> reminders);
}
