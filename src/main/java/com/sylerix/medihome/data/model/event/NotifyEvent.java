package com.sylerix.medihome.data.model.event;

/**
 * EventBus event of the unread notification count: a new total (DEFAULT) or an increment (PLUS).
 */
public class NotifyEvent {
    private final int count;
    private final Type type;

    public NotifyEvent(int count, Type type) {
        this.count = count;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        DEFAULT, PLUS
    }
}
