package com.ch999.util;

/**
 * The WeChat user profile (sns/userinfo answer), as far as the app reads it.
 */
public class WXData {

    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    /** URL of the user's WeChat avatar. */
    public String getHeadimgurl() {
        return headimgurl;
    }
}
