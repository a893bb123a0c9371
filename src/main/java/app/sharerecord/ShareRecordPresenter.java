/*
 * Presenter contract for the share screen: look up an account by phone, then share a record with
 * it.
 */
package app.sharerecord;

import com.sylerix.medihome.component.base.BaseContract;

public interface ShareRecordPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void shareRecord(int id, String phone, String name);

    void getUserPhoneNumber(String phoneNumber);
}
