/*
 * Maps IM user names to their info in one process-wide singleton. A later save for the same name
 * replaces the earlier entry, and saveUserInfo is the same call as save.
 */
package cache;

import com.ch999.imjiuji.realm.object.IMUserInfo;

import java.util.HashMap;
import java.util.Map;

/** In-memory cache of chat users' info, by IM user name. */
public class UserInfoCache {
    private static final UserInfoCache INSTANCE = new UserInfoCache();
    private final Map<String, IMUserInfo> users = new HashMap<>();

    public static UserInfoCache getInstance() {
        return INSTANCE;
    }

    public synchronized void save(IMUserInfo info) {
        // Null info is skipped, while a null user name is accepted as a key by HashMap.
        if (info != null) users.put(info.getUsername(), info);
    }

    public void saveUserInfo(IMUserInfo info) {
        save(info);
    }

    public synchronized IMUserInfo get(String username) {
        return users.get(username);
    }
}
