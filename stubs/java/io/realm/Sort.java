/*
 * Stand-in for Realm (io.realm:realm-android-library is served, but its native library does not
 * load on the JVM): an in-memory store with the members the app calls.
 */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
