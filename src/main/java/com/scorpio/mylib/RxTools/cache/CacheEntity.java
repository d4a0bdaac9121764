/*
 * Immutable holder: the text given to the constructor is what getValue returns, null included.
 */
package com.scorpio.mylib.RxTools.cache;

/** One cached answer's text. */
public class CacheEntity {

    private final String value;

    public CacheEntity(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
