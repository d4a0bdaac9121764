package config;

/** Base URLs of the member pages: getUserUrl() ends in "/", getRentUrl() is a host. */
public class UrlConfig {

    public static String getUserUrl() {
        return HostConfig.getBaseUrl();
    }

    public static String getRentUrl() {
        return HostConfig.getHost();
    }
}
