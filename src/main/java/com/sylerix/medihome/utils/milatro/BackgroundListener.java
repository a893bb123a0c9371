/*
 * Lifecycle observer that flips the shared CallState.inBackground flag, setting it true on
 * ON_PAUSE and false on ON_RESUME and logging each change. It receives events only once it is
 * added to a Lifecycle.
 */
package com.sylerix.medihome.utils.milatro;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import unnamed.AppLogger;

public class BackgroundListener implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onAppBackgrounded() {
        AppLogger.debug("onAppBackgrounded");
        CallState.inBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onAppForegrounded() {
        AppLogger.debug("onAppForegrounded");
        CallState.inBackground = false;
    }
}
