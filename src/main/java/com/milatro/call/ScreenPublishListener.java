/*
 * Turns a StatusListener into a CallbackListener for a screen publish. Success passes on the track
 * that was published, and an error passes on the MilatroError unchanged.
 */
package com.milatro.call;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.video.MilatroVideoTrack;

/**
 * Result of publishing a screen-capture track to a call's room, handed to the capture's listener.
 */
public final class ScreenPublishListener extends StatusListener {
    public final CallbackListener<MilatroVideoTrack> listener;
    /**
     * The track is kept here because onSuccess carries no value, and the caller's listener expects
     * the track.
     */
    public final MilatroVideoTrack screenTrack;

    public ScreenPublishListener(CallbackListener<MilatroVideoTrack> listener, MilatroVideoTrack screenTrack) {
        this.listener = listener;
        this.screenTrack = screenTrack;
    }

    @Override
    public final void onSuccess() {
        listener.onSuccess(screenTrack);
    }

    @Override
    public final void onError(MilatroError error) {
        listener.onError(error);
    }
}
