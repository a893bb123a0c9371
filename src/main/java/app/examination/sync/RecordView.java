/*
 * View side of the record form; closeScreen leaves the screen.
 */
package app.examination.sync;

import com.sylerix.medihome.component.base.BaseContract;

public interface RecordView extends BaseContract.View {

    void closeScreen();

}
