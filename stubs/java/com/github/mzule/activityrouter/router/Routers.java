// Stand-in for ActivityRouter (com.github.mzule.activityrouter, not on Maven Central): only the bundle
// key under which a screen opened from a link finds the raw link. The app's own Router opens screens.
package com.github.mzule.activityrouter.router;

public final class Routers {

    /** Bundle key of the raw URL a screen was opened with. */
    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";

    private Routers() {
    }
}
