/*
 * Presenter contract for a password change, sent either with a record code or without one, as
 * hasRecord chooses.
 */
package app.password;

import com.sylerix.medihome.component.base.BaseContract;

public interface ChangePasswordPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void changePassword(boolean hasRecord, String userName, String oldPassword, String newPassword, String repeatPassword, String recordCode);
}
