/*
 * Holds the staff list as one process-wide singleton. saveAll appends rather than replaces, so
 * loading the same staff twice lists them twice.
 */
package cache;

import com.ch999.imjiuji.realm.object.IMStaffInfo;

import java.util.ArrayList;
import java.util.List;

/** In-memory cache of the customer-service staff list. */
public class StaffInfoCache {
    private static final StaffInfoCache INSTANCE = new StaffInfoCache();
    private final List<IMStaffInfo> items = new ArrayList<>();

    public static StaffInfoCache getInstance() {
        return INSTANCE;
    }

    public synchronized List<IMStaffInfo> getAll() {
        // A copy, so callers can iterate while another thread saves.
        return new ArrayList<>(items);
    }

    public synchronized void saveAll(List<IMStaffInfo> list) {
        if (list != null) items.addAll(list);
    }
}
