package com.ch999.user.model;

/** The user's own info (user/getMyInfo/v1). */
public class UserMyInfoData {
    private String nickName;
    private String mobile;

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }
}
