package app.records;

import com.sylerix.medihome.component.base.BaseContract;

public interface PatientRecordView extends BaseContract.View {

  /**
   * Called only when the set-default request completes while the view is still attached.
   */
  void onRecordDeleted();
}
