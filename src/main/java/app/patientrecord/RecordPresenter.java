package app.patientrecord;

import com.sylerix.medihome.component.base.BaseContract;

/**
 * A presenter for providing data and action to the view.
 */
public interface RecordPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

  /**
   * Fetch the record.
   *
   * @param code a {@code String} representing the code of the record.
   */
  void fetchRecord(String code);
}
