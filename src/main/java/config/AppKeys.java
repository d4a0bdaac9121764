package config;

/** Keys of the third-party sign-in SDKs (placeholders: the SDKs are not part of this build). */
public class AppKeys {

    public static final String qqAppId = "YOUR_QQ_APP_ID";
}
