package com.ch999.user.model;

/** The answer of web/api/user/checkUserBindInfo/v1: which third-party accounts the user has bound. */
public class BindUserInfo {
    private boolean wxBind;
    private boolean qqBind;

    public boolean isWxBind() {
        return wxBind;
    }

    public boolean isQqBind() {
        return qqBind;
    }
}
