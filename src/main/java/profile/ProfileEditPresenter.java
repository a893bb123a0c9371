/*
 * Presenter contract for profile editing: a single call submits the edited fields for update.
 */
package profile;

import com.sylerix.medihome.component.base.BaseContract;

public interface ProfileEditPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void updateProfile(String name, String address, String dob, String email, boolean female, String invitedBy);

}
