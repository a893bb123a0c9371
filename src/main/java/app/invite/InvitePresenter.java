/*
 * Presenter contract that adds a single call for submitting an invite code.
 */
package app.invite;

import com.sylerix.medihome.component.base.BaseContract;

public interface InvitePresenter<V extends BaseContract.View>
        extends BaseContract.Presenter<V> {
    void invite(String inviteCode);
}
