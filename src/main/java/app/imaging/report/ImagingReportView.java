/*
 * View callback the imaging report presenter calls after a successful save.
 */
package app.imaging.report;

import com.sylerix.medihome.component.base.BaseContract;

public interface ImagingReportView extends BaseContract.View {

    void onInsertOrUpdateSuccess();
}
