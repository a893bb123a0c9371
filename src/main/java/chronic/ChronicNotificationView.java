/*
 * Callbacks the chronic notification presenter makes on its view: deliver a page of notifications
 * with the refresh flag, and report a successful mark-as-read.
 */
package chronic;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.ChronicNotification;

import java.util.List;

public interface ChronicNotificationView extends BaseContract.View {

    void showNotifications(List<ChronicNotification> notifications, boolean isRefresh);

    void onMarkReadSuccess(int position);
}
