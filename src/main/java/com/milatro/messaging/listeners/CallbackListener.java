package com.milatro.messaging.listeners;

import com.milatro.exception.MilatroError;

/**
 * Result of a request that returns a value. It is stored in MilatroClient.callbacks under the request id until the
 * reply with that id arrives.
 */
public abstract class CallbackListener<T> {
    public abstract void onSuccess(T object);

    public void onError(MilatroError error) {
    }
}
