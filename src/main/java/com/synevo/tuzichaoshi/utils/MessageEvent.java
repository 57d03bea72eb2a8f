/*
 * Immutable EventBus payload; subscribers tell events apart by type, and object may be null.
 */
package com.synevo.tuzichaoshi.utils;

public class MessageEvent {
    private final String type;
    private final Object object;

    public MessageEvent(String type, Object object) {
        this.type = type;
        this.object = object;
    }

    public String getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
