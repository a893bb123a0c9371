/*
 * View callbacks for reminders: full list delivered, bulk delete done, one row removed at a
 * position.
 */
package reminder2;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.Reminder;

import java.util.List;

public interface ReminderView extends BaseContract.View {

    void onGetDataSuccess(List<Reminder> reminders);

    void onDeleteSuccess();

    void onReminderDeleted(int position);
}
