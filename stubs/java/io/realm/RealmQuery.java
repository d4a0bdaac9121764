/*
 * Stand-in for Realm (io.realm:realm-android-library is served, but its native library does not
 * load on the JVM): an in-memory store with the members the app calls. A query over one class: field equal
 * to a value, every condition must hold.
 */
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Object> equalTo = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        equalTo.put(fieldName, value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        equalTo.put(fieldName, value);
        return this;
    }

    /** The matching objects in the order they were stored. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (RealmObject row : realm.rows(clazz)) {
            if (matches(row)) {
                found.add((E) row);
            }
        }
        return new RealmResults<>(realm, found);
    }

    /** The first matching object, or null. */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private boolean matches(RealmObject row) {
        for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
            if (!Objects.equals(Realm.fieldValue(row, condition.getKey()), condition.getValue())) {
                return false;
            }
        }
        return true;
    }
}
