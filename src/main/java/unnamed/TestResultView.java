/*
 * Adds to the base view a callback for a completed create or update.
 */
package unnamed;

import com.sylerix.medihome.component.base.BaseContract;

public interface TestResultView extends BaseContract.View {
    void onInsertOrUpdateSuccess();
}
