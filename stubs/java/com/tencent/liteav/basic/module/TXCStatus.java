/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * the SDK's status board, values kept per stream id and key.
 */
package com.tencent.liteav.basic.module;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TXCStatus {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    public static void setValue(String id, int key, Object value) {
        if (value == null) {
            VALUES.remove(id + "/" + key);
        } else {
            VALUES.put(id + "/" + key, value);
        }
    }

    /** 0 when the key was never set or holds no number. */
    public static int getIntValue(String id, int key) {
        Object value = VALUES.get(id + "/" + key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public static double getDoubleValue(String id, int key) {
        Object value = VALUES.get(id + "/" + key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
