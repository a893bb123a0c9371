package com.milatro.messaging;

/**
 * A change to a locally stored object, passed to ChangeEventListener.onChangeEvent.
 */
public class MilatroChange {
    public enum Type {
        INSERT, UPDATE, DELETE
    }

    public final Type type;
    public final Object object;

    public MilatroChange(Type type, Object object) {
        this.type = type;
        this.object = object;
    }
}
