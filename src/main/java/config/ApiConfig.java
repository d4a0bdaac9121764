package config;

/**
 * Base URLs of the shop API. getBaseUrl() and getApiUrl() end in "/"; the hosts do not.
 */
public class ApiConfig {

    /** Legacy handler that takes act=GetAreaId. */
    public static final String LEGACY_AJAX_URL = HostConfig.getHost() + "/app/3_0/AjaxHandler.ashx";
    /** Shop list handler that takes act=loadlist. */
    public static final String SHOP_LIST_URL = HostConfig.getHost() + "/app/3_0/ShopHandler.ashx";
    /** The legacy base handler, used bare with act=loadlist. */
    public static final String baseUrl = SHOP_LIST_URL;
    /** User handler that takes act=ValidtPayPwd. */
    public static final String payPwdUrl = HostConfig.getHost() + "/app/3_0/UserHandler.ashx";

    public static String getBaseUrl() {
        return HostConfig.getBaseUrl();
    }

    public static String getApiUrl() {
        return HostConfig.getBaseUrl();
    }

    public static String getHostUrl() {
        return HostConfig.getHost();
    }

    public static String getNewsBaseUrl() {
        return HostConfig.getHost();
    }

    public static String getBackendUrl() {
        return HostConfig.getApiHost();
    }
}
