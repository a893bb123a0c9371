/*
 * Saves a User to the local ConversationDatabase after a status operation succeeds, then passes
 * the result on to the StatusListener held by the MilatroClient.UserCallback. Both paths read
 * callback.listener at call time and skip it when it is null.
 */
package com.milatro;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.User;

import unnamed.ConversationDatabase;

public final class UserStatusListener extends StatusListener {
    public final User user;

    public final MilatroClient.UserCallback callback;

    public UserStatusListener(MilatroClient.UserCallback callback, User user) {
        this.callback = callback;
        this.user = user;
    }

    @Override
    public final void onSuccess() {
        ConversationDatabase database = ConversationDatabase.getInstance(callback.client.context);

        // The lookup uses callback.client.userId. No stored row leads to insertUser and an
        // existing row leads to updateUser, and the listener hears of success only after the
        // write.
        if (database.getUser(callback.client.userId) == null) {
            database.insertUser(user);
        } else {
            database.updateUser(user);
        }
        StatusListener listener = callback.listener;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public final void onError(MilatroError error) {
        // Base handling runs first, and then the error goes to the callback's listener.
        super.onError(error);
        StatusListener listener = callback.listener;
        if (listener != null) {
            listener.onError(error);
        }
    }
}
