/*
 * Lists what the record list screen asks of its presenter: loading the records and deleting one by
 * user key.
 */
package patientrecord;

import com.sylerix.medihome.component.base.BaseContract;

public interface RecordListPresenterContract<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void deleteRecord(String userKey);

    void getData();
}
