/*
 * View callbacks for follow-up paging: either a page of items with its refresh flag, or an error
 * message.
 */
package app.followup;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.datlich.TaiKham;

import java.util.List;

public interface FollowUpView extends BaseContract.View {

	void showItems(List<TaiKham> items, boolean isRefresh);

	void onGetDataError(String message);

}
