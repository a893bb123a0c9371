/*
 * View callback the presenter calls once an invite code has been accepted.
 */
package app.invite;

import com.sylerix.medihome.component.base.BaseContract;

public interface InviteView extends BaseContract.View {
    void onInviteSuccess();
}
