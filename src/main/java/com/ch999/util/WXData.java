package com.ch999.util;

/**
 * The WeChat user profile (sns/userinfo answer), as far as the app reads it.
 */
public class WXData {

    private String headimgurl;

    /** URL of the user's WeChat avatar. */
    public String getHeadimgurl() {
        return headimgurl;
    }
}
