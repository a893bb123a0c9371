package unnamed;

import com.sylerix.medihome.component.base.BaseContract;

/**
 * Contract for refreshing how many notifications the user has not read.
 */
public interface NotificationCountPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void refreshUnreadCount();
}
