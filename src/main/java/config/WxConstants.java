package config;

/** The WeChat app id the app registers with the WeChat SDK (a placeholder). */
public class WxConstants {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
