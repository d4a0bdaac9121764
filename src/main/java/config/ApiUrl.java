package config;

/** The API base of the product pages, ending in "/". */
public class ApiUrl {

    public static String baseUrl() {
        return HostConfig.getBaseUrl();
    }
}
