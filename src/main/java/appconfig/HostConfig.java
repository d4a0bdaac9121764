package appconfig;

/** The host of the IM module's services ("/imservice/api", "/web/api/im/", "/cloudapi_nc/..."), no trailing "/". */
public class HostConfig {

    public static String getBaseUrl() {
        return config.HostConfig.getHost();
    }
}
