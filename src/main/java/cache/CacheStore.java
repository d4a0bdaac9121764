package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values the IM code shares in the process (e.g. "currentUid", the signed-in user's IM uid). */
public class CacheStore {
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    public static String get(String key) {
        return VALUES.get(key);
    }

    public static void put(String key, String value) {
        if (value == null) VALUES.remove(key);
        else VALUES.put(key, value);
    }
}
