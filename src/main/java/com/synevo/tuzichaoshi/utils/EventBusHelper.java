/*
 * Wraps a type and an object in a MessageEvent and posts it to the default EventBus.
 */
package com.synevo.tuzichaoshi.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static void post(String type, Object obj) {
        EventBus.getDefault().post(new MessageEvent(type, obj));
    }
}
