package com.ch999.user.model;

/** The user's own info (user/getMyInfo/v1). */
public class UserMyInfoData {
    private String nickName;
    private String mobile;
    private boolean wxBind;

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    /** Whether a WeChat account is bound to the user. */
    public boolean isWxBind() {
        return wxBind;
    }
}
