// Stand-in for iflytek usage statistics com.iflytek.sunflower.FlowerCollector: events are only
// counted in memory (nothing is sent anywhere).
package com.iflytek.sunflower;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class FlowerCollector {
    private static final Map<String, Integer> EVENTS = new HashMap<>();

    private FlowerCollector() {
    }

    public static synchronized void onEvent(Context context, String eventId) {
        Integer n = EVENTS.get(eventId);
        EVENTS.put(eventId, n == null ? 1 : n + 1);
    }

    public static synchronized int getEventCount(String eventId) {
        Integer n = EVENTS.get(eventId);
        return n == null ? 0 : n;
    }
}
