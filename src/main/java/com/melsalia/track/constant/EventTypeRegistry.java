package com.melsalia.track.constant;

/**
 * Event type to its table; only common_log has one.
 */
public class EventTypeRegistry {

    private static final EventTypeRegistry instance = new EventTypeRegistry();

    public static EventTypeRegistry getInstance() {
        return instance;
    }

    public String getTableName(String eventType) {
        return "common_log".equals(eventType) ? "common_log" : null;
    }
}
