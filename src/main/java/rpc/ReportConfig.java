package rpc;

import android.content.Context;

import config.HostConfig;

/** Where device-data reports and event logs go: the shop host's security API (or the host setting). */
public class ReportConfig {

    static final String PATH = "/web/api/security/";

    /** A client that reports as appName; a null appName reports as the app's package name. */
    public static ReportClient getClient(Context context, String appName) {
        return new ReportClient(appName != null ? appName : context.getPackageName());
    }

    /** Read for each request, so a change of the host setting takes effect at once. */
    static String baseUrl() {
        String host = HostConfig.getHostOverride();
        return (host != null ? host : HostConfig.getHost()) + PATH;
    }
}
