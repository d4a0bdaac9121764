package tid;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values that the server's commands store for one run (tid, see session.Session), kept in memory.
 */
public class TidManager {

    private static final Map<String, TidManager> MANAGERS = new ConcurrentHashMap<>();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    /** The values of this tid; the same object for the same tid. */
    public static TidManager forKey(String tid) {
        return MANAGERS.computeIfAbsent(tid, key -> new TidManager());
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    /** The value stored under key, or null. */
    public String getValue(String key) {
        return values.get(key);
    }
}
