package com.milatro.listener;

import com.milatro.exception.MilatroError;

/**
 * Result of a request that returns no value. It is stored under the request id until the reply with that id
 * arrives.
 */
public abstract class StatusListener {
    public abstract void onSuccess();

    public void onError(MilatroError error) {
    }

    /**
     * Upload progress in percent.
     */
    public void onProgress(int percent) {
    }
}
