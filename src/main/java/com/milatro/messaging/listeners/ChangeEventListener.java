package com.milatro.messaging.listeners;

import com.milatro.messaging.MilatroChange;

/**
 * Told of every conversation and message that is inserted, updated or deleted locally.
 */
public interface ChangeEventListener {
    void onChangeEvent(MilatroChange change);
}
