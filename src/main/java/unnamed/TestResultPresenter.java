/*
 * Declares the two operations the test-result edit screen calls: creating a result with picked
 * images, and updating one given its saved images and the current selection.
 */
package unnamed;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.List;

public interface TestResultPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void createResult(String userCode, String examCode, String note, List<String> images);

    void updateResult(String testCode, String userCode, String examCode, String note, List<Image> filteredImages, List<String> images);
}
