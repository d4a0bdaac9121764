package config;

/**
 * Hosts of the app's servers. One setting, the host override (a base URL such as "http://127.0.0.1:8080"),
 * sends every request of the app's HTTP client to that host instead, path and query kept. It starts from the
 * system property "shop.host" and is unset (null) by default.
 */
public class HostConfig {

    private static volatile String hostOverride = System.getProperty("shop.host");

    public static String getHostOverride() {
        return hostOverride;
    }

    public static void setHostOverride(String baseUrl) {
        hostOverride = baseUrl;
    }
}
