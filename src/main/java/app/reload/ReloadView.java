/*
 * View contract that lets a presenter restart the hosting activity.
 */
package app.reload;

import com.sylerix.medihome.component.base.BaseContract;

public interface ReloadView extends BaseContract.View {
    void restartActivity();
}
