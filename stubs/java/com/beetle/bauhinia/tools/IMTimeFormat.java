// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): time helpers.
package com.beetle.bauhinia.tools;

public class IMTimeFormat {
    /** The current time in milliseconds, as message timestamps hold it. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
