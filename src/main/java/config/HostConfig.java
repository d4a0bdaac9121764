package config;

/**
 * Hosts of the app's servers. One setting, the host override (a base URL such as "http://127.0.0.1:8080"),
 * sends every request of the app's HTTP client to that host instead, path and query kept. It starts from the
 * system property "shop.host" and is unset (null) by default.
 */
public class HostConfig {

    /** The shop's web and API host, without a trailing "/". */
    private static final String HOST = "https://m.shop.example";

    private static volatile String hostOverride = System.getProperty("shop.host");

    public static String getHostOverride() {
        return hostOverride;
    }

    public static void setHostOverride(String baseUrl) {
        hostOverride = baseUrl;
    }

    /** The web host, no trailing "/". */
    public static String getHost() {
        return HOST;
    }

    /** The API base, ending in "/": paths are appended as "pageContent/query/list/v1". */
    public static String getBaseUrl() {
        return HOST + "/web/api/";
    }

    /** The gateway host for "/cloudapi_nc/..." and "/web/api/..." paths, no trailing "/". */
    public static String getApiHost() {
        return HOST;
    }

    /** The IM service host ("/imservice/api/..."), no trailing "/". */
    public static String imHost() {
        return HOST;
    }

    public static String webHost() {
        return HOST;
    }
}
