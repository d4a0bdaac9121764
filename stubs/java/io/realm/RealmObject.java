/*
 * Stand-in for Realm (io.realm:realm-android-library is served, but its native library does not
 * load on the JVM): an in-memory store with the members the app calls. Model classes extend it.
 */
package io.realm;

public abstract class RealmObject {
    /** The Realm store this object is stored in; null while unmanaged. */
    transient Realm.Store store;

    /** Deletes this stored object; call inside a write transaction. */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object is not managed by a Realm");
        }
        store.remove(this);
    }
}
