/*
 * Presenter contract for the profile screen, adding avatar upload and account loading.
 */
package app.presenter.account;

import com.sylerix.medihome.component.base.BaseContract;

public interface ProfilePresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void uploadAvatar(String filePath);

    void loadAccount();
}
