package api;

import config.HostConfig;

/** The API base of the cart module, ending in "/". */
public class ApiUrl {

    public static String baseUrl() {
        return HostConfig.getBaseUrl();
    }
}
