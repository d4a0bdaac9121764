// Stand-in for ActivityRouter (com.github.mzule.activityrouter, not on Maven Central): the short name under
// which the chat code reads the raw-URL bundle key.
package com.github.mzule.activityrouter.router;

public final class a0 {
    public static final String a = Routers.KEY_RAW_URL;

    private a0() {
    }
}
