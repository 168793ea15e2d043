// Stands in for the SIP SDK's CPU wake lock: hands out numbered holds and tracks which are held
// (no device wake lock is taken).
package com.jaltatia.clientservices.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CpuWakeLock {
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, String> held = new ConcurrentHashMap<Long, String>();

    public static long acquireWakeLock(String reason) {
        long handle = nextHandle.getAndIncrement();
        held.put(handle, reason);
        return handle;
    }

    public static void releaseWakeLock(long handle) {
        held.remove(handle);
    }
}
