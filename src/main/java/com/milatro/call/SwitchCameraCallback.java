package com.milatro.call;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

/**
 * Result of switching a call's camera: on success the call now faces the other way.
 */
public final class SwitchCameraCallback extends StatusListener {
    public final SwitchCameraTask task;

    public SwitchCameraCallback(SwitchCameraTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess() {
        task.owner.isFrontCamera = !task.owner.isFrontCamera;
        if (task.callback != null) {
            task.callback.onSuccess();
        }
    }

    @Override
    public final void onError(MilatroError error) {
        if (task.callback != null) {
            task.callback.onError(error);
        }
    }
}
