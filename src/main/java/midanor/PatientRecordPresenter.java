/*
 * Declares the record-list actions: set a default record, load records with an optional sync
 * first, and sync from a site.
 */
package midanor;

import com.sylerix.medihome.component.base.BaseContract;

public interface PatientRecordPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void setDefaultRecord(String recordCode);

    void loadRecords(boolean syncRecord);

    void syncRecord(String siteCode);
}
