/*
 * Presenter contract for loading one page of follow-up appointments.
 */
package app.followup;

import com.sylerix.medihome.component.base.BaseContract;

public interface FollowUpPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

	void loadItems(int page, boolean isRefresh);

}
