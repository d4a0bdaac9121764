package api;

import config.HostConfig;

/**
 * Base URLs of the product module: getApiUrl() ends in "/", the hosts and getBaseUrl() do not.
 */
public class ApiConfig {

    /** Search gift handler that takes act=loadSearchGift / sendSearchGift. */
    public static final String searchGiftUrl = HostConfig.getHost() + "/app/3_0/SearchGiftHandler.ashx";

    public static String getApiUrl() {
        return HostConfig.getBaseUrl();
    }

    public static String getHost() {
        return HostConfig.getHost();
    }

    public static String getBaseUrl() {
        return HostConfig.getHost();
    }

    public static String getWebHost() {
        return HostConfig.webHost();
    }
}
