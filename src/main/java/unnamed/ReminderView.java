/*
 * Callback the reminder presenter invokes after a reminder has been saved.
 */
package unnamed;

import com.sylerix.medihome.component.base.BaseContract;

public interface ReminderView extends BaseContract.View {
    void onInsertOrUpdateSuccess();
}
