package common;

import config.HostConfig;

/** Base URLs of the shared requests: baseUrl() ends in "/", cloudUrl() and imUrl() are hosts. */
public class ApiUrls {

    /** The staff name of the signed-in user, set from the user info. */
    public static String staffName = "";

    public static String baseUrl() {
        return HostConfig.getBaseUrl();
    }

    public static String cloudUrl() {
        return HostConfig.getApiHost();
    }

    public static String imUrl() {
        return HostConfig.imHost();
    }

    /** Resolves a position (lat, lng) to its city. */
    public static String lbsUrl() {
        return HostConfig.getBaseUrl() + "lbs/locationCity/v1";
    }
}
