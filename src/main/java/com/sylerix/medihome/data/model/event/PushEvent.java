package com.sylerix.medihome.data.model.event;

import java.util.Map;

/**
 * EventBus event of a push message received while the app runs: its title, text and data.
 */
public class PushEvent {
    private final String title;
    private final String content;
    private final Map<String, String> data;

    public PushEvent(String title, String content, Map<String, String> data) {
        this.title = title;
        this.content = content;
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
