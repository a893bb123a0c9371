/*
 * Callbacks for the test-result screen: the parsed items, image and file attachments with the
 * action name, or an error message.
 */
package testresult;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.data.model.response.drbinh.XetNghiemItem;

import java.util.List;

public interface TestResultView extends BaseContract.View {
	
	void showTestResults(List<XetNghiemItem> items, List<Image> images, List<Image> files, String actionName);
	
	void onGetDataError(String message);
	
}
