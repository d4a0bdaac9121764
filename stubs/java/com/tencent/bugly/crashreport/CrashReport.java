// Stand-in for the crash-reporting SDK (com.tencent.bugly:crashreport), a host that is not rebuilt: reports
// stay in this process instead of going to the reporting service.
package com.tencent.bugly.crashreport;

import java.util.ArrayList;
import java.util.List;

/** Keeps the caught exceptions the app reports. */
public class CrashReport {
    private static final List<Throwable> REPORTED = new ArrayList<>();

    public static synchronized void postCatchedException(Throwable throwable) {
        REPORTED.add(throwable);
    }

    /** The exceptions reported so far, oldest first. */
    public static synchronized List<Throwable> reported() {
        return new ArrayList<>(REPORTED);
    }
}
