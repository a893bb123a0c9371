/*
 * Callbacks the presenter uses to give the history screen page results, load errors, reload
 * requests and finished deletions.
 */
package app.reminder.history;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.ReminderHistory;

import java.util.List;

public interface ReminderHistoryView extends BaseContract.View {

    void showHistory(List<ReminderHistory> result, boolean isRefresh);

    void onGetDataError(String message);

    void refreshData();

    void onItemDeleted(int position);
}
