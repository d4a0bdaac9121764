/*
 * Keeps chat order beans in one process-wide list. Writes append under the instance lock, and
 * reads return a copy.
 */
package cache;

import com.ch999.imjiuji.realm.object.IMOrderDataBean;

import java.util.ArrayList;
import java.util.List;

/** In-memory cache of orders the chat has loaded by id. */
public class OrderCache {
    private static final OrderCache INSTANCE = new OrderCache();
    private final List<IMOrderDataBean> items = new ArrayList<>();

    public static OrderCache getInstance() {
        return INSTANCE;
    }

    public synchronized List<IMOrderDataBean> getAll() {
        return new ArrayList<>(items);
    }

    public synchronized void saveAll(List<IMOrderDataBean> list) {
        // A null list is ignored. Nothing is deduplicated, so saving the same bean twice keeps
        // both.
        if (list != null) items.addAll(list);
    }
}
