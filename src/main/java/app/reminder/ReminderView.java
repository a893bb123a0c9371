/*
 * View callback the reminder presenter invokes once every time is saved.
 */
package app.reminder;

import com.sylerix.medihome.component.base.BaseContract;

public interface ReminderView extends BaseContract.View {
    void onSaveSuccess();
}
