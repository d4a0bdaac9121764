/*
 * Collects request headers in the order they were added.
 */
package com.scorpio.mylib.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** Headers to send with a request. */
public class RequestParams {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void addHeader(String key, String value) {
        // A second put for the same key replaces the earlier value.
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        // Returns the live map, not a copy.
        return headers;
    }
}
