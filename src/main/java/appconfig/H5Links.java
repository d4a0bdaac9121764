package appconfig;

import config.HostConfig;

/** Web pages the app links to. */
public class H5Links {

    public static final String ORDER_CENTER = HostConfig.getHost() + "/member/order";
    public static final String BALANCE_RECORD = HostConfig.getHost() + "/member/balance";
}
