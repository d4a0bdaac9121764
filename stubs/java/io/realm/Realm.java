/*
 * Stand-in for Realm (io.realm:realm-android-library is served, but its native library does not
 * load on the JVM): an in-memory store with the members the app calls. The default Realm is one set of tables
 * shared by every instance that getDefaultInstance returns, kept for the life of the process.
 */
package io.realm;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static final Store DEFAULT = new Store();

    public interface Transaction {
        void execute(Realm realm);
    }

    /** The rows of one Realm and its write state; the lock of every read and write. */
    static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        /** The thread in a write transaction, or null. */
        Thread writer;

        void checkWriting() {
            if (writer != Thread.currentThread()) {
                throw new IllegalStateException("Changing a Realm is only allowed inside a write transaction");
            }
        }

        void remove(RealmObject object) {
            checkWriting();
            List<RealmObject> rows = tables.get(object.getClass());
            int index = rows == null ? -1 : indexOf(rows, object);
            if (index < 0) {
                throw new IllegalStateException("Object is no longer stored in the Realm");
            }
            rows.remove(index);
        }
    }

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static Realm getDefaultInstance() {
        return new Realm(DEFAULT);
    }

    /** Runs the transaction as one write; if it throws, the rows it added or deleted are put back. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (store) {
            if (store.writer != null) {
                throw new IllegalStateException("The Realm is already in a write transaction");
            }
            Map<Class<?>, List<RealmObject>> before = new HashMap<>();
            store.tables.forEach((type, rows) -> before.put(type, new ArrayList<>(rows)));
            store.writer = Thread.currentThread();
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                store.tables.clear();
                store.tables.putAll(before);
                throw e;
            } finally {
                store.writer = null;
            }
        }
    }

    /** Stores a copy of an unmanaged object and returns the copy; an object already stored is returned as it is. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        List<RealmObject> rows = store.tables.computeIfAbsent(object.getClass(), type -> new ArrayList<>());
        if (indexOf(rows, object) >= 0) {
            return object;
        }
        E copy = copyOf(object);
        copy.store = store;
        rows.add(copy);
        return copy;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Deletes every object of every class. */
    public void deleteAll() {
        checkInTransaction();
        store.tables.clear();
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        store.tables.remove(clazz);
    }

    @Override
    public void close() {
        closed = true;
    }

    void remove(RealmObject object) {
        checkOpen();
        store.remove(object);
    }

    /** A snapshot of the rows of a class. */
    List<RealmObject> rows(Class<?> clazz) {
        checkOpen();
        synchronized (store) {
            List<RealmObject> rows = store.tables.get(clazz);
            return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
        }
    }

    private static int indexOf(List<RealmObject> rows, RealmObject object) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        store.checkWriting();
    }

    /** The value of a model field, found in the class or the model classes it extends. */
    static Object fieldValue(Object object, String name) {
        for (Class<?> type = object.getClass(); type != RealmObject.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> type = object.getClass(); type != RealmObject.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A Realm model needs a no-argument constructor: " + object.getClass(), e);
        }
    }
}
