/*
 * Actions the history screen requests: loading a page, deleting one or all entries, marking one
 * read.
 */
package app.reminder.history;

import com.sylerix.medihome.component.base.BaseContract;

public interface ReminderHistoryPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadHistory(int page, boolean isRefresh);

    void delete(int reminderId, int position);

    void deleteAll();

    void markAsRead(int reminderId);

}
