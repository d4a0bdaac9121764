/*
 * Keeps chat product beans in one process-wide list, guarded by the instance lock. getAll hands
 * out a copy, so callers never see later appends through it.
 */
package cache;

import com.ch999.imjiuji.realm.object.IMProductDataBean;

import java.util.ArrayList;
import java.util.List;

/** In-memory cache of products the chat has loaded. */
public class ProductCache {
    private static final ProductCache INSTANCE = new ProductCache();
    private final List<IMProductDataBean> items = new ArrayList<>();

    public static ProductCache getInstance() {
        return INSTANCE;
    }

    public synchronized List<IMProductDataBean> getAll() {
        return new ArrayList<>(items);
    }

    public synchronized void saveAll(List<IMProductDataBean> list) {
        // Appends without deduplication; a null list leaves the cache unchanged.
        if (list != null) items.addAll(list);
    }
}
